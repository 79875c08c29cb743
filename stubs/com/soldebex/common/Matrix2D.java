// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.common;

/** A 2D transformation matrix (the identity when built without values). */
public class Matrix2D {
    public final double a, b, c, d, h, v;

    public Matrix2D() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix2D(double a, double b, double c, double d, double h, double v) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.h = h;
        this.v = v;
    }
}
