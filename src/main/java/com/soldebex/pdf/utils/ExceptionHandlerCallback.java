package com.soldebex.pdf.utils;

/**
 * Callback that receives reported exceptions.
 */
public interface ExceptionHandlerCallback {

    /**
     * Called with an exception being reported.
     * @param e the exception
     */
    void onException(Exception e);
}
