package com.sollario.httputils.simple;

import okhttp3.Headers;

/**
 * The body, headers and status code of a finished SimpleHttp request.
 */
public class SimpleResponse {
    public String mContent;
    public Headers mHeaders;
    public int mStatusCode;
}
