// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf.utils;

import com.soldebex.pdf.ActionParameter;
import com.soldebex.pdf.PDFViewCtrl;

/** Lets the app take over link actions before the engine runs them. */
public class ActionUtils {

    /** Returns true when it handled the action. */
    public interface ActionInterceptCallback {
        boolean onInterceptExecuteAction(ActionParameter actionParameter, PDFViewCtrl pdfViewCtrl);
    }

    private static final ActionUtils INSTANCE = new ActionUtils();
    private ActionInterceptCallback mCallback;

    public static ActionUtils c() {
        return INSTANCE;
    }

    /** Sets the interceptor (null removes it). */
    public void i(ActionInterceptCallback callback) {
        mCallback = callback;
    }

    public ActionInterceptCallback getActionInterceptCallback() {
        return mCallback;
    }
}
