// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

/** A content element (here an image placed on a page). */
public class Element {

    /** The element's graphics state. */
    public static class GState {
        private double mFillOpacity = 1;

        /** Sets the fill opacity. */
        public void g(double opacity) {
            mFillOpacity = opacity;
        }
    }

    private final Rect mBBox;
    private final GState mGState = new GState();

    Element(Rect bbox) {
        mBBox = bbox;
    }

    /** The element's bounding box. */
    public Rect a() {
        return mBBox;
    }

    /** The element's graphics state. */
    public GState b() {
        return mGState;
    }
}
