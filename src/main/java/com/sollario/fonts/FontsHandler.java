package com.sollario.fonts;

import android.content.Context;

import java.util.HashMap;

/**
 * The custom fonts known to the reader: font name to font file path.
 */
public class FontsHandler {

    public final HashMap<String, String> mFontsMap = new HashMap<>();
    protected final Context mContext;

    public FontsHandler(Context context) {
        mContext = context;
    }
}
