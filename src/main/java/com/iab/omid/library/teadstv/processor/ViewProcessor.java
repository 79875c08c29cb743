/*
 * Contract for a view walk: traverse feeds views to a callback along with the processor to use for
 * the next level, and getBounds gives a view's rectangle as JSON.
 */
package com.iab.omid.library.teadstv.processor;

import android.view.View;

import org.json.JSONObject;

public interface ViewProcessor {
    void traverse(View view, JSONObject json, ViewCallback viewCallback, boolean sortByZ, boolean visitFlag);

    JSONObject getBounds(View view);

    public interface ViewCallback {
        void visit(View view, ViewProcessor viewProcessor, JSONObject json, boolean visitFlag);
    }
}
