// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

/** A link's action: here always a URI action (type 5) holding its URI. */
public class Action {
    public static final int URI = 5;

    private final Obj mObj = new Obj();

    /** Makes a URI action in the document. */
    public static Action e(PDFDoc doc, String uri) {
        Action action = new Action();
        action.mObj.K("URI", uri);
        return action;
    }

    /** The action's dictionary. */
    public Obj h() {
        return mObj;
    }

    /** The action's type. */
    public int i() {
        return URI;
    }

    /** Whether the action is valid. */
    public boolean j() {
        return mObj.f("URI") != null;
    }
}
