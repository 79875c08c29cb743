// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

/** A rectangle in page space: x1, y1 (bottom left) to x2, y2 (top right). */
public class Rect {
    private final double mX1, mY1, mX2, mY2;

    public Rect() {
        this(0, 0, 0, 0);
    }

    public Rect(double x1, double y1, double x2, double y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
    }

    /** x1 */
    public double m() {
        return mX1;
    }

    /** y1 */
    public double r() {
        return mY1;
    }

    /** x2 */
    public double n() {
        return mX2;
    }

    /** y2 */
    public double s() {
        return mY2;
    }

    /** width */
    public double l() {
        return Math.abs(mX2 - mX1);
    }

    /** height */
    public double k() {
        return Math.abs(mY2 - mY1);
    }
}
