// Stands in for the small helper the app kept inside Picasso's package (obfuscated `ac`), which the
// served Picasso 2.5.2 jar lacks: the memory cache's size in bytes, and clearing it.
package com.squareup.picasso;

public class PicassoTools {

    public static int cacheSize(Picasso picasso) {
        return picasso.cache.size();
    }

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
