/*
 * Handles the result of a long-running action in the template reader. In either case the working
 * indicator is dismissed first. On completion the app restarts at once when a network connection
 * is present. Offline, a non-cancelable dialog appears, and the restart happens only if the user
 * taps OK. Cancel closes the dialog and leaves the app running. A failure only dismisses the
 * indicator.
 */
package com.sollario.timessdk.ui.activity

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.utilities.Listeners
import com.sollario.utilities.NetworkUtils

class TemplateReaderActivityHandleActionBuilderClosure1x1 internal constructor(
    private val activity: TemplateReaderActivity
) : Listeners.CompleteFailedListener {
    override fun complete() {
        try {
            activity.dismissWorking()
            val context = activity
            if (NetworkUtils.isConnected(context.applicationContext)) {
                context.restartAppOnAllDataDelete(context)
            } else {
                AlertDialog.Builder(context)
                    .setTitle(R.string.restartOffline_title)
                    .setMessage(R.string.restartOffline_desc)
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.ok
                    ) { di: DialogInterface?, i: Int ->
                        try {
                            // The click handler runs later, outside the outer try, so it needs its
                            // own catch. Inside the lambda, javaClass refers to this closure
                            // class.
                            context.restartAppOnAllDataDelete(context)
                        } catch (t: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    javaClass.simpleName,
                                    t
                                )
                            )
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show()
            }
        } catch (t: Throwable) {
            // This catch covers throwables from dismissing the indicator, from the connectivity
            // check, from an immediate restart or from building the dialog.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TemplateReaderActivityHandleActionBuilderClosure1x1::class.java.simpleName,
                    t
                )
            )
        }
    }

    /**
     * No restart and no error report happen here.
     */
    override fun failed() {
        activity.dismissWorking()
    }
}
