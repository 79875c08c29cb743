// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import com.soldebex.common.Matrix2D;

/** Builds content elements. */
public class ElementBuilder {

    /** An image element placed by the matrix. */
    public Element f(Image image, Matrix2D matrix) {
        double width = image.getWidth() * matrix.a;
        double height = image.getHeight() * matrix.d;
        return new Element(new Rect(matrix.h, matrix.v, matrix.h + width, matrix.v + height));
    }

    public void destroy() {
    }
}
