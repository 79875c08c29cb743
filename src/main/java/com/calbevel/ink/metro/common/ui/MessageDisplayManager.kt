/*
 * Displays a titled, styled message and returns its dialog builder for adding buttons and showing
 * it.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context

interface MessageDisplayManager {
    fun showMessage(
        message: String,
        title: String,
        style: Int,
        context: Context,
    ): DialogBuilderWrapper
}
