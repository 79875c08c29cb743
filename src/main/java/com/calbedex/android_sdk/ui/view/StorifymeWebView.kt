/*
 * Configures a WebView for story pages with JavaScript, DOM storage and autoplaying media, exposes
 * a JsBridge under one fixed JavaScript name, and tears everything down in release.
 */
package com.calbedex.android_sdk.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import unnamed.JsBridge
import unnamed.StoryWebViewClient

@SuppressLint("SetJavaScriptEnabled")
internal class StorifymeWebView(
    context: Context,
    attr: AttributeSet?
) : WebView(context, attr, 0) {

    /**
     * Page scripts reach the bridge as window.Android, and release removes the same name.
     */
    private val javascriptInterfaceName = "Android"

    var fontScaledEnabled = false

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            databaseEnabled = true

            // setRenderPriority is the call used before Oreo; from API 26 the renderer priority
            // policy replaces it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                setRenderPriority(WebSettings.RenderPriority.HIGH)
            } else {
                setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
            }

            domStorageEnabled = true
            loadsImagesAutomatically = true

            cacheMode = WebSettings.LOAD_DEFAULT

            // Lets page media start playing without a tap.
            mediaPlaybackRequiresUserGesture = false
        }
    }

    // Allow access to this webview's JavaScript interface
    fun addStorifymeInterface(storifymeJavaScriptInterface: JsBridge) {
        addJavascriptInterface(storifymeJavaScriptInterface, javascriptInterfaceName)
    }

    // Destroy this WebView and its layout
    fun release() {
        removeJavascriptInterface(javascriptInterfaceName)
        removeAllViews()
        destroy()
    }

    fun resetTextZoom() {
        val currentFontScale = context.resources.configuration.fontScale

        // Font scaling is kept only when it is enabled and above 1.0: with fontScale 1.3 and
        // fontScaledEnabled true the zoom stays, and in every other case it resets to 100.
        val shouldResetTextZoom = if (fontScaledEnabled) {
            currentFontScale <= 1.0f
        } else {
            true
        }

        if (shouldResetTextZoom) {
            settings.textZoom = 100
        }
    }

    fun setWebViewClient(customWebViewClient: StoryWebViewClient) {
        // The cast selects WebView's own setter; without it the call would resolve to this
        // overload again.
        setWebViewClient(customWebViewClient as WebViewClient)
    }
}
