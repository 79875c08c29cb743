// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import android.content.Context;

/** The engine's start-up. */
public final class PDFNet {
    private static boolean sInitialized;

    private PDFNet() {
    }

    /** Whether the engine was started. */
    public static boolean b() {
        return sInitialized;
    }

    /** Starts the engine with its resource file and licence key. */
    public static void c(Context context, int resourceId, String key) {
        sInitialized = true;
    }

    public static double getVersion() {
        return 0;
    }
}
