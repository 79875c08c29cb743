package com.sollario.reader_sdk;

import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's WebView for the tests: the reader's pages turn the WebView's algorithmic darkening
 * off, which androidx.webkit hands to the WebView APK; Robolectric's WebView has no APK behind it
 * (androidx.webkit throws), so the setting is taken here as a current WebView takes it.
 */
@Implements(value = WebSettingsCompat.class, isInAndroidSdk = false)
public class DeviceWebView {

    @Implementation
    protected static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
    }
}
