package com.artifex.mupdf.android;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import unnamed.PageCallback;

/**
 * The issue reader's view: reports each page shown to the host, and zooms to an article's title box.
 */
public class SmediaReaderView extends ReaderView {
    private final String newsfeedId;
    private final PageCallback callback;

    public SmediaReaderView(Context context, String newsfeedId, int currentPage, PageCallback callback) {
        super(context);
        this.newsfeedId = newsfeedId;
        this.callback = callback;
    }

    @Override
    protected void onMoveToChild(int i) {
        if (callback != null) {
            callback.onPageView(newsfeedId, i + 1);
        }
    }

    /**
     * Zooms the shown view so that the box (in page units of its left page) fills the width, or the
     * height when the box is taller than the screen allows, with its top left corner at the view's top left.
     */
    public void zoomWithTitleRect(int orientation, Rect rect) {
        View view = getDisplayedView();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        PointF pageSize = view instanceof PageView ? ((PageView) view).getPageSize() : null;
        Point size = view instanceof PageView ? ((PageView) view).getSize() : null;
        if (pageSize == null || size == null || pageSize.x <= 0) {
            return;
        }
        float unit = size.x / pageSize.x;
        float marginX = (width - size.x) / 2f;
        float marginY = (height - size.y) / 2f;
        float scale = Math.min(width / (rect.width() * unit), height / (rect.height() * unit));
        scale = Math.max(1f, Math.min(scale, 5f));
        mScale = scale;
        cvLeft = Math.round(-(marginX + rect.left * unit) * scale);
        cvTop = Math.round(-(marginY + rect.top * unit) * scale);
        cvLeft = Math.min(0, Math.max(cvLeft, width - Math.round(width * scale)));
        cvTop = Math.min(0, Math.max(cvTop, height - Math.round(height * scale)));
        if (callback != null) {
            callback.onPageZoom(newsfeedId, getDisplayedViewIndex() + 1, orientation == 2 ? "landscape" : "portrait");
        }
        requestLayout();
    }
}
