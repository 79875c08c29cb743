package com.calbedex.android_sdk.ui.view

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import unnamed.DrawableResources
import unnamed.LayoutResources
import unnamed.ResourceIds

/**
 * Shows the URL passed in [EXTRA_URL] in a web view.
 */
internal class WebViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "extra_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_webview)
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.u(true)

        toolbar.setNavigationIcon(DrawableResources.calbedex_me_close_icon)

        toolbar.setNavigationContentDescription("Back to stories")
        toolbar.setNavigationOnClickListener { closeOnNavigationClick(it) }

        val webView = findViewById<WebView>(ResourceIds.webView)
        // If the extra is missing, nothing is loaded and no title is set.
        val extraUrl = intent.getStringExtra(EXTRA_URL)

        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient makes links load inside this web view instead of going to another
        // app.
        webView.webViewClient = WebViewClient()
        extraUrl?.let {
            supportActionBar?.C(it)
            webView.loadUrl(it)
        }
    }

    /**
     * Navigation closes the screen, and the clicked view is not used.
     */
    private fun closeOnNavigationClick(it: View) {
        finish()
    }
}
