// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

/** The action a tap triggered. */
public class ActionParameter {
    private final Action mAction;

    public ActionParameter(Action action) {
        mAction = action;
    }

    public Action f() {
        return mAction;
    }
}
