// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Rect;

/** A rectangle drawn on a page: border and fill colours and opacity. */
public class Square extends Annot {
    private ColorPt mColor;
    private ColorPt mInteriorColor;
    private double mOpacity = 1;

    private Square(Rect rect) {
        super(rect);
    }

    public static Square b0(PDFDoc doc, Rect rect) {
        return new Square(rect);
    }

    /** Sets the border colour. */
    public void D(ColorPt color, int components) {
        mColor = color;
    }

    /** Sets the fill colour. */
    public void X(ColorPt color, int components) {
        mInteriorColor = color;
    }

    /** Sets the opacity. */
    public void Y(double opacity) {
        mOpacity = opacity;
    }
}
