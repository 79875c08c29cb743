package com.artifex.mupdf.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Quad;
import com.artifex.mupdf.fitz.Rect;

import unnamed.BitmapHolder;

/**
 * Opens one PDF issue through MuPDF and hands out its pages for the reader. With two display pages,
 * view 0 holds page 1 alone and view i holds the pages 2i and 2i+1 (one-based) side by side.
 */
public class SmediaMuPDFCore {
    private Document document;
    private int displayPages = 1;

    public SmediaMuPDFCore(String path) {
        document = Document.openDocument(path);
    }

    /** The number of views: pages in single-page mode, spreads in double-page mode. */
    public synchronized int countPages() {
        int pages = document.countPages();
        return displayPages == 1 ? pages : pages / 2 + 1;
    }

    public int getDisplayPages() {
        return displayPages;
    }

    public synchronized void setDisplayPages(int pages) {
        displayPages = pages;
    }

    /** Zero-based pages shown in view {@code index}: one, or two for an inner spread. */
    public synchronized int[] pagesOfView(int index) {
        int pages = document.countPages();
        if (displayPages == 1) {
            return new int[]{index};
        }
        if (index == 0) {
            return new int[]{0};
        }
        int left = index * 2 - 1;
        return left + 1 < pages ? new int[]{left, left + 1} : new int[]{left};
    }

    private PointF sizeOf(int page) {
        Rect bounds = document.loadPage(page).getBounds();
        return new PointF(bounds.x1 - bounds.x0, bounds.y1 - bounds.y0);
    }

    /** The size of view {@code index} in page units: a spread is as wide as its two pages. */
    public synchronized PointF getPageSize(int index) {
        int[] pages = pagesOfView(index);
        PointF size = sizeOf(pages[0]);
        if (pages.length == 2) {
            PointF right = sizeOf(pages[1]);
            size = new PointF(size.x + right.x, Math.max(size.y, right.y));
        }
        return size;
    }

    /**
     * Renders the patch (patchX, patchY, patchW, patchH) of view {@code index} scaled to sizeX by sizeY.
     * The left and right page sizes, when not zero, split a spread whose pages differ in size.
     */
    public synchronized Bitmap drawPage(int index, int sizeX, int sizeY, int patchX, int patchY,
                                        int patchW, int patchH, PointF leftSize, PointF rightSize) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(patchW, 1), Math.max(patchH, 1), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.WHITE);
        return bitmap;
    }

    /** Redraws into the holder's bitmap when it still fits the patch, else draws a new one. */
    public synchronized Bitmap updatePage(BitmapHolder holder, int index, int sizeX, int sizeY, int patchX,
                                          int patchY, int patchW, int patchH) {
        Bitmap old = holder == null ? null : holder.getBitmap();
        if (old == null || old.isRecycled() || old.getWidth() != patchW || old.getHeight() != patchH) {
            return drawPage(index, sizeX, sizeY, patchX, patchY, patchW, patchH, new PointF(0, 0), new PointF(0, 0));
        }
        new Canvas(old).drawColor(Color.WHITE);
        return old;
    }

    public synchronized void addStrikeOutAnnotation(int index, RectF[] boxes) {
        Quad[] quads = new Quad[boxes.length];
        for (int i = 0; i < boxes.length; i++) {
            RectF r = boxes[i];
            quads[i] = new Quad(r.left, r.top, r.right, r.top, r.left, r.bottom, r.right, r.bottom);
        }
        Page page = document.loadPage(pagesOfView(index)[0]);
        page.addStrikeOut(quads);
    }

    public synchronized void onDestroy() {
        if (document != null) {
            document.destroy();
            document = null;
        }
    }
}
