/*
 * Shows a loading dialog on true and dismisses it on false, storing the shown dialog in
 * adapterListener.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LoadingDialog

class LoadingDialogCollector(
    private val fragment: ArticleFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Values emitted while the fragment is detached are dropped.
        val act = fragment.activity ?: return
        if (value) {
            val dialog = LoadingDialog()
            dialog.show(act.supportFragmentManager, "loading_dialog")
            fragment.adapterListener = dialog
        } else {
            // Falls back to the tag lookup when no dialog is stored.
            val dialog = fragment.adapterListener
                ?: act.supportFragmentManager.findFragmentByTag("loading_dialog") as? LoadingDialog
            dialog?.dismiss()
        }
    }
}
