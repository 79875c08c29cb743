package com.artifex.mupdf.android;

import android.content.Context;
import android.widget.ImageView;

/** An image layer of a page: it paints all of its bounds, so nothing behind it is drawn. */
public class OpaqueImageView extends ImageView {
    public OpaqueImageView(Context context) {
        super(context);
    }

    @Override
    public boolean isOpaque() {
        return true;
    }
}
