package com.sollario.reader_sdk.component.downloads2.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.reader_sdk.component.content.ContentOptions;

import java.util.Map;

/**
 * A big download (an edition's zip) that goes to a file through the system download manager, with
 * progress: it carries the URL, headers, options and listeners, and is not sent through Volley.
 */
public class ProgressRequest extends GenericRequest<ManagedDownloadListener> {

    public ProgressRequest(int method, String url, Map<String, String> headers, ContentOptions contentOptions, ManagedDownloadListener listener, Response.ErrorListener errorListener) {
        super(method, url, headers, contentOptions, listener, errorListener);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, null);
    }

    @Override
    protected void deliverResponse(Object response) {
    }
}
