// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;

/** A layout placed over a page area of the PDF view (for embedded video and web content). */
public class CustomRelativeLayout extends RelativeLayout {
    private Rect mRect;
    private int mPageNumber;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Places the layout over the page area (page space, scaled to the view's zoom). */
    public void setRect(PDFViewCtrl ctrl, Rect rect, int pageNumber) {
        mRect = rect;
        mPageNumber = pageNumber;
        double zoom = ctrl != null ? ctrl.getZoom() : 1;
        LayoutParams params = new LayoutParams((int) Math.round(rect.l() * zoom), (int) Math.round(rect.k() * zoom));
        setLayoutParams(params);
        setX((float) (rect.m() * zoom));
        setY((float) (rect.r() * zoom));
    }

    public Rect getRect() {
        return mRect;
    }

    public int getPageNumber() {
        return mPageNumber;
    }
}
