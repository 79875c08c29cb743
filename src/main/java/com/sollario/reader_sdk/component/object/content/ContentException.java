/*
 * Exception that carries a BaseError code, the name of the place that raised it, an optional
 * wrapped cause and optional parameters. Depending on the constructor, the message is either the
 * error's name or a message given by the caller, and one constructor maps a DownloaderException to
 * a Reason. volleyErrorToBaseError turns Volley network errors into error codes and passes any
 * other error on to DownloadErrorHolder. printStackTrace shows the wrapped cause's trace in place
 * of its own when one is set.
 */
package com.sollario.reader_sdk.component.object.content;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadErrorHolder;
import com.sollario.httputils.DownloaderException;

import java.util.HashMap;

public class ContentException extends Throwable
{
    public enum Reason implements BaseError
    {
        /**
         * Every constant uses the no-argument constructor, so its user message is its own name;
         * for example, TIMEOUT.getUserMsg returns "TIMEOUT".
         */
        UNKNOWN, MISSING_CACHE, CACHE_ERROR, CONNECTION_ERROR, INVALID_URL, INVALID_PAGES, INVALID_EDITION, CANT_RECOVER, CONFIG_NOT_READY, CONFIG_INCOMPLETE, ZIP_ERROR, ALREADY_DOWNLOADED, DOWNLOADER_EXCEPTION, EXCEPTION, INVALID_IMAGE, PARSE_FAILED, INVALID_PUBLICATION, CANCELLED, TIMEOUT, INVALID_ARTICLES, FAILED_DUPLICATE_REQUESTS, FAILED_ACCESS_CHECK, INVALID_REQUEST, DECRYPTION_FAILED, FILE_NOT_FOUND, VOLLEY_ERROR;

        private String mUserMsg;
        /**
         * Stored on the enum constant itself, so a value set here is seen wherever that constant
         * is used until it is set again.
         */
        private VolleyError mVolleyError;

        @Override
        public String getUserMsg(Context context) {
            return mUserMsg;
        }

        Reason()
        {
            mUserMsg = name();
        }

        Reason(String userMsg)
        {
            mUserMsg = userMsg;
        }

        public VolleyError getVolleyError() {
            return mVolleyError;
        }

        public void setVolleyError(VolleyError mVolleyError) {
            this.mVolleyError = mVolleyError;
        }
    }

    private BaseError               mError             ;
    private Throwable               mInternalException ;
    private String                  mSource            ;
    private HashMap<String, Object> mParams            ;

    public ContentException(@NonNull BaseError error, @NonNull String source)
    {
        super(error.name());
        this.mError  = error ;
        this.mSource = source;
    }

    /**
     * getMessage returns userMsg here instead of the error's name.
     */
    public ContentException(@NonNull BaseError error, String userMsg, @NonNull String source)
    {
        super(userMsg);
        this.mError  = error ;
        this.mSource = source;
    }

    /**
     * The cause goes both to Throwable and to mInternalException, so getCause and
     * getInternalException return the same object.
     */
    public ContentException(@NonNull BaseError error, String source, @NonNull Throwable t)
    {
        super(error.name(), t);
        this.mError             = error;
        this.mSource            = source;
        this.mInternalException = t;
    }

    public ContentException(@NonNull Reason error, String userMsg, @NonNull String source, @NonNull Throwable t)
    {
        super(userMsg, t);
        this.mError             = error;
        this.mSource            = source;
        this.mInternalException = t;
    }

    /**
     * Calls no Throwable constructor with a message, so getMessage is null. A null e, or an error
     * other than EXCEPTION, gives UNKNOWN. EXCEPTION with no inner exception gives
     * DOWNLOADER_EXCEPTION. EXCEPTION with an inner exception gives EXCEPTION, and the inner
     * exception becomes mInternalException.
     */
    public ContentException(String source, DownloaderException e)
    {
        Reason r = Reason.UNKNOWN;
        Throwable msg = null;
        this.mSource  = source;
        if(e != null)
        {
            if(e.error() == DownloaderException.ERROR.EXCEPTION)
            {
                if(e.innerException() == null)
                {
                    r = Reason.DOWNLOADER_EXCEPTION;
                }
                else
                {
                    r = Reason.EXCEPTION;
                    msg = e.innerException();
                }
            }
        }
        this.mError = r;
        this.mInternalException = msg;
    }

    /**
     * Leaves mSource null, so getSource returns null for exceptions built this way.
     */
    public ContentException(@NonNull BaseError error)
    {
        super(error.name());
        this.mError = error;
    }

    public BaseError getError()
    {
        return mError;
    }

    public Throwable getInternalException()
    {
        return this.mInternalException;
    }

    public HashMap<String, Object> getParams() {
        return mParams;
    }

    public String getSource() {
        return mSource;
    }

    /**
     * Only the no-argument overload is overridden; the overloads that take a stream still print
     * this exception's own trace.
     */
    @Override
    public void printStackTrace()
    {
        if(mInternalException != null)
        {
            mInternalException.printStackTrace();
        }
        else
        {
            super.printStackTrace();
        }
    }

    public void setError(BaseError mError) {
        this.mError = mError;
    }

    /**
     * Returns this so it can be chained right after construction.
     */
    public ContentException setInternalException(Throwable mInternalException) {
        this.mInternalException = mInternalException;
        return this;
    }

    public void setParams(HashMap<String, Object> mParams) {
        this.mParams = mParams;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    /**
     * AuthFailureError maps to FAILED_ACCESS_CHECK and ServerError maps to CONNECTION_ERROR; any
     * other type, null included, goes to DownloadErrorHolder.
     */
    public static BaseError volleyErrorToBaseError(VolleyError e)
    {
        if(e instanceof AuthFailureError) {
            return Reason.FAILED_ACCESS_CHECK;
        } else if (e instanceof ServerError) {
            return Reason.CONNECTION_ERROR;
        }
        return DownloadErrorHolder.volleyErrorToDownloadError(e);
    }
}
