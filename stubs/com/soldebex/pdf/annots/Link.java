// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf.annots;

import com.soldebex.pdf.Action;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Rect;

/** A link area on a page and the action it triggers. */
public class Link extends Annot {
    private final Action mAction;
    private int mBorderWidth = 1;

    private Link(Rect rect, Action action) {
        super(rect);
        mAction = action;
    }

    /** Makes a link in the document. */
    public static Link L(PDFDoc doc, Rect rect, Action action) {
        return new Link(rect, action);
    }

    public Action getAction() {
        return mAction;
    }

    /** Sets the border width. */
    public void Q(int width) {
        mBorderWidth = width;
    }

    /** The border style. */
    public Annot.a_2 i() {
        return mBorderStyle;
    }
}
