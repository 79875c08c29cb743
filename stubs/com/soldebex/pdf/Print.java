// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import android.content.Context;

/** Printing of a document: here nothing is sent to a printer. */
public final class Print {
    private Print() {
    }

    public static void j(Context context, String jobName, PDFDoc doc, int firstPage, boolean annotations) {
    }
}
