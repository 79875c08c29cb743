/*
 * Counts down a shared total of pending edition-deletion callbacks and shows the remaining count
 * in the fragment's progress dialog. Success and failure are handled the same way: each one
 * decrements the shared AtomicReference, posts the new value to the UI handler, and dismisses the
 * dialog once the count falls below one. Errors are wrapped in a ContentException and reported
 * through ReaderManager.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import java.util.concurrent.atomic.AtomicReference

/**
 * Common callback to count down remaining edition deletion callbacks
 */

class SettingsFragmentDeleteDownloadedEditionsDeliverContentClosure1x2 internal constructor(private val mCount: AtomicReference<Int?>, private val mFragment: SettingsFragment) : IContentManager.IContentListener<PageCollection> {
    override fun failed(exception: ContentException?) {
        try {
            // The count is decremented atomically, so callbacks running at once each take one off.
            mCount.updateAndGet { it!! - 1 }

            // The posted block reads the counter when it runs, not when it is posted, so it may
            // show a value lowered by later callbacks. When uiHandler is null, no progress update
            // is made.
            mFragment.uiHandler?.post {
                mFragment.mProgressDialog?.let {
                    it.progress = mCount.get()!!
                }
            }
            // Below one means every expected callback has arrived. For example, starting at 3, the
            // third call takes the count to 0 and dismisses the dialog.
            if (mCount.get()!! < 1) {
                mFragment.mProgressDialog?.dismiss()
            }
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, SettingsFragment.TAG)
            ce.internalException = e
            ReaderManager.reportError(ce)
        }
    }

    /**
     * A success counts the same as a failure, so the dialog closes once every deletion has
     * answered, either way.
     */
    override fun deliverContent(result: PageCollection?) {
        try {
            mCount.updateAndGet { it!! - 1 }

            mFragment.uiHandler?.post {
                mFragment.mProgressDialog?.let {
                    it.progress = mCount.get()!!
                }
            }
            if (mCount.get()!! < 1) {
                mFragment.mProgressDialog?.dismiss()
            }
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, SettingsFragment.TAG)
            ce.internalException = e
            ReaderManager.reportError(ce)
        }

    }

}
