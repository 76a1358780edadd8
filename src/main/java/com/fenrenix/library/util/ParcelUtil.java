/*
 * Finds a string resource id by name through Library.resources and Library.packageName.
 * getIdentifier returns 0 when no such string exists.
 */
package com.fenrenix.library.util;

import com.fenrenix.library.Library;

/**
 * Looks up resource ids by name.
 */
public class ParcelUtil {

    public static int getStringId(String name) {
        return Library.resources.getIdentifier(name, "string", Library.packageName);
    }
}
