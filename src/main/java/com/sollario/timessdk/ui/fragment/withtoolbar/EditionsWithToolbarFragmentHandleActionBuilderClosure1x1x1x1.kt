/*
 * Runs after an action finishes, to restart the app from the editions fragment. On completion it
 * first dismisses the working indicator. With a network connection it restarts at once; offline,
 * it shows a dialog that can't be cancelled by back or outside taps, whose OK button restarts and
 * whose Cancel button just closes it. On failure it only dismisses the working indicator.
 */
package com.sollario.timessdk.ui.fragment.withtoolbar

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.utilities.Listeners
import com.sollario.utilities.NetworkUtils

class EditionsWithToolbarFragmentHandleActionBuilderClosure1x1x1x1
internal constructor(private val fragment: EditionsWithToolbarFragment, private val nonNullContext: Context) : Listeners.CompleteFailedListener
{
    override fun complete()
    {
        try
        {
            fragment.dismissWorking()

            // Connectivity is checked with the fragment's own context, which may be null, while
            // the dialog is built with the non-null context passed in.
            if (NetworkUtils.isConnected(fragment.context))
            {
                ReaderManager.restartApp(fragment.activity)
            } else
            {
                val dialog = AlertDialog.Builder(nonNullContext).setTitle(R.string.restartOffline_title)
                        .setMessage(R.string.restartOffline_desc)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            try
                            {
                                ReaderManager.restartApp(fragment.activity)
                            } catch (throwable: Throwable)
                            {
                                ReaderManager.reportError(
                                        ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                this.javaClass.simpleName,
                                                throwable
                                        )
                                )
                            }
                        }
                        .setNegativeButton(android.R.string.cancel, null).create()
                dialog.show()
            }
        } catch (throwable: Throwable)
        {
            // Errors from dismissing, restarting or building the dialog are reported rather than
            // thrown.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, throwable))
        }
    }

    override fun failed()
    {
        fragment.dismissWorking()
    }
}
