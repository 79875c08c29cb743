package com.sollario.timessdk.ui.fragment.published

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.utilities.ColourUtils

/**
 * Fragment whose edition fields must be assigned before setupComponents runs for their data to
 * appear. Each view field stays null until setupViews finds it, and setupComponents skips the
 * block for any view that is still null.
 */
open class PublishedEditionLoadingScreen : BaseFragment() {

    //Data Model
    open var mEdition: ReaderEdition? = null
    open var mPublishedEdition: PublishedEdition? = null
    open var mPullout: TemplatePullout? = null
    /**
     * Created in setupComponents; removeListener needs this same object and the same GUID to
     * unregister it from the downloads manager.
     */
    protected open var mListener: IPublishedEditionListener? = null


    //UI Elements
    protected open var mHeaderImage: AppCompatImageView? = null
    protected open var mCoverImage: AppCompatImageView? = null
    protected open var mWatermarkImage: AppCompatImageView? = null
    protected open var mEditionName: AppCompatTextView? = null
    protected open var mEditionDate: AppCompatTextView? = null
    protected open var mDownloadLabel: AppCompatTextView? = null
    protected open var mCopyrightText: AppCompatTextView? = null
    protected open var mProgressBar: ProgressBar? = null


    override fun getLayout(): Int = R.layout.fragment_published_loadingscreen


