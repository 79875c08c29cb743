// Stand-in for MuPDF's fitz Page (MuPDF's native library can't be had here): its bounds, and the strike-out
// annotations added to it.
package com.artifex.mupdf.fitz;

import java.util.ArrayList;
import java.util.List;

public class Page {
    private final Rect bounds;
    private final List<Quad[]> strikeOuts = new ArrayList<>();

    Page(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void addStrikeOut(Quad[] quads) {
        strikeOuts.add(quads);
    }
}
