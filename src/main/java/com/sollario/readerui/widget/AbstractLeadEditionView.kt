/*
 * Shows a single lead edition (a cover image, a title and a download button) for any publication
 * type T, and leaves fetching the data and driving downloads to subclasses through the abstract
 * hooks. The constructor reads the layout attribute first, then inflates that layout and looks up
 * the three child views and the three date patterns. loadLeadEdition then posts one step that
 * stores the publication and fills the image, title and button in that order. The remaining
 * protected methods move the download button between its states in reaction to download and delete
 * results. Every method catches Throwable and passes it to NewsstandManager.reportError instead of
 * letting it reach the caller.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager

import java.text.SimpleDateFormat
import java.util.Locale

abstract class AbstractLeadEditionView<T> : RelativeLayout {

    // views
    protected open var mLeadEditionImage: ImageView? = null
    /**
     * Null if the inflated layout has no view with the title id; every use goes through a safe
     * call, so a custom layout can leave it out.
     */
    protected open var mLeadEditionTitle: TextView? = null
    open var mLeadEditionDownloadButton : PSDownloadButton? = null
        protected set

    // data
    protected open var mLayoutId = R.layout.ps_widget_newsstand_leadedition
    /**
     * Icons handed on to the download button by loadEditionDownloadButton; when one is left null,
     * the button keeps whatever icon it already has.
     */
    open var mDownloadImage: Drawable? = null
    open var mDownloadCompleteImage: Drawable? = null
    /**
     * Set inside the runnable posted by loadLeadEdition, so right after that call it still holds
     * the previous publication until the step runs.
     */
    open var mLeadPublication : T?= null

    companion object {
        val TAG: String = AbstractLeadEditionView::class.java.simpleName
    }
    /**
     * Set in the constructor from string resources; updateTitleText tries the first input pattern,
     * then the second, and formats the result with the output pattern.
     */
    open var mDateFormatInput : String?= null
    open var mDateFormatInputSecond : String?= null
    open var mDateFormatOutput : String?= null

    /**
     * Called from the image's click listener with the publication passed to
     * loadEditionImageFromUrl, not with mLeadPublication.
     */
    open var imageClickListener: ((T) -> Unit)?= null

    open var blockedClickHandler : (()-> Unit)?= null

    abstract fun deleteEdition(readerEdition:T?)

    abstract fun downloadEdition(readerEdition:T?)

    abstract fun addDownloadListener(readerEdition: T?)

    /**
     * Called by loadLeadEdition on the main thread, after the image and before the button.
     */
    abstract fun loadEditionTitle(leadPublication: T?)

    abstract fun loadEditionImage(leadPublication: T?)

    abstract fun onResume()

    abstract fun onDestroy()

    /**
     * Only copies the custom icons onto the button; isDownloaded is accepted for overrides.
     */
    protected open fun loadEditionDownloadButton(leadPublication: T?, isDownloaded: Boolean? = false) {
        try {
            if (mDownloadImage != null){
                mLeadEditionDownloadButton?.mDownloadImage = mDownloadImage
            }
            if (mDownloadCompleteImage != null) {
                mLeadEditionDownloadButton?.mDownloadCompleteImage = mDownloadCompleteImage
            }
        } catch (e: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, PSLeadEditionView.TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

    protected open fun loadEditionImageFromUrl(url: String?, path:String?, leadPublication: T?) {
            try {
                // A null url is stored as the text "null", because Kotlin's toString on a null
                // String? gives "null".
                mLeadEditionImage?.setTag(R.id.tag_imageUrl, url.toString())
                val options = ImageOptions()
                options.placeholderResource = R.drawable.cover_placeholder
                // When top-cropping is on, all four image states use MATRIX, so the image is drawn
                // through the view's image matrix rather than fitted to the view.
                if (NewsstandManager.useTopCropImages){
                    options.loadedScaleType = ImageView.ScaleType.MATRIX
                    options.errorScaleType = ImageView.ScaleType.MATRIX
                    options.mFallbackScaleType = ImageView.ScaleType.MATRIX
                    options.placeholderScaleType = ImageView.ScaleType.MATRIX
                }
                options.requestedPath = path
                ReaderManagerInstance.getInstance().getImageManager().loadImage(mLeadEditionImage, url, options, object: IContentManager.IContentListener<ByteContent> {
                    override fun deliverContent(content: ByteContent?) {
                    }

                    override fun failed(ex: ContentException) {

                    }
                })
                // The listener captures this call's leadPublication, so later loads only change it
                // if they call this method again.
                mLeadEditionImage?.setOnClickListener {
                    try {
                        imageClickListener?.invoke(leadPublication as T)
                    } catch (e: Throwable) {
                        val ex = ContentException(ContentException.Reason.EXCEPTION, PSLeadEditionView.TAG)
                        ex.setInternalException(e)
                        NewsstandManager.reportError(ex)
                    }
                }
            }catch (e:Throwable){
                val ex = ContentException(ContentException.Reason.EXCEPTION, PSLeadEditionView.TAG)
                ex.setInternalException(e)
                NewsstandManager.reportError(ex)
            }
    }

    /**
     * The work is posted rather than run directly, so it can be called from any thread and always
     * touches the views on the main thread. The publication is stored before the loaders run, so
     * overrides can read mLeadPublication.
     */
    open fun loadLeadEdition(leadPublication: T?, isDownloaded: Boolean? = false) {
        try {
            post {
                try {
                    mLeadPublication = leadPublication

                    loadEditionImage(leadPublication)

                    loadEditionTitle(leadPublication)

                    loadEditionDownloadButton(leadPublication, isDownloaded)

                } catch (e : Throwable){
                    val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                    ex.setInternalException(e)
                    NewsstandManager.reportError(ex)
                }
            }
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Must come before inflate, because it may replace mLayoutId with the layout named in the
        // XML attribute.
        readAttrs(attrs)

        try {
            // With this as root, the layout is attached to this view and the returned view is this
            // view, so the lookups find the children inside it.
            val view = inflate(context, mLayoutId, this)
            if (view != null) {
                mLeadEditionImage = view.findViewById(R.id.ps_newsstand_leadEdition_image)
                mLeadEditionTitle = view.findViewById(R.id.ps_newsstand_leadEdition_title)
                mLeadEditionDownloadButton = view.findViewById(R.id.ps_newsstand_leadEdition_downloadButton)
            }
            mDateFormatInput = context?.resources?.getString(R.string.ps_dateFormat_leadEdition_input)
            mDateFormatInputSecond = context?.resources?.getString(R.string.ps_dateFormat_leadEdition_inputSecond)
            mDateFormatOutput = context?.resources?.getString(R.string.ps_dateFormat_leadEdition_output)
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

    /**
     * getResourceId falls back to the current mLayoutId when the attribute is missing; the
     * TypedArray is recycled once the value is read.
     */
    protected open fun readAttrs(attrs: AttributeSet?)    {
        try {
            val a = context?.obtainStyledAttributes(attrs, R.styleable.PSLeadEditionView)
            if (a != null) {
                mLayoutId = a.getResourceId(R.styleable.PSLeadEditionView_leadEditionLayout, mLayoutId)
                a.recycle()
            }
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

    protected open fun deletedEdition() {
        try {
            mLeadEditionDownloadButton?.setNotDownloaded()
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

    protected open fun downloadComplete() {
        try {
            mLeadEditionDownloadButton?.setDownloadComplete()
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

    protected open fun downloadFailed() {
        try {
            mLeadEditionDownloadButton?.setNotDownloaded()
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

    /**
     * Since the delete failed, the button goes back to its completed state instead of staying in
     * whatever state the delete left it.
     */
    protected open fun failedToDelete(contentException: ContentException?) {
        try {
            mLeadEditionDownloadButton?.setDownloadComplete()
        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG, e)
            NewsstandManager.reportError(ex)
        }
    }

    /**
     * Without date formatting, or when the title or a needed pattern is empty, the title is shown
     * as is.
     */
    protected open fun updateTitleText(title: String?) {
        try {
            var formattedDate = title

            // reformat the title as a date when enabled
            if (NewsstandManager.useFormatDateInLeadEdition){
                if(title != null && title.isNotEmpty() && !TextUtils.isEmpty(mDateFormatInput) && !TextUtils.isEmpty(mDateFormatOutput)){
                    try {
                        var inputDateFormat = SimpleDateFormat(mDateFormatInput, Locale.getDefault())
                        // SimpleDateFormat.parse throws ParseException when the text does not
                        // match, which leads to the second pattern; it also stops at the end of
                        // the pattern, so text after a matching start is ignored.
                        inputDateFormat.parse(title)?.let {
                            val outputDateFormat = SimpleDateFormat(mDateFormatOutput, Locale.getDefault())
                            formattedDate = outputDateFormat.format(it)
                        }
                    } catch (e:Throwable){
                        try {
                            // If this pattern is null or also fails, the error is dropped and the
                            // raw title stays in formattedDate.
                            var inputDateFormat = SimpleDateFormat(mDateFormatInputSecond, Locale.getDefault())
                            inputDateFormat.parse(title)?.let {
                                val outputDateFormat = SimpleDateFormat(mDateFormatOutput, Locale.getDefault())
                                formattedDate = outputDateFormat.format(it)
                            }
                        } catch (e:Throwable){
                        // do nothing
                        }
                    }
                }
            }
            // Posted to the title view, so a call from a background thread still sets the text on
            // the main thread.
            mLeadEditionTitle?.post {
                try {
                    mLeadEditionTitle?.setText(formattedDate)
                } catch (e: Throwable){
                    val ex = ContentException(ContentException.Reason.EXCEPTION, PSLeadEditionView.TAG)
                    ex.setInternalException(e)
                    NewsstandManager.reportError(ex)
                }
            }

        } catch (e : Throwable){
            val ex = ContentException(ContentException.Reason.EXCEPTION, PSLeadEditionView.TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }

}
