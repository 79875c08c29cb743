/*
 * Declares a fluent dialog builder: configure it, chain buttons and a dismiss listener that each
 * return a wrapper, then call show.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context

interface DialogBuilderWrapper {

    fun configure(message: String, title: String, style: Int, context: Context): DialogBuilderWrapper

    fun setPositiveButton(buttonText: String, positiveAction: () -> Unit): DialogBuilderWrapper

    fun setNegativeButton(buttonText: String, negativeAction: () -> Unit): DialogBuilderWrapper

    fun setOnDismissListener(action: () -> Unit): DialogBuilderWrapper

    fun show()
}
