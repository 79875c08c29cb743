// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

/** An annotation on a page: its box, its appearance and its contents. */
public class Annot {

    /** A border style: its width. */
    public static class a_2 {
        private double mWidth = 1;

        /** Sets the border width. */
        public void l(double width) {
            mWidth = width;
        }

        public double getWidth() {
            return mWidth;
        }
    }

    protected final Rect mRect;
    protected Obj mAppearance;
    protected String mContents;
    protected a_2 mBorderStyle = new a_2();

    protected Annot(Rect rect) {
        mRect = rect;
    }

    public Rect getRect() {
        return mRect;
    }

    /** Sets the appearance drawn for it. */
    public void B(Obj appearance) {
        mAppearance = appearance;
    }

    /** Sets its contents (text). */
    public void K(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }

    /** Sets the border style. */
    public void C(a_2 borderStyle) {
        mBorderStyle = borderStyle;
    }

    /** Whether it is valid. */
    public boolean y() {
        return mRect != null;
    }
}
