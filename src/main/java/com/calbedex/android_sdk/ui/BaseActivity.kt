package com.calbedex.android_sdk.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The stories SDK's screens (the story viewer, the handle launcher): each closes through [closeActivity].
 */
open class BaseActivity : AppCompatActivity() {

    fun closeActivity() {
        finish()
    }
}
