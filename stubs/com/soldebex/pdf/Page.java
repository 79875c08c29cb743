// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

import java.util.ArrayList;
import java.util.List;

/** A page: its size and the annotations put on it. */
public class Page {
    private final double mWidth;
    private final double mHeight;
    private final List<Annot> mAnnots = new ArrayList<>();
    private final Obj mObj = new Obj();

    public Page(double width, double height) {
        mWidth = width;
        mHeight = height;
    }

    /** Whether this is a real page. */
    public boolean s() {
        return mWidth > 0 && mHeight > 0;
    }

    /** The page's width. */
    public double n() {
        return mWidth;
    }

    /** The page's height. */
    public double m() {
        return mHeight;
    }

    /** The page's box. */
    public Rect g() {
        return new Rect(0, 0, mWidth, mHeight);
    }

    /** Adds an annotation. */
    public void b(Annot annot) {
        mAnnots.add(annot);
    }

    public List<Annot> getAnnots() {
        return mAnnots;
    }

    public Obj getSDFObj() {
        return mObj;
    }
}
