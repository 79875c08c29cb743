/*
 * A PDF page fragment for template pages that keeps the root view's top and bottom padding in step
 * with toolbar heights from an optional delegate. It also shows the refresh icon and a
 * puzzle-specific message for connection errors on pages whose section is "Puzzles", applies
 * double-tap zoom settings from actions, and tints the progress bar. Padding is checked on two
 * paths. When content is delivered, the check runs on the UI thread. When a toolbar-changed action
 * arrives, the check runs after a debounce. Both paths go through shouldUpdatePadding, which
 * caches the last heights in mHeaderHeight and mFooterHeight. Most overrides catch exceptions,
 * report them to ReaderManager, and fall back to the superclass behaviour.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfPageFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.util.IContentDelegate
import com.sollario.utilities.ColourUtils
import com.sollario.downloads.components.BaseError

open class TemplatePdfPage : PSPdfPageFragment() {

    /**
     * One lambda instance is kept so that removeCallbacks and postDelayed receive the same
     * reference; a new lambda each time would never match a pending callback.
     */
    protected open val updatePadding : () -> Unit = { updatePadding() }

    /**
     * Last toolbar heights seen, starting at 0. With no delegate, heights read as 0, so
     * shouldUpdatePadding never reports a change.
     */
    protected open var mHeaderHeight : Int = 0
    protected open var mFooterHeight : Int = 0
    open var mDelegate : IContentDelegate? = null


    override fun getErrorIcon(error: BaseError?): Drawable? {
        try {
            val packageContext = context
            if(packageContext!=null) {
                val page = mContent.page
                if (page != null && page is TemplatePage) {
                    // Only a connection error on a template page whose section equals "Puzzles",
                    // ignoring case, gets the refresh icon; every other case falls through to the
                    // superclass icon.
                    if (ContentException.Reason.CONNECTION_ERROR == error && page.section.equals("Puzzles",true)) {
                        return ContextCompat.getDrawable(packageContext, com.sollario.reader_sdk.R.drawable.ic_refresh)
                    }
                }
            }
        } catch (ex : Exception){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, ex))
        }
        return super.getErrorIcon(error)
    }


    override fun handleAction(action: Action?): Boolean {
        try {
            when(action?.name){
                Action.ActionName.TOOLBAR_CHANGED ->{
                    mContent?.page?.let { page ->
                        if (page is TemplatePage && shouldUpdatePadding(page)) {
                            // Removing the pending callback first debounces bursts of toolbar
                            // changes, so only the last one within 333 ms runs updatePadding.
                            mRootView?.removeCallbacks(updatePadding)
                            mRootView?.postDelayed(updatePadding, 333)
                        }
                    }
                }
                Action.ActionName.UPDATE_SETTING -> {
                    // The setting is applied only for the enableDoubleTap flag with a Boolean
                    // value; the safe cast skips any other value type. Both the stored flag and
                    // the PDF view control are updated.
                    if((action.params.containsKey(Action.ActionParam.FLAG)) && action.params[Action.ActionParam.FLAG] as? String == "enableDoubleTap" &&
                            action.params.containsKey(Action.ActionParam.VALUE)){
                        (action.params[Action.ActionParam.VALUE] as? Boolean)?.let {
                            mDoubleTapEnable = it
                            mPdfViewCtrl.setAllowDoubleTapZoom(it)
                        }
                    }
                }
                else -> {}
            }
        } catch (ex : Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, ex))
        }
        // The superclass sees every action, including the ones handled above.
        return super.handleAction(action)
    }

    override fun loadPageContent(pageGroup: PageGroup?, contentListener: IContentManager.IContentListener<PageGroup>?) {
        // Wraps the caller's listener so that padding is adjusted before the caller hears about
        // delivered content; failures are passed straight through.
        super.loadPageContent(pageGroup, object : IContentManager.IContentListener<PageGroup> {
            override fun failed(ex: ContentException?) {
                contentListener?.failed(ex)
            }

            override fun deliverContent(content: PageGroup?) {
                // Posted to the UI thread because updatePadding changes view padding.
                PSThreadManager.getInstance().submitOnUiThread(Runnable {
                    content?.page?.let { page ->
                        if (page is TemplatePage && shouldUpdatePadding(page)) {
                            updatePadding()
                        }
                    }
                    contentListener?.deliverContent(pageGroup)
                })
            }
        })
    }

    /**
     * Reads both heights from the delegate, using 0 when there is none. It returns true and caches
     * the new values when either height differs from the cache. For example, with a cache of 0/0
     * and reported heights of 56/48, it returns true and caches 56/48; a repeat call with the same
     * heights returns false. An exception also yields false.
     */
    open fun shouldUpdatePadding(page: TemplatePage) : Boolean{
        try {
            val headerHeight = mDelegate?.getHeaderToolbarHeight(page) ?: 0
            val footerHeight = mDelegate?.getFooterToolbarHeight(page) ?: 0
            if (headerHeight != mHeaderHeight || footerHeight != mFooterHeight) {
                mHeaderHeight = headerHeight
                mFooterHeight = footerHeight
                return true
            }
        } catch (ex : Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, ex))
        }
        return false
    }

    override fun showProgressBar() {
        super.showProgressBar()
        try {
            if (mProgressBar != null) {
                var isDarkMode = false
                // Dark mode applies only when the SDK instance and reader manager exist and the
                // flag is true; a null anywhere counts as light mode.
                if(SdkManagerInstance.getInstance()?.readerManager?.isDarkMode == true){
                    isDarkMode = true
                }
                if(isDarkMode) {
                    mProgressBar?.indeterminateDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                    mProgressBar?.progressDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                } else {
                    var brandColour = SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor
                    if(brandColour!=null && !TextUtils.isEmpty(brandColour)) {
                        val color = ColourUtils.convertRgbToColour(brandColour)
                        // When conversion returns 0, no brand tint is applied and the drawables
                        // keep whatever tint they already had.
                        if (color != 0) {
                            mProgressBar?.progressDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                            mProgressBar?.indeterminateDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                        }
                    }
                }
            }
        } catch (ex : Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, ex))
        }
    }

    override fun translateException(error: BaseError?): String {
        try {
            val page = mContent.page
            if (page != null && page is TemplatePage) {
                // Uses the same condition as getErrorIcon, so the puzzle message and the refresh
                // icon appear together.
                if (ContentException.Reason.CONNECTION_ERROR ==error && page.section.equals("Puzzles", true)) {
                    return getString(R.string.puzzles_error_message)
                }
            }
        } catch (ex : Exception){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, ex))
        }
        return super.translateException(error)
    }

    open fun updatePadding() {
        try {
            mContent?.page?.let { page ->
                if (page is TemplatePage) {
                    // Re-reads the heights so that later shouldUpdatePadding calls compare against
                    // the values this padding was built from.
                    mHeaderHeight = mDelegate?.getHeaderToolbarHeight(page) ?: 0
                    mFooterHeight = mDelegate?.getFooterToolbarHeight(page) ?: 0
                    if (mRootView != null) {
                        // Without a delegate, the current padding is kept, so no change follows.
                        // Left and right padding are never altered, and setPadding is called only
                        // when the top or bottom value differs.
                        var padTop = mDelegate?.getTopPadding(page) ?: mRootView.paddingTop
                        var padBottom = mDelegate?.getBottomPadding(page) ?: mRootView.paddingBottom
                        if (padTop != mRootView.paddingTop || padBottom != mRootView.paddingBottom) {
                            mRootView.setPadding(mRootView.paddingLeft, padTop, mRootView.paddingRight, padBottom)
                        }
                    }
                }
            }
        } catch (ex : Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, ex))
        }
    }
}
