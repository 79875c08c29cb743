/*
 * Hosts a WebView sign-in flow and hands its outcome back to the calling activity as an activity
 * result. Launcher.start opens it for result with a title extra. onCreate sets up the toolbar, and
 * onStart loads the page from the view model's AppleSignInParams. AppleSignInClient drives the
 * flow and calls back here to show or hide progress and to finish. The activity finishes with
 * cookies and domain on success, an error message on failure, or RESULT_CANCELED.
 */
package com.calbevel.ink.metro.module.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import uicomponents.core.utils.appUserAgent
import uicomponents.model.auth.AppleSignInParams
import unnamed.ActivityAppleSignInBinding
import unnamed.AppleSignInViewModel
import unnamed.R
import unnamed.RequestCode
import unnamed.gone
import unnamed.visible

@AndroidEntryPoint(BaseActivity::class)
class AppleSignInActivity : Hilt_AppleSignInActivity<ActivityAppleSignInBinding>(R.layout.activity_apple_sign_in),
    AppleSignInClient.Callback {
    private val viewModel: AppleSignInViewModel by viewModels()

    /**
     * The default action bar title and home icon are turned off, so only the custom title view and
     * close button show.
     */
    private fun setupViews() {
        binding?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.also {
                it.title = ""
                it.setDisplayHomeAsUpEnabled(false)
                it.setDisplayShowHomeEnabled(false)
            }

            toolbarTitle.text = intent.getStringExtra(EXTRA_TITLE)
            buttonCloseToolbar.setOnClickListener(::onCloseClicked)
        }
    }

    /**
     * Finishing without setResult leaves Android's default RESULT_CANCELED for the caller.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun loadSignInPage(params: AppleSignInParams) {
        binding?.run {
            with(webView.settings) {
                javaScriptEnabled = true
                userAgentString = appUserAgent()
            }

            // Third-party cookies are accepted for this WebView so that cookies set during the
            // flow can later be read back through CookieManager by the client.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.webViewClient = AppleSignInClient(params, this@AppleSignInActivity)
            webView.loadUrl(params.url)
        }
    }

    override fun onCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun hideProgress() {
        binding?.run {
            progressBar.gone()
        }
    }

    override fun showProgress() {
        binding?.run {
            progressBar.visible()
        }
    }

    /**
     * Every result Intent carries all three extras; on success the error extra is empty, so
     * callers can rely on each key being present.
     */
    override fun onSignInSucceeded(cookies: String, domain: String) {
        binding?.run {
            webView.destroy()
        }
        val resultData = Intent()
        resultData.putExtra("extra.result.cookies", cookies)
        resultData.putExtra("extra.result.domain", domain)
        resultData.putExtra("extra.result.error", "")
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /**
     * Failure uses the custom RESULT_ERROR code, with empty cookies and domain and the client's
     * message, which may itself be empty.
     */
    override fun onSignInFailed(errorMessage: String) {
        val resultData = Intent()
        resultData.putExtra("extra.result.cookies", "")
        resultData.putExtra("extra.result.domain", "")
        resultData.putExtra("extra.result.error", errorMessage)
        setResult(RESULT_ERROR, resultData)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * Every menu item is reported as handled; only the home item sets a cancelled result before
     * going back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
            }
        }
        return true
    }

    /**
     * The sign-in page is loaded in onStart only while the WebView has no page yet, so progress is
     * kept when the activity returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        if (binding?.webView?.url == null) loadSignInPage(viewModel.getAppleSignInParams())
    }

    companion object Launcher {
        private const val EXTRA_TITLE = "extra.title"
        private const val RESULT_ERROR = 20000

        /**
         * The result comes back to the caller under APPLE_SIGN_IN_REQUEST's code; a null title
         * leaves the toolbar title empty.
         */
        fun start(caller: Activity, title: String?) {
            val extras = bundleOf(EXTRA_TITLE to title)
            val intent = Intent(caller, AppleSignInActivity::class.java)
            if (extras != null) intent.putExtras(extras)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            caller.startActivityForResult(intent, RequestCode.APPLE_SIGN_IN_REQUEST.code)
        }
    }
}
