/*
 * Carries one patch request into the background render and its result back; bmh also identifies
 * the request, so a result whose holder is no longer current is ignored.
 */
package com.artifex.mupdf.android;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import unnamed.BitmapHolder;

class PatchInfo {
    public BitmapHolder bmh;
    public Bitmap bm;
    public Point patchViewSize;
    public Rect patchArea;
    public boolean completeRedraw;
    
    public PatchInfo(Point aPatchViewSize, Rect aPatchArea, BitmapHolder bmh, boolean aCompleteRedraw) {
    	this.bmh = bmh;
    	bm = null;
        this.patchViewSize = aPatchViewSize;
        this.patchArea = aPatchArea;
        this.completeRedraw = aCompleteRedraw;
    }
}
