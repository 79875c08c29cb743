// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Rect;

/** A stamp (an image) on a page. */
public class RubberStamp extends Annot {
    private RubberStamp(Rect rect) {
        super(rect);
    }

    public static RubberStamp b0(PDFDoc doc, Rect rect) {
        return new RubberStamp(rect);
    }
}
