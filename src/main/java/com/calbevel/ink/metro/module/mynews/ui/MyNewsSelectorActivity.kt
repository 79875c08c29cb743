/*
 * Dialog-style activity that shows a single news selector fragment, fading in when opened from
 * start and fading out when finish is called.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import unnamed.ActivityDialogBinding as MyNewsSelectorBinding
import unnamed.MyNewsSelectorFragment
import unnamed.addFragmentIfAbsent

@AndroidEntryPoint(BaseActivity::class)
class MyNewsSelectorActivity : Hilt_MyNewsSelectorActivity<MyNewsSelectorBinding>(R.layout.activity_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addFragmentIfAbsent(MyNewsSelectorFragment())
    }

    override fun finish() {
        super.finish()
        // Zero keeps the next screen still while this one fades out; the call must come after
        // super.finish to take effect.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    companion object {

        fun start(caller: Context) {
            val options = ActivityOptions.makeCustomAnimation(caller, android.R.anim.fade_in, 0)
            // NEW_TASK lets a non-activity Context start it, and CLEAR_TOP reuses an existing
            // instance by clearing the activities above it.
            caller.startActivity(
                Intent(caller, MyNewsSelectorActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                options.toBundle()
            )
        }
    }
}
