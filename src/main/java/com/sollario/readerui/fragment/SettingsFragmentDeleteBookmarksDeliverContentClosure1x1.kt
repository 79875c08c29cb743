/*
 * Deletes the fragment's downloaded editions once a page-list request answers, whether it delivers
 * content or fails. The delivered list and the failure exception are both ignored. Any throwable
 * from the deletion is wrapped in a ContentException with reason EXCEPTION, tagged
 * SettingsFragment.TAG, and reported through ReaderManager instead of being thrown.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException

class SettingsFragmentDeleteBookmarksDeliverContentClosure1x1 internal constructor(private val mFragment: SettingsFragment) : IContentManager.IContentListListener<List<BaseReaderPage>> {
    override fun deliverContent(result: List<BaseReaderPage>?) {
        try {
            mFragment.deleteDownloadedEditions()
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, SettingsFragment.TAG)
            ce.internalException = e
            ReaderManager.reportError(ce)
        }
    }

    /**
     * A failed request takes the same path as a successful one, so the editions are deleted even
     * when the content request fails.
     */
    override fun failed(exception: ContentException?) {
        try {
            mFragment.deleteDownloadedEditions()
        } catch (e: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, SettingsFragment.TAG)
            ce.internalException = e
            ReaderManager.reportError(ce)
        }
    }

}
