/*
 * Holds two process-wide strings in mutable static fields, initially null.
 */
package com.fenrenix.pogo;

public class AppKeys {
    public static String primaryKey;
    public static String secondaryKey;
}
