/*
 * Builds and shows alert dialogs. showMessage returns a new AlertDialogBuilderWrapper that already
 * holds the message, title and theme. Callers then chain the button and dismiss setters on it and
 * finish with show.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject

/** Shows messages as alert dialogs in the given style. */
class AlertMessageDisplayManager @Inject constructor() : MessageDisplayManager {
    override fun showMessage(message: String, title: String, style: Int, context: Context): DialogBuilderWrapper =
        AlertDialogBuilderWrapper().configure(message, title, style, context)
}

/** An alert dialog under construction: message, title, buttons and what happens on dismissal. */
class AlertDialogBuilderWrapper : DialogBuilderWrapper {
    /**
     * Only configure sets this, and every other method uses it, so calling a setter or show first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var builder: AlertDialog.Builder

    override fun configure(message: String, title: String, style: Int, context: Context): DialogBuilderWrapper = apply {
        builder = AlertDialog.Builder(context, style).setMessage(message).setTitle(title)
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
        // Builder.show creates and displays a dialog from the builder's current settings.
        builder.show()
    }
}
