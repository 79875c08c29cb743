// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

/** A colour with components from 0 to 1. */
public class ColorPt {
    public final double x, y, z;

    public ColorPt(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
