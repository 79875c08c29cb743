// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.common;

/** A failed engine call; the function names which one. */
public class PDFNetException extends RuntimeException {

    private final String mFunction;

    public PDFNetException(String function, String message) {
        super(message);
        mFunction = function;
    }

    public String getFunction() {
        return mFunction;
    }
}
