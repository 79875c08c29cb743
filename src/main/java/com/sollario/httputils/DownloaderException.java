/*
 * Carries a failure kind from ERROR together with an optional cause and an HTTP status; the kind's
 * name becomes the exception message and the cause is also passed to Exception, so getCause() and
 * innerException() return the same object.
 */
package com.sollario.httputils;

/**
 * A failed download: the kind of failure, the exception behind it (if any) and the HTTP code.
 */
public class DownloaderException extends Exception {

    public enum ERROR {
        EXCEPTION,
        FILE_NO_STORAGE,
        NO_NETWORK_NOCACHE,
        REQUEST_404,
        REQUEST_BAD_REQUEST,
        REQUEST_CANCELLED,
        REQUEST_OTHERHTTPCODE,
        REQUEST_TIMEOUT,
        REQUEST_TIMEOUT_SLOW,
        REQUEST_TOO_SLOW
    }

    private final ERROR mError;
    private final Exception mInnerException;
    private final int mHttpCode;

    /**
     * Used when there is no cause and no HTTP response: innerException() is null and getHttpCode()
     * is 0.
     */
    public DownloaderException(ERROR error) {
        this(error, null, 0);
    }

    public DownloaderException(ERROR error, Exception innerException, int httpCode) {
        super(error.name(), innerException);
        mError = error;
        mInnerException = innerException;
        mHttpCode = httpCode;
    }

    public ERROR error() {
        return mError;
    }

    public Exception innerException() {
        return mInnerException;
    }

    public int getHttpCode() {
        return mHttpCode;
    }
}
