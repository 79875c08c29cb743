/*
 * Shows a web page in a dialog-layout activity that fades in on start and fades out on finish,
 * hosting a FragmentWebView built from the launching intent's extras.
 */
package com.calbevel.ink.metro.common.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActivityDialogBinding
import unnamed.FragmentWebView
import unnamed.R
import unnamed.booleanExtra
import unnamed.replaceFragment
import unnamed.stringExtra
import unnamed.withArgs

@AndroidEntryPoint(BaseActivity::class)
class DialogWebActivity : Hilt_DialogWebActivity<ActivityDialogBinding>(R.layout.activity_dialog) {

    companion object {
        fun start(caller: Context, url: String) {
            // The fade-in plays for this screen while the caller gets no exit animation.
            val options = ActivityOptions.makeCustomAnimation(
                caller, android.R.anim.fade_in, 0
            )

            val b = Bundle().apply {
                putString("url", url)
            }

            val i = Intent(caller, DialogWebActivity::class.java).apply {
                putExtras(b)
            }
            // NEW_TASK lets callers that are not activities start it, and CLEAR_TOP closes
            // activities above an instance already running in the task.
            caller.startActivity(
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                options.toBundle()
            )
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the fade-out replaces the default closing transition.
        overridePendingTransition(
            0, android.R.anim.fade_out
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // start puts only url, so the other four keys are forwarded only as whatever the intent
        // holds for them.
        replaceFragment(
            FragmentWebView().withArgs("url" to intent.stringExtra("url"),
                "data" to intent.stringExtra("data"),
                "urlOverride" to intent.stringExtra("urlOverride"),
                "package" to intent.stringExtra("package"),
                "disableJsAfterLoad" to intent.booleanExtra("disableJsAfterLoad")
            )
        )
    }
}
