// Stand-in for the Google Mobile Ads SDK entry point (an ad service, not rebuilt here; the SDK is not served by
// a public registry). It serves no ads: the calls that the app makes are accepted and do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void registerWebView(WebView webView) {
    }
}
