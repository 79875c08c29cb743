/*
 * Shows the configured helper screens as pages of a gallery. loadContent reads the list from the
 * app config, builds a HelperScreenGalleryAdapter on the child fragment manager and restores the
 * saved page index. It also shows dot progress only when there is more than one page. Each page
 * change is reported as a PAGE_CHANGED action carrying the index and the HelperScreen at it. When
 * the list is null or empty, nothing is loaded and mList stays null.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import com.sollario.configlib.model.HelperScreen
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.adapter.gallery.HelperScreenGalleryAdapter
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment

open class FragmentHelperScreens : StandaloneContentFragment() {
    // Helper screens shown, used to report the page on a page change.
    protected open var mList: List<HelperScreen>? = null

    override fun getLayout(): Int {
        return R.layout.fragment_reader_helperscreens
    }

    override fun loadContent() {
        try {
            // Retrieve the list.
            val list = SdkManagerInstance.getInstance()?.configModel?.app?.helperScreens
            if (list != null && !list.isEmpty()) {
                mList = list
                mAdapter = HelperScreenGalleryAdapter(childFragmentManager, list)
                if (mContentContainer != null) {
                    mContentContainer?.adapter = mAdapter
                }
                if (mContentContainer != null) {
                    // mCurrentPageIndex may be null, in which case the first page is shown.
                    mContentContainer?.currentItem = mCurrentPageIndex ?: 0
                }
                if (list.size > 1) {
                    // The dots start from the pager's actual current item. For example, three
                    // screens with a saved index of 1 gives three dots with initial index 1; a
                    // single screen hides the dots.
                    setupDotProgress(list.size, mContentContainer?.currentItem ?: 0)
                } else {
                    hideDotProgress()
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Runs the base setup first, then overrides the highlight colour with black; this step is
     * skipped when there is no dot progress view.
     */
    override fun setupDotProgress(size: Int, initialIndex: Int) {
        super.setupDotProgress(size, initialIndex)
        try {
            if (mDotProgress == null) return
            mDotProgress?.setDotHighlightColour(Color.BLACK)
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    override fun notifyPageChange(position: Int) {
        super.notifyPageChange(position)
        try {
            val action = Action(Action.ActionName.PAGE_CHANGED, javaClass.getSimpleName())
            action.addParam(Action.ActionParam.PAGE_INDEX, position)
            // Gives null when mList was never loaded. A position past the list's end throws, which
            // is caught and reported, so no action is sent.
            action.addParam(Action.ActionParam.PAGE, mList?.get(position))
            ReaderManagerInstance.getInstance()?.actionManager?.notify(action)
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
        }
    }
}
