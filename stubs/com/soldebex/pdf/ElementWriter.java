// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

/** Writes content elements into a new form object of the document. */
public class ElementWriter {
    private Obj mForm;

    /** Starts a new form object. */
    public void g(PDFDoc doc) {
        mForm = new Obj();
    }

    /** Writes the element. */
    public void m(Element element) {
        if (mForm != null) {
            Rect r = element.a();
            mForm.M("Element", r.m(), r.r(), r.n(), r.s());
        }
    }

    /** Ends the form object and returns it. */
    public Obj l() {
        Obj form = mForm;
        mForm = null;
        return form;
    }

    public void destroy() {
    }
}
