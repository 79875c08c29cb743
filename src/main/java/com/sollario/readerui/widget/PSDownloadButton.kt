/*
 * A FrameLayout that shows a download control in one of four looks: not downloaded, working (an
 * indeterminate spinner), downloading (a circular progress bar) and complete. The constructor
 * first reads styled attributes, then inflates the layout those attributes chose, finds the image,
 * progress and spinner children, applies tints and shows the not-downloaded look. Each state
 * method changes child visibility, drawable and padding inside runnables posted to the child
 * views, so the changes run later, in posting order, on the UI thread's message queue. Each public
 * method and the constructor catch any Throwable and report it through NewsstandManager as a
 * ContentException tagged with TAG, so callers never see an exception.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.widget.CircularProgressBar
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager

/**
 * Download Selector with Progress Bar
 */

open class PSDownloadButton : FrameLayout {

    companion object {
        /**
         * Passed as the tag of every ContentException this view reports.
         */
        val TAG: String = PSDownloadButton::class.java.simpleName
    }

    /**
     * Default layout; readAttrs may replace it, which is why readAttrs must run before
     * View.inflate in the constructor.
     */
    protected open var mLayoutId = R.layout.ps_widget_downloadbutton
    protected open var mSpinner: ProgressBar? = null
    protected open var mProgressBar: CircularProgressBar? = null
    protected open var mDownloadImageView: ImageView? = null
    /**
     * For every colour field here, 0 means "not set" and the related tint step is skipped, so a
     * colour whose int value is 0 cannot be requested.
     */
    protected open var mTintColour: Int = 0
    protected open var mIconTintColour: Int = 0
    protected open var mCompleteIconTintColour: Int = 0
    /**
     * Padding values are in pixels from getDimensionPixelSize; the complete and cancel paddings
     * are applied only when greater than 0.
     */
    protected open var mIconPadding: Int = 0
    protected open var mCompleteIconPadding: Int = 0
    protected open var mCancelIconPadding: Int = 0
    protected open var mSpinnerTintColour: Int = 0

    /**
     * Filled by readAttrs only when the matching attribute names a resource; each drawable is
     * mutated so tints and state set here do not change other users of the same resource.
     */
    open var mDownloadSelector: Drawable? = null
    open var mDownloadImage: Drawable? = null
    open var mDownloadCompleteImage: Drawable? = null
    open var mCancelImage: Drawable? = null

    /**
     * Only the XML-inflation constructor is declared, so the view must be created with an
     * AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        try {
            readAttrs(attrs)
            // Inflating with this as root attaches the layout's children to this view and returns
            // the root, so the findViewById calls below search the inflated children.
            val view = View.inflate(context, mLayoutId, this)
            if (view != null) {
                mDownloadImageView = view.findViewById(R.id.ps_downloadButton_image)

                val stylingManager = ReaderManagerInstance.getInstance().stylingManager

                // The selector and the mTintColour tint are applied only together; with no
                // selector attribute, mTintColour is never used.
                if (mDownloadSelector != null) { //Apply Selector to the Image View
                    mDownloadImageView?.background = mDownloadSelector
                    if (mTintColour != 0) {
                        applyTintColourToDownloadImage(mTintColour)
                    }
                }

                mProgressBar = view.findViewById(R.id.ps_downloadButton_progress)
                mSpinner = view.findViewById(R.id.ps_downloadButton_spinner)


                // The spinner colour tints both the spinner and the progress bar, through the
                // styling manager when one exists and directly otherwise.
                if (mSpinnerTintColour != 0) {
                    if (stylingManager != null) {
                        ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(
                            mSpinner,
                            "reader_icon_primary",
                            mSpinnerTintColour
                        )
                        ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(
                            mProgressBar,
                            "reader_icon_primary",
                            mSpinnerTintColour
                        )
                    } else {
                        // mutate() gives the spinner its own drawable state, so the colour filter
                        // does not reach other views sharing that drawable.
                        mSpinner?.indeterminateDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(
                            mSpinnerTintColour,
                            PorterDuff.Mode.SRC_ATOP
                        )
                        mProgressBar?.setColor(mSpinnerTintColour)
                    }
                }

                // Shows the initial look; most of its work is posted, so it takes effect after the
                // current UI frame of work finishes.
                setNotDownloaded()
            }
        } catch (e: Throwable) {
            // Any failure during construction, including inflation, is reported and swallowed,
            // which can leave the child references null; every later method guards them with ?.
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Prefers the styling manager, passing the "reader_icon_primary" key with the given colour;
     * without a manager it falls back to an SRC_ATOP colour filter on the image view.
     */
    private fun applyTintColourToDownloadImage(tintColour: Int) {
        //Apply Tint to the Icon
        if (ReaderManagerInstance.getInstance().stylingManager != null) {
            ReaderManagerInstance.getInstance().stylingManager?.applyImageTint(
                mDownloadImageView,
                "reader_icon_primary",
                tintColour
            )
        } else {
            mDownloadImageView?.setColorFilter(tintColour, PorterDuff.Mode.SRC_ATOP)
        }

    }

