package com.sollario.downloads.components;

import android.content.Context;

import com.android.volley.VolleyError;

/**
 * An error kind (the enums ContentException.Reason and DownloadErrorHolder.DownloadError): its
 * name, the message shown to the user and the Volley error behind it, if any.
 */
public interface BaseError {
    String name();

    String getUserMsg(Context context);

    VolleyError getVolleyError();

    void setVolleyError(VolleyError error);
}