    /**
     * removeListener already catches its own errors. super.onDestroy sits after the try, so
     * fragment teardown continues even if listener removal fails.
     */
    override fun onDestroy() {
        try {
            removeListener()
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex))
        }
        super.onDestroy()
    }


    /**
     * Reads the GUID again at removal time, so mPublishedEdition and its publishedGUID must stay
     * unchanged after setupComponents for the matching listener to be removed. With no listener,
     * no edition or no GUID, nothing happens.
     */
    protected open fun removeListener() {
        try {
            if(mListener != null && mPublishedEdition != null) {
                val guid = mPublishedEdition!!.publishedGUID

                if(guid != null) {
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.getDownloadsManager()?.removeListener(
                            guid,
                            mListener!!)
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex))
        }
    }


    override fun setupComponents() {
        super.setupComponents()

        try {
            val instance = SdkManagerInstance.getInstance()

            //Edition Name
            val reader = instance?.configModel?.styling?.reader
            if(reader != null) {
                // The flag is a nullable Boolean, so null counts as false and shows the default
                // string. When the reader styling is missing, the layout's own text stays.
                if(reader.useEditionNameLoadingScreen == true) {
                    mEditionName?.let {
                        // The reader edition's publication name wins over the published edition's
                        // name; if both are null the text is set to null.
                        it.text = mEdition?.publicationName ?: mPublishedEdition?.name
                    }
                } else {
                    mEditionName?.let {
                        it.text = getString(R.string.loading_screen_default_edition_name)
                    }
                }
            }


            //Copyright Font Styling
            reader?.loadingScreen?.let {
                val font = it.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)
                if(font != null) {
                    mCopyrightText?.let {
                        val color = ColourUtils.convertRgbToColour(font.color)
                        // A result of Color.TRANSPARENT leaves the layout's text colour in place.
                        if(color != Color.TRANSPARENT) {
                            it.setTextColor(color)
                        }

                        if(!TextUtils.isEmpty(font.name))
                            it.setTypeface(instance?.readerManager?.stylingManager?.getFont(font.name))

                        // TextView.textSize is in sp, so a size of 14 gives 14sp; zero or negative
                        // sizes keep the layout's size.
                        if(font.size > 0) {
                            it.textSize = font.size.toFloat()
                        }
                    }
                }
            }

            //Setup Copyright Label
            val copyright = instance?.configModel?.app?.copyright
            // All three conditions are needed; otherwise the label keeps whatever text the layout
            // gives it.
            if (copyright != null && resources.getBoolean(R.bool.flag_showEditionLoadingCopyright) && copyright.isNotEmpty()) {
                mCopyrightText?.let {
                    it.text = copyright
                }
            }

            //Edition Date
            if(mPublishedEdition?.editionDate.isNullOrEmpty()) {
                if(mEdition is TemplateEdition) {
                    //Fall back to the template edition's epoch pub date
                    (mEdition as TemplateEdition).epochPubDate?.let { timeStamp ->
                        mEditionDate?.let {
                            it.text = instance?.formatTimeStampToDate(timeStamp)
                        }
                    }
                }
            } else {
                mPublishedEdition?.editionDate?.let {
                    mEditionDate?.let {
                        // The editionDate string itself is passed to formatTimeStampToDate, the
                        // same method used for the template's epoch date.
                        it.text = instance?.formatTimeStampToDate(mPublishedEdition?.editionDate)
                    }
                }
            }

            //Header Image
            mHeaderImage?.let {
                val logo = instance?.configModel?.header?.headerLogo

                if (!logo.isNullOrEmpty()) {
                    // Stores the logo URL on the view under tag_imageUrl before asking the image
                    // manager to load it; an empty or missing logo leaves the view as laid out.
                    it.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, logo)
                    ReaderManagerInstance.getInstance()?.imageManager?.loadImage(it, logo)
                }
            }

            //Cover Image
            mCoverImage?.let {
                // A pullout thumbnail takes precedence over the published edition's image. For
                // example, with a thumbnail set, the edition image is never loaded.
                val image = mPullout?.thumbnail ?: mPublishedEdition?.image

                if(!image.isNullOrEmpty()) {
                    it.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, image)
                    ReaderManagerInstance.getInstance()?.imageManager?.loadImage(it, image)
                }
            }

            //Setup Watermark if it exists
            mWatermarkImage?.let {
                val watermark = instance?.configModel?.app?.watermarkURL

                if(!watermark.isNullOrEmpty()) {
                    it.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, watermark)
                    ReaderManagerInstance.getInstance()?.imageManager?.loadImage(it, watermark)
                }
            }


            //Setup Downloading Queue Listener
            mListener = object : IPublishedEditionListener {

                override fun failed(ex: ContentException?) {

                }

                override fun downloadedFileList(fileList: PublishedEditionContentModel) {

                }

                override fun firstStageComplete(downloadedList: PublishedEditionContentModel?) {
                    updateDownloadLabel()
                }

                override fun secondStageComplete() {

                }

                override fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int) {
                    // Drives the bar with the current stage's counts rather than the overall
                    // current and total, so the bar restarts with each stage.
                    updateProgress(stageProgress, stageTotal)
                }
            }

            // Without a published edition or GUID, no listener is registered, and the progress bar
            // and download label are never updated.
            if(mListener != null && mPublishedEdition != null) {
                val guid = mPublishedEdition!!.publishedGUID

                if(guid != null) {
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.getDownloadsManager()?.addListener(
                            guid,
                            mListener!!)
                }
            }

        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex))
        }
    }


    override fun setupViews(root: View?) {
        super.setupViews(root)

        root?.let {
            try {
                // Looked up once and reused for the background and for every text and progress
                // colour below.
                val stylingManager = ReaderManagerInstance.getInstance().stylingManager

                stylingManager?.applyBackgroundColor(it, "reader_primary")
                mWatermarkImage = it.findViewById(R.id.published_loading_watermark)
                mCoverImage = it.findViewById(R.id.published_loading_coverImage)
                mHeaderImage = it.findViewById(R.id.published_loading_headerImage)

                mEditionName = it.findViewById<AppCompatTextView?>(R.id.published_loading_editionName)?.apply {
                    // The view's current colour is passed as the default for the
                    // "reader_text_primary" lookup.
                    setTextColor(stylingManager.getColor("reader_text_primary", currentTextColor))
                }

                mEditionDate = it.findViewById<AppCompatTextView?>(R.id.published_loading_editionDate)?.apply {
                    setTextColor(stylingManager.getColor("reader_text_primary", currentTextColor))
                }

                mDownloadLabel = it.findViewById<AppCompatTextView?>(R.id.published_loading_downloadLabel)?.apply {
                    setTextColor(stylingManager.getColor("reader_text_primary", currentTextColor))
                }

                mProgressBar = it.findViewById(R.id.published_loading_progressBar)
                mProgressBar?.let { pb ->
                    val color = stylingManager.getColor("progress_bar", SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor?.let { brandColor ->
                        when{
                            brandColor.isNotEmpty() -> {
                                ColourUtils.convertRgbToColour(brandColor)
                            }
                            else -> null
                        }

                    } ?: Int.MAX_VALUE)

                    // SRC_ATOP tints the bar's drawable with the chosen colour; a transparent
                    // result leaves the drawable's own colour.
                    if(color != Color.TRANSPARENT) {
                        pb.progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                }

                mCopyrightText = it.findViewById(R.id.published_loading_copyright)
            } catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(
                        ContentException.Reason.EXCEPTION,
                        javaClass.simpleName,
                        ex))
            }
        }
    }


    /**
     * Called from the listener's firstStageComplete to switch the label to the opening text.
     */
    protected open fun updateDownloadLabel() {
        try {
            // post runs the update on the view's UI thread. The inner try is needed because the
            // posted block runs later, outside the outer try, and getString throws if the fragment
            // is no longer attached by then.
            mDownloadLabel?.post {
                try {
                    mDownloadLabel?.text = getString(R.string.published_loading_opening)
                } catch (ex: Throwable) {
                    ReaderManager.reportError(ContentException(
                            ContentException.Reason.EXCEPTION,
                            javaClass.simpleName,
                            ex))
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex))
        }
    }


    /**
     * Sets progress first and then max from the stage counts; for example, 3 of 10 gives progress
     * 3 and max 10.
     */
    protected open fun updateProgress(current: Int, total: Int) {
        try {
            // The posted block runs later on the UI thread, so the catch below covers only the
            // post call itself.
            mProgressBar?.post {
                mProgressBar?.progress = current
                mProgressBar?.max = total
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    ex))
        }
    }

}