    /**
     * Resource lookups use 0 as "absent", leaving the matching drawable null; the layout id falls
     * back to its current value, and colours and paddings fall back to 0.
     */
    protected open fun readAttrs(attrs: AttributeSet?) {
        try {
            val array = context?.obtainStyledAttributes(attrs, R.styleable.PSDownloadButton)
            if (array != null) {
                val selectorResId = array.getResourceId(
                    R.styleable.PSDownloadButton_buttonSelectorDrawable,
                    0
                )
                if (selectorResId != 0) {
                    mDownloadSelector = ContextCompat.getDrawable(context, selectorResId)?.mutate()
                }
                val downloadSelectorResId =
                    array.getResourceId(R.styleable.PSDownloadButton_iconDrawable, 0)
                if (downloadSelectorResId != 0) {
                    mDownloadImage =
                        ContextCompat.getDrawable(context, downloadSelectorResId)?.mutate()
                }

                val downloadCompleteSelectorResId =
                    array.getResourceId(R.styleable.PSDownloadButton_completeIconDrawable, 0)
                if (downloadCompleteSelectorResId != 0) {
                    mDownloadCompleteImage =
                        ContextCompat.getDrawable(context, downloadCompleteSelectorResId)?.mutate()
                }

                val downloadCancelSelectorResId =
                    array.getResourceId(R.styleable.PSDownloadButton_cancelIconDrawable, 0)
                if (downloadCancelSelectorResId != 0) {
                    mCancelImage =
                        ContextCompat.getDrawable(context, downloadCancelSelectorResId)?.mutate()
                }
                mLayoutId =
                    array.getResourceId(R.styleable.PSDownloadButton_downloadButtonLayout, mLayoutId)
                mTintColour = array.getColor(R.styleable.PSDownloadButton_tintColour, 0)
                mIconTintColour = array.getColor(R.styleable.PSDownloadButton_iconTintColour, 0)
                mCompleteIconTintColour =
                    array.getColor(R.styleable.PSDownloadButton_iconTintColour, 0)
                mIconPadding = array.getDimensionPixelSize(R.styleable.PSDownloadButton_iconPadding, 0)
                mCompleteIconPadding =
                    array.getDimensionPixelSize(R.styleable.PSDownloadButton_completeIconPadding, 0)
                mCancelIconPadding =
                    array.getDimensionPixelSize(R.styleable.PSDownloadButton_cancelIconPadding, 0)
                mSpinnerTintColour = array.getColor(R.styleable.PSDownloadButton_spinnerTintColour, 0)
                // Returns the TypedArray to the framework's pool; it must not be read after this
                // call.
                array.recycle()
            }
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Hides the spinner, image and progress bar. Each visibility check reads the view's current
     * state, not the effect of runnables already queued but not yet run.
     */
    open fun reset() {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }

            if (mDownloadImageView?.visibility == View.VISIBLE) {
                mDownloadImageView?.post {
                    try {
                        mDownloadImageView?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }

            if (mProgressBar?.visibility == View.VISIBLE) {
                mProgressBar?.post {
                    try {
                        mProgressBar?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Replaces any earlier listener on the image view; the handler runs on the UI thread, and
     * anything it throws is reported rather than propagated. If inflation failed, the image view
     * is null and no handler is set.
     */
    open fun setClickHandler(clickHandler:()->Unit) {
        try {
            mDownloadImageView?.setOnClickListener {
                try {
                    clickHandler.invoke()
                } catch (e: Throwable) {
                    val exception =
                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                    exception.internalException = e
                    NewsstandManager.reportError(exception)
                }
            }
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Switches to the complete look: the spinner and progress bar are hidden and the image view
     * shows the complete icon with the complete tint.
     */
    open fun setDownloadComplete() {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }

            // Unlike the spinner, the progress bar is hidden without first checking its
            // visibility.
            mProgressBar?.post {
                try {
                    mProgressBar?.visibility = View.INVISIBLE
                } catch (e: Throwable) {
                    val exception =
                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                    exception.internalException = e
                    NewsstandManager.reportError(exception)
                }
            }

            mDownloadImageView?.post {
                try {
                    // If no complete icon attribute was given, mDownloadCompleteImage is null and
                    // the image view is left without a drawable.
                    mDownloadImageView?.setImageDrawable(mDownloadCompleteImage)
                    applyTintColourToDownloadImage(mCompleteIconTintColour)
                    if (mDownloadImageView?.visibility != View.VISIBLE) {
                        mDownloadImageView?.visibility = View.VISIBLE
                    }

                    // A positive padding such as 8 gives 8 px on all four sides; 0 clears padding
                    // left by the not-downloaded or cancel look.
                    if (mCompleteIconPadding > 0) {
                        mDownloadImageView?.setPadding(
                            mCompleteIconPadding,
                            mCompleteIconPadding,
                            mCompleteIconPadding,
                            mCompleteIconPadding
                        )
                    } else { //Clear Padding
                        mDownloadImageView?.setPadding(0, 0, 0, 0)
                    }
                } catch (e: Throwable) {
                    val exception =
                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                    exception.internalException = e
                    NewsstandManager.reportError(exception)
                }
            }
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Switches to the downloading look: the spinner is hidden, the progress bar is shown without
     * touching its value, then the cancel icon is shown.
     */
    open fun setIsDownloading() {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }

            if (mProgressBar?.visibility != View.VISIBLE) {
                mProgressBar?.post {
                    try {
                        mProgressBar?.visibility = View.VISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }
            // showCancelButton posts its own runnable to the image view, so it runs after the
            // runnables posted above to other views only when those share the same queue.
            showCancelButton()
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Returns to the not-downloaded look, re-tints the icon if configured, and resets the progress
     * bar to 0 so the next download starts empty.
     */
    open fun setNotDownloaded() {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }

            // The icon tint is applied only when both an icon drawable and an icon tint colour
            // were configured.
            if (mDownloadImage != null && mIconTintColour != 0) {
                mDownloadImageView?.post {
                    try {
                        applyTintColourToDownloadImage(mIconTintColour)
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }

            // In edit mode the state is applied at once on the calling thread; otherwise it is
            // posted to the image view like the other changes.
            if (!isInEditMode) {
                mDownloadImageView?.post {
                    try {
                        setNotDownloadedState()
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            } else {
                setNotDownloadedState()
            }

            mProgressBar?.post {
                try {
                    if (mProgressBar?.visibility == View.VISIBLE) {
                        mProgressBar?.visibility = View.INVISIBLE
                    }

                    // Progress is reset even when the bar was already hidden.
                    mProgressBar?.progress = 0
                } catch (e: Throwable) {
                    val exception =
                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                    exception.internalException = e
                    NewsstandManager.reportError(exception)
                }
            }
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Restores the download icon, makes the image view visible, puts back the selector background
     * and applies the icon padding, which is set even when it is 0.
     */
    protected open fun setNotDownloadedState() {
        try {
            if (mDownloadImageView != null) {
                mDownloadImageView?.setImageDrawable(mDownloadImage)
                if (mDownloadImageView?.visibility != View.VISIBLE) {
                    mDownloadImageView?.visibility = View.VISIBLE
                }

                // Compares by reference, so the selector is reassigned only when some other
                // background replaced it.
                if (mDownloadSelector != null && mDownloadImageView?.background != mDownloadSelector) { //Apply Selector to the Image View
                    mDownloadImageView?.background = mDownloadSelector
                }

                mDownloadImageView?.setPadding(
                    mIconPadding,
                    mIconPadding,
                    mIconPadding,
                    mIconPadding
                )
            }
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Shows the spinner without checking its current visibility, then shows the cancel icon.
     */
    open fun setShowWorking() {
        try {
            mSpinner?.post {
                try {
                    mSpinner?.visibility = View.VISIBLE
                } catch (e: Throwable) {
                    val exception =
                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                    exception.internalException = e
                    NewsstandManager.reportError(exception)
                }
            }
            showCancelButton()
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * With a cancel icon configured, the image view becomes a visible cancel button; without one,
     * the image view is hidden so no action is offered during work.
     */
    protected open fun showCancelButton() {
        mDownloadImageView?.post {
            try {
                if (mCancelImage != null) {
                    if (mDownloadImageView?.visibility != View.VISIBLE) {
                        mDownloadImageView?.visibility = View.VISIBLE
                    }

                    // The drawable is swapped and re-tinted only when it is not already the cancel
                    // icon, so repeated calls while downloading skip the re-tint.
                    if (mDownloadImageView?.drawable != mCancelImage) {
                        mDownloadImageView?.setImageDrawable(mCancelImage)
                        applyTintColourToDownloadImage(mIconTintColour)
                    }
                    // When the cancel padding is 0, the padding from the previous look is left in
                    // place.
                    if (mCancelIconPadding > 0) {
                        mDownloadImageView?.setPadding(
                            mCancelIconPadding,
                            mCancelIconPadding,
                            mCancelIconPadding,
                            mCancelIconPadding
                        )
                    }
                } else {
                    // Already invisible, so there is nothing to change.
                    if (mDownloadImageView?.visibility == View.INVISIBLE) {
                        return@post
                    }

                    mDownloadImageView?.visibility = View.INVISIBLE
                }
            } catch (e: Throwable) {
                val exception =
                    ContentException(ContentException.Reason.EXCEPTION, TAG)
                exception.internalException = e
                NewsstandManager.reportError(exception)
            }
        }
    }

    /**
     * total defaults to -1, meaning "keep the current maximum". For example, updateProgress(30,
     * 120) sets max to 120 and progress to 30; a later updateProgress(60) keeps max 120 and shows
     * 60.
     */
    open fun updateProgress(progress: Int, total: Int = -1) {
        try {
            if (mSpinner?.visibility == View.VISIBLE) {
                mSpinner?.post {
                    try {
                        mSpinner?.visibility = View.INVISIBLE
                    } catch (e: Throwable) {
                        val exception =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
            }

            // Also shows the progress bar, so calling this method alone is enough to enter the
            // downloading look, though without the cancel icon that setIsDownloading adds.
            mProgressBar?.post {
                try {
                    if (mProgressBar?.visibility != View.VISIBLE) {
                        mProgressBar?.visibility = View.VISIBLE
                    }

                    // Any value other than -1, including 0 or a negative number, is passed to the
                    // progress bar as its new maximum.
                    if (total != -1) {
                        mProgressBar?.max = total
                    }
                    mProgressBar?.setProgress(progress)
                } catch (e: Throwable) {
                    val exception =
                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                    exception.internalException = e
                    NewsstandManager.reportError(exception)
                }
            }
        } catch (e: Throwable) {
            val exception =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

}
