/*
 * onCreate inflates the layout and installs the toolbar as the action bar with a close icon whose
 * click finishes the activity, then loads the intent's URL with JavaScript enabled.
 */
package com.calbedex.android_sdk.ui.view

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calbedex.android_sdk.R

/**
 * Shows the URL passed in [EXTRA_URL] in a web view.
 */
internal class WebViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "extra_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calbedex_activity_webview)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationIcon(R.drawable.calbedex_me_close_icon)

        toolbar.setNavigationContentDescription("Back to stories")
        toolbar.setNavigationOnClickListener { closeOnNavigationClick(it) }

        val webView = findViewById<WebView>(R.id.webView)
        val extraUrl = intent.getStringExtra(EXTRA_URL)

        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // Without the extra nothing loads and the toolbar keeps its default title; otherwise the
        // URL also serves as the title.
        extraUrl?.let {
            supportActionBar?.title = it
            webView.loadUrl(it)
        }
    }

    private fun closeOnNavigationClick(it: View) {
        finish()
    }
}
