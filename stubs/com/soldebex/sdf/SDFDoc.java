// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.sdf;

/** The document's object store: how it is saved. */
public class SDFDoc {
    public enum SaveMode {
        INCREMENTAL,
        REMOVE_UNUSED,
        LINEARIZED
    }
}
