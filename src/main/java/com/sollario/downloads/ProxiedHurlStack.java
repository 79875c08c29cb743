package com.sollario.downloads;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * Volley's HttpURLConnection stack, going through the given proxy (none when null) and using the
 * given socket factory for HTTPS.
 */
public class ProxiedHurlStack extends HurlStack {

    private final Proxy mProxy;

    public ProxiedHurlStack(Proxy proxy, SSLSocketFactory sslSocketFactory) {
        super(null, sslSocketFactory);
        mProxy = proxy;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) (mProxy != null ? url.openConnection(mProxy) : url.openConnection());
    }
}
