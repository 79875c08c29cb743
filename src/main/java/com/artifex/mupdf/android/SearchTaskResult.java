/*
 * Holds one search hit (the matched text, its page number and the quads that mark it) and keeps a
 * single static instance that callers store with set and read back with get.
 */
package com.artifex.mupdf.android;

import com.artifex.mupdf.fitz.Quad;

public class SearchTaskResult
{
    public final String txt;
    public final int pageNumber;
    public final Quad[] searchBoxes;
    /**
     * Stays null until set is first called, so get returns null before that.
     */
    private static SearchTaskResult singleton;

    SearchTaskResult(String _text, int _pageNumber, Quad[] _searchBoxes)
    {
        txt = _text;
        pageNumber = _pageNumber;
        searchBoxes = _searchBoxes;
    }

    public static SearchTaskResult get()
    {
        return singleton; 
    }
    
    public static void set(SearchTaskResult r)
    {
        singleton = r;
    }
}
