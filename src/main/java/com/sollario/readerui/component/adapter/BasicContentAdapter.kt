package com.sollario.readerui.component.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericView
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericViewSettings
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.reader_sdk.widget.TopCropImageView
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * An adapter for viewing content that denotes Title / Sub Title / Image / Download Button
 * @param EDITION_TYPE the model backing up the adapter
 */
abstract class BasicContentAdapter<EDITION_TYPE>(clickListener: View.OnClickListener,
                                                 protected open val mBlockedClickListener: View.OnClickListener? = null) :
        BaseRecyclerViewAdapter<EDITION_TYPE, ContentViewHolder>(clickListener) {

    /**
     * Shared by every adapter instance because they live in the companion; each new adapter
     * overwrites them from config, and they stay 0 if no archive settings exist.
     */
    companion object {
        val TAG = "PS_" + BasicContentAdapter::class.java.simpleName

        // Content specific color that gets loaded from Config Manager
        protected var mTextColor = 0
        protected var mButtonColor = 0
        protected var mButtonTextColor = 0
    }

    // Formatting for dates when using setDateFormat
    protected open var mInputDateFormat: SimpleDateFormat? = null
    protected open var mInputSecondDateFormat: SimpleDateFormat? = null
    protected open var mOutputDateFormat: SimpleDateFormat? = null

    // downloads
    open var mDownloadSelectorImage: Drawable? = null
    open var mDownloadImage: Drawable? = null
    open var mDownloadCompleteImage: Drawable? = null
    open var mLoadingItem = -1

    // Keeps track of the content that is being deleted
    protected var mItemState: HashMap<String, ITEM_STATE>? = null
    open var mPublicationsMap: Map<String, EDITION_TYPE>? = null

    // Image height of the content, taken from getImageHeight
    protected open var mImageHeight: String? = null

    // Image Scale Type
    protected open var mImageScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    /**
     * Constructor
     * @param clickListener the onClickListener to apply to the contents view
     * @param mBlockedClickListener the onClickListener to apply to the contents view when the
     * content is not available
     */
    init {
        // Runs during construction, so the overridable freshHashMaps and getImageHeight execute
        // before any subclass property initializers. Overrides must not depend on subclass fields.
        // Any failure here is reported rather than thrown, leaving the adapter usable with default
        // colours.
        try {
            freshHashMaps()
            val psConfig: PSConfig? = ReaderManagerInstance.getInstance().configManager.config
            if (psConfig != null) {
                val configGenericView: PSConfigGenericView? = psConfig.archive
                if (configGenericView != null) {
                    val configGenericViewSettings: PSConfigGenericViewSettings? = configGenericView.settings
                    if (configGenericViewSettings != null) {
                        mTextColor = configGenericViewSettings.textColor
                        mButtonColor = configGenericViewSettings.buttonColor
                        mButtonTextColor = configGenericViewSettings.buttonTextColor
                    }
                }
            }
            // Read once at construction; later changes to what getImageHeight returns are not
            // picked up.
            mImageHeight = getImageHeight()
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.Companion.reportError(ce)
        }
    }

    /**
     * To be called on the UI thread
     */
    protected open fun freshHashMaps() {
        // Replaces the map outright, so every tracked DELETING state is discarded.
        mItemState = HashMap()
    }

    /**
     * Return item date in proper format.
     *
     * @param formattedDate the raw date.
     * @return Item date, formatted as in [BasicContentAdapter.setDateFormats]. If
     * the date is null or cannot be parsed, return the raw date.
     */
    protected open fun getFormattedDate(formattedDate: String?): String? {
        // Starts as the raw input, so every failed path below returns the unchanged string, and
        // null stays null.
        var strFormattedDate: String? = formattedDate
        // Formatting is skipped unless the global flag is on and both the first input format and
        // the output format are set; a second input format on its own is never used.
        if ((formattedDate != null
                        && NewsstandManager.Companion.useFormatDateInAdapters
                        && mInputDateFormat != null && mOutputDateFormat != null)) {
            try {
                // SimpleDateFormat.parse(String) throws on unparseable text rather than returning
                // null, so the fallback below runs from the catch block.
                val strUnformattedDate: Date? = mInputDateFormat?.parse(formattedDate)
                if (strUnformattedDate != null) {
                    return mOutputDateFormat?.format(strUnformattedDate)
                }
            } catch (e: Throwable) {
                try {
                    // The second format is tried only after the first one throws. It keeps the
                    // default time zone, while the first is set to GMT, so the same text can map
                    // to a different instant.
                    if (mInputSecondDateFormat != null) {
                        // When parsing the date does not succeed, try another date format
                        val anotherUnformattedDate: Date? = mInputSecondDateFormat?.parse(formattedDate)
                        if (anotherUnformattedDate != null) {
                            strFormattedDate =
                                    mOutputDateFormat?.format(anotherUnformattedDate)
                        }
                    }
                } catch (e1: Throwable) {
                    // Both formats failed; the raw date is returned as it was given.
                    Log.w(TAG, "Unable to parse [$formattedDate]")
                }
            }
        }
        return strFormattedDate
    }

    override fun getLayout(viewType: Int): Int {
        // getItemViewType always returns 1, so the archive layout is the one in use.
        if (viewType == 1) {
            return R.layout.ps_item_archive
        }
        return R.layout.view_simple_text
    }

    /**
     * Assign the correct image to be loaded for this content object.
     */
    protected open fun loadImage(contentViewHolder: ContentViewHolder, content: EDITION_TYPE?) {
        try {
            if (contentViewHolder.mImageView != null) {
                // The URL is stored on the view under tag_imageUrl before the request starts, so
                // the view records which image it last asked for.
                val strImageUrl: String = getImageUrl(content)

                contentViewHolder.mImageView?.setTag(R.id.tag_imageUrl, strImageUrl)

                // Set Image options
                val options = ImageOptions()
                // The cover placeholder is used for the loading, missing and error states alike.
                val placeholder = R.drawable.cover_placeholder
                options.placeholderResource = placeholder
                options.fallbackResource = placeholder
                options.errorResource = placeholder

                // The global top-crop flag switches every image state to MATRIX scaling. The
                // per-adapter flag below decides whether the crop is actually applied.
                if (NewsstandManager.Companion.useTopCropImages) {
                    val scaleType = ImageView.ScaleType.MATRIX
                    options.loadedScaleType = scaleType
                    options.errorScaleType = scaleType
                    options.mFallbackScaleType = scaleType
                    options.placeholderScaleType = scaleType
                }

                // The adapter scale type applies only to a TopCropImageView with cropping turned
                // off; other ImageViews keep their own scale type.
                if (contentViewHolder.mImageView is TopCropImageView) {
                    val useTopCrop = NewsstandManager.Companion.useTopCropImagesInAdapters
                    (contentViewHolder.mImageView as TopCropImageView).setCroppingEnabled(useTopCrop)
                    if (!useTopCrop) {
                        // Set the image scale type
                        contentViewHolder.mImageView?.scaleType = mImageScaleType
                    }
                }

                options.requestedPath = getImagePath(content)
                ReaderManagerInstance.getInstance().imageManager
                        .loadImage(contentViewHolder.mImageView,
                                strImageUrl, options,
                                object : IContentManager.IContentListener<ByteContent> {
                                    // Exceptions are caught inside both callbacks and reported, so
                                    // nothing is thrown back into the image manager.
                                    override fun deliverContent(object1: ByteContent?) {
                                        try {
                                            onImageDownloaded(contentViewHolder)
                                        } catch (t: Throwable) {
                                            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
                                            ce.internalException = t
                                            NewsstandManager.Companion.reportError(ce)
                                        }
                                    }

                                    override fun failed(ex: ContentException) {
                                        try {
                                            onImageFailed(ex, contentViewHolder)
                                        } catch (t: Throwable) {
                                            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
                                            ce.internalException = t
                                            NewsstandManager.Companion.reportError(ce)
                                        }
                                    }
                                })
            }
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.Companion.reportError(ce)
        }
    }

    /**
     * To be called on the UI thread
     * @param holder the holder representing the ui for the recyclerview adapter
     */
    protected open fun onImageDownloaded(holder: ContentViewHolder?) {
        try {
            if ((holder != null) && (holder.mImageView != null)) {
                // The image view is made visible only once content is delivered; nothing here
                // hides it.
                holder.mImageView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = e
            NewsstandManager.Companion.reportError(ce)
        }
    }

    /**
     * To be called on the UI thread
     * @param ce the ContentException thrown
     */
    protected open fun onImageFailed(ce: ContentException, holder: ContentViewHolder?) {
        if (holder != null) {
            try {
                // Failures reach the user only in debug builds, as a log line and a toast;
                // otherwise they are silently ignored.
                if (PSUtils.isDebug()) {
                    val message = "Source: " + ce.source + System.lineSeparator() + ce.error.name()
                    Log.w(TAG, message)
                    PSUtils.displayToast(ReaderManagerInstance.getInstance().applicationContext, message)
                }
            } catch (e: Exception) {
                val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
                ce.internalException = e
                NewsstandManager.Companion.reportError(ce)
            }
        }
    }

    /**
     * Called to handle the logic for deletion functionality
     * @param holder the holder representing the ui for the recyclerview adapter
     * @param content the edition represented at the position
     */
    abstract fun onHandleDelete(holder: ContentViewHolder?, content: EDITION_TYPE?)

    /**
     * call to indicate the deletion has completed
     * @param content the edition to be removed
     */
    abstract fun deletionCompleted(content: EDITION_TYPE?)

    /**
     * Every row reports type 1, so getLayout always inflates ps_item_archive.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    /**
     * Returns the title text to be set for this edition object.
     * @param content the content object represented at the position
     */
    abstract fun getTitle(content: EDITION_TYPE?): String?

    /**
     * Returns the subtitle text to be set for this edition object.
     * @param content the content object represented at the position
     * @return the subtitle text to be set for this edition object
     */
    abstract fun getSubTitle( content: EDITION_TYPE?): String?

    /**
     * Loads the image for this edition object.
     * @param content the edition to be loaded
     * @return the url of the image to be loaded
     */
    abstract fun getImageUrl(content: EDITION_TYPE?): String

    /**
     * Loads the image for this edition object.
     * @param content the edition to be loaded
     * @return the path of the image to be loaded
     */
    abstract fun getImagePath( content: EDITION_TYPE?): String

    /**
     * Returns the content image height
     * @return the image height
     */
    abstract fun getImageHeight(): String
    /**
     * Invoked from the download button's click handler set in onBindViewHolder; exceptions it
     * throws are reported there.
     */
    abstract fun handleDownloadButtonClick(contentViewHolder: ContentViewHolder?, content: EDITION_TYPE?)


    /**
     * Updates the state of the download button to represent the state of the content
     * @param contentViewHolder the holder backing up the recyclerview
     * @param content the edition represented at the position
     */
    abstract fun updateDownloadButtonState(contentViewHolder: ContentViewHolder?, content: EDITION_TYPE?)

    /**
     * Values held in mItemState, keyed by a string per item.
     */
    enum class ITEM_STATE {
        DELETING
    }

    /**
     * Set the date formats used by getFormattedDate
     * @param inputFormat Date format of the raw date
     * @param inputSecondFormat Alternative date format of the raw date
     * @param outputFormat Date format to output
     */
    open fun setDateFormats(inputFormat: String, inputSecondFormat: String, outputFormat: String) {
        // An empty argument leaves the existing format for that slot untouched instead of clearing
        // it.
        try {
            if (!TextUtils.isEmpty(inputFormat)) {
                // Only the first input format is parsed as GMT. The second input format and the
                // output format use the device default zone and locale.
                mInputDateFormat = SimpleDateFormat(inputFormat,
                        Locale.getDefault())
                if (mInputDateFormat != null) {
                    mInputDateFormat!!.setTimeZone(TimeZone.getTimeZone("GMT"))
                }
            }
            if (!TextUtils.isEmpty(inputSecondFormat)) {
                mInputSecondDateFormat = SimpleDateFormat(inputSecondFormat,
                        Locale.getDefault())
            }
            if (!TextUtils.isEmpty(outputFormat)) {
                mOutputDateFormat = SimpleDateFormat(outputFormat,
                        Locale.getDefault())
            }
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.Companion.reportError(ce)
        }
    }

    /**
     * Set the scale type applied to the ImageView when top cropping is not used
     * in adapters.
     *
     * @param scaleType Scale type to apply to the ImageView (see ImageView.ScaleType for
     * list of values).
     */
    open fun setImageScaleType(scaleType: ImageView.ScaleType) {
        try {
            mImageScaleType = scaleType
            // A full rebind is needed because the scale type is applied only while loadImage runs
            // for each row.
            notifyDataSetChanged()
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.Companion.reportError(ce)
        }
    }

    /**
     * Update sub title for adapter.
     */
    protected open fun updateSubTitle(contentViewHolder:ContentViewHolder, content: EDITION_TYPE?) {
        // Rows whose layout has no subtitle view are skipped.
        if (contentViewHolder.subText != null) {
            contentViewHolder.subText?.text = getSubTitle(content)
        }
    }

    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        val holder = ContentViewHolder(view, mItemClickListener)
        // Button drawables are overridden only when the adapter has one set; otherwise the button
        // keeps its own defaults.
        if (mDownloadImage != null) {
            holder.mDownloadsBtn?.mDownloadImage = mDownloadImage
        }
        if (mDownloadCompleteImage != null) {
            holder.mDownloadsBtn?.mDownloadCompleteImage = mDownloadCompleteImage
        }
        return holder
    }

    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        try {
            // A null entry in the list leaves the recycled holder showing whatever it last bound.
            val content: EDITION_TYPE? = mList[position]
            if (content != null) {
                // The position is stored on the row so the shared item click listener can find
                // which entry was tapped.
                contentViewHolder.itemView.setTag(R.id.tag_metaPosition, position)
                if (contentViewHolder.text != null) {
                    contentViewHolder.text?.text = getTitle(content)
                }
                updateSubTitle(contentViewHolder, content)

                // Determine which picture to load
                contentViewHolder.itemView.post(Runnable { loadImage(contentViewHolder, content) })

                // download / shelf buttons
                if (contentViewHolder.mDownloadsBtn != null) {
                    // The handler is replaced on every bind so it captures the content at this
                    // position and not the one the holder showed before recycling.
                    contentViewHolder.mDownloadsBtn?.setClickHandler {
                        try {
                            handleDownloadButtonClick(contentViewHolder, content)
                        } catch (t: Throwable) {
                            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
                            ce.internalException = t
                            NewsstandManager.Companion.reportError(ce)
                        }
                    }
                    // Called after the handler is set so the button reflects the current content's
                    // download state.
                    updateDownloadButtonState(contentViewHolder, content)
                }
            }
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ce.internalException = t
            NewsstandManager.Companion.reportError(ce)
        }
    }
}
