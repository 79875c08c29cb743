package com.sollario.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces loaded once and kept by path, from the assets or from a file.
 */
public final class FontCache {

    private static final HashMap<String, Typeface> CACHE = new HashMap<>();

    private FontCache() {
    }

    /** The typeface at the path (an asset path when fromAssets), or null when it cannot be loaded. */
    public static synchronized Typeface get(String path, Context context, boolean fromAssets) {
        if (path == null) {
            return null;
        }
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = fromAssets ? Typeface.createFromAsset(context.getAssets(), path) : Typeface.createFromFile(path);
                CACHE.put(path, typeface);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return typeface;
    }
}
