// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import android.graphics.Bitmap;

/** An image put in the document. */
public class Image {
    private final int mWidth;
    private final int mHeight;

    private Image(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** Makes an image from a bitmap. */
    public static Image b(PDFDoc doc, Bitmap bitmap) {
        return new Image(bitmap.getWidth(), bitmap.getHeight());
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
