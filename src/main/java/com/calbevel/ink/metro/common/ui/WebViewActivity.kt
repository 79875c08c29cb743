/*
 * Opens a URL in a FragmentWebView below this activity's own action bar. start packs the URL,
 * title, DOM storage, back navigation, cache and trace name into extras. onCreate reads them back,
 * sets the toolbar title and hands the web settings to the fragment. openUrl calls start with only
 * the title, back-navigation and trace-name values it is given.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActivityWebviewBinding
import unnamed.FragmentWebView
import unnamed.LayoutIds
import unnamed.booleanExtra
import unnamed.replaceFragment
import unnamed.stringExtra
import unnamed.withArgs

@AndroidEntryPoint(BaseActivity::class)
class WebViewActivity : Hilt_WebViewActivity<ActivityWebviewBinding>(LayoutIds.activity_webview) {

    companion object {
        fun start(
            caller: Context,
            urlString: String,
            title: String? = null,
            enableDomStorage: Boolean = false,
            enableBackNavigation: Boolean = false,
            cacheEnabled: Boolean = false,
            traceName: String = ""
        ) {
            // These keys must match those read in onCreate and setupToolbar. A null title is
            // stored as is and leaves the toolbar untitled.
            val b = Bundle().apply {
                putString("url", urlString)
                putString("extra.title", title)
                putBoolean("enableDomStorage", enableDomStorage)
                putBoolean("enableBackNavigation", enableBackNavigation)
                putBoolean("cacheEnabled", cacheEnabled)
                putString("extra.trace.name", traceName)
            }

            val i = Intent(caller, WebViewActivity::class.java).apply {
                putExtras(b)
            }
            // NEW_TASK allows a non-activity context as caller, and CLEAR_TOP closes activities
            // above an instance already running in the task.
            caller.startActivity(i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        /**
         * Opens [url] under this screen's toolbar, as the More screen's web puzzles do: with
         * [showBackButton] the back key goes back through the page's history, and [perfTraceName]
         * names the trace that the page starts once loaded. This screen always has its toolbar and
         * shows no donut button.
         */
        fun openUrl(
            context: Context,
            url: String,
            title: String? = null,
            showDonutButton: Boolean = false,
            showBackButton: Boolean = false,
            shouldAttachToolbar: Boolean = true,
            perfTraceName: String = "",
        ) = start(context, url, title, enableBackNavigation = showBackButton, traceName = perfTraceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()

        val url = intent.stringExtra("url")

        // The fragment's own toolbar is switched off because this activity's bar is used, and the
        // trace name comes from the extra.trace.name key.
        replaceFragment(
            FragmentWebView().withArgs(
                "url" to url,
                "cacheEnabled" to intent.booleanExtra("cacheEnabled"),
                "toolbarEnabled" to false,
                "loadLinkInternal" to true,
                "enableDomStorage" to intent.booleanExtra("enableDomStorage"),
                "enableBackNavigation" to intent.booleanExtra("enableBackNavigation"),
                "traceName" to intent.stringExtra("extra.trace.name")
            )
        )
    }

    private fun setupToolbar() {
        // The cast requires the binding and its toolbar to be non-null, and a null here throws.
        val toolbar = binding?.toolbarLayout?.toolbar as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.title = intent.getStringExtra("extra.title")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button behaves like the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Every item is reported as handled, including ones other than home.
        return true
    }
}
