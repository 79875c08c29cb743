package com.calbevel.ink.metro.common.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject

/** Shows messages as alert dialogs in the given theme. */
class MessageDisplayManagerImpl @Inject constructor() : MessageDisplayManager {
    override fun showMessage(message: String, title: String, style: Int, context: Context): DialogBuilderWrapper =
        AlertDialogBuilderWrapper().configure(message, title, style, context)
}

/** An AlertDialog builder behind the wrapper; the dismiss action runs however the dialog is closed. */
class AlertDialogBuilderWrapper : DialogBuilderWrapper {
    private lateinit var builder: AlertDialog.Builder

    override fun configure(message: String, title: String, style: Int, context: Context): DialogBuilderWrapper = apply {
        builder = AlertDialog.Builder(context, style).setTitle(title).setMessage(message)
    }

    override fun setPositiveButton(buttonText: String, positiveAction: () -> Unit): DialogBuilderWrapper = apply {
        builder.setPositiveButton(buttonText) { _, _ -> positiveAction() }
    }

    override fun setNegativeButton(buttonText: String, negativeAction: () -> Unit): DialogBuilderWrapper = apply {
        builder.setNegativeButton(buttonText) { _, _ -> negativeAction() }
    }

    override fun setOnDismissListener(action: () -> Unit): DialogBuilderWrapper = apply {
        builder.setOnDismissListener { action() }
    }

    override fun show() {
        builder.show()
    }
}
