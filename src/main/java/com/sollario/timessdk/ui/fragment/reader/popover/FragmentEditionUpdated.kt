/*
 * Shows a popover about an edition: it reads an edition guid from its arguments, binds its text,
 * image and button views from the layout, then looks up the matching published edition and fills
 * in its name, date and thumbnail. The isUpdate flag switches the title and button labels to their
 * update strings and decides which listener callback the download and continue buttons fire. Each
 * button first asks the listener to close the dialog, then hands its action over. Every stage
 * catches any Throwable and reports it through ReaderManager as a ContentException instead of
 * letting it escape.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

open class FragmentEditionUpdated : BaseFragment() {


    /**
     * Guid read from the arguments; used both to find the edition and as the value passed to
     * forceUpdateContent. Stays null when the argument is absent or is not a String.
     */
    protected open var mEditionGuid : String ?= null
    /**
     * Set from outside; when true the popover shows update wording and the buttons trigger a
     * forced content update or a standalone page instead of a new download.
     */
    open var isUpdate : Boolean = false
    /**
     * Receives the close and action callbacks; while it is null, button taps still run but nothing
     * happens.
     */
    open var mListener: IEditionUpdatedListener? = null

    protected open var mTitle : AppCompatTextView ?= null
    protected open var mEditionTitle : AppCompatTextView ?= null
    protected open var mEditionDate : AppCompatTextView ?= null
    protected open var mThumbnail : AppCompatImageView ?= null
    protected open var mDownloadButton : AppCompatButton ?= null
    protected open var mContinueButton : AppCompatButton ?= null

    /**
     * Closing is delegated to the listener; a failure here is reported and swallowed, so the
     * button handlers still go on to fire their action afterwards.
     */
    protected open fun closeFragment(){
        try {
            mListener?.closeDialog()
        }catch (e: Throwable){
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_reader_editionupdated
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        try {
            args?.let {
                if(it.containsKey("arg_edition_id")){
                    // The safe cast yields null instead of throwing when the value under the key
                    // is some other type.
                    mEditionGuid = it.get("arg_edition_id") as? String
                }
            }
        }catch (e: Throwable){
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
            )
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // Runs only when the SDK uses published editions, and relies on the view fields
            // assigned in setupViews; any view that is still null is skipped by the null-safe
            // calls.
            if(SdkManagerInstance.getInstance()?.isUsingPublishedEditions() == true){
                // Asks the published editions manager for a model filtered by this guid, then
                // takes the first entry of its flattened list whose editionGUID equals the guid; a
                // null at any step of the chain leaves edition null.
                var edition = SdkManagerInstance.getInstance()?.let { sdkManager ->

                    // Find the edition matching the guid
                    sdkManager.publishedEditionsManager?.let { manager ->
                        manager.getPublishedEditions(
                            null,
                            mEditionGuid
                        )?.let { model ->
                            model.flattenedList?.let { list ->
                                return@let list.firstOrNull { it.editionGUID == mEditionGuid }
                            }
                        }
                    }

                }

                // With no matching edition nothing below runs: the labels keep their layout text
                // and neither button gets a click listener.
                edition?.let { edition ->

                    SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.let { reader ->
                        if (reader.useEditionNameLoadingScreen) {
                            // The real edition name is shown only when reader styling exists and
                            // useEditionNameLoadingScreen is set; otherwise a generic name
                            // resource is used, and with no reader styling at all the title is
                            // left untouched.
                            mEditionTitle?.text = edition.name
                        } else {
                            mEditionTitle?.text = getString(R.string.loading_screen_default_edition_name)
                        }
                    }

                    // Setup Date
                    mEditionDate?.let { editionDate ->
                        editionDate.text = SdkManagerInstance.getInstance()?.formatTimeStampToDate(edition.date)
                    }

                    // Only the update case overrides these texts; otherwise the title and button
                    // labels come from the layout.
                    if (isUpdate) {
                        mTitle?.text = getString(R.string.editionUpdated_title_update)
                        mDownloadButton?.text = getString(R.string.editionUpdated_downloadButton_update)
                        mContinueButton?.text = getString(R.string.editionUpdated_continueButton_update)
                    }

                    mDownloadButton?.let {
                        it.setOnClickListener {
                            try {
                                // Closing runs before the callback, so the listener acts after the
                                // dialog has been asked to go away. In update mode the stored guid
                                // is passed to force a content refresh; otherwise a new edition
                                // download is requested.
                                closeFragment()

                                if (isUpdate) {
                                    mListener?.forceUpdateContent(mEditionGuid)
                                } else {
                                    mListener?.downloadNewEdition()
                                }
                            }catch (e: Throwable){
                                ReaderManager.reportError(
                                    ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
                                )
                            }
                        }
                    }

                    mContinueButton?.let {
                        it.setOnClickListener {
                            try {
                                closeFragment()

                                // In update mode the continue button opens the current page
                                // standalone, always passing true here; otherwise a tap only
                                // closes the popover.
                                if (isUpdate) {
                                    mListener?.openCurrentPageAsStandalone(isUpdate)
                                }
                            }catch (e: Throwable){
                                ReaderManager.reportError(
                                    ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
                                )
                            }
                        }
                    }

                    // Load the edition image into the thumbnail
                    edition.image?.let { image ->
                        if (!TextUtils.isEmpty(image)) {
                            // A null or empty image URL skips loading and leaves the thumbnail's
                            // layout image; otherwise the URL is recorded on the view under
                            // tag_imageUrl before the image manager is asked to load it.
                            mThumbnail?.let { target ->
                                target.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, image)

                                // Trigger image load via ReaderManager static reference
                                ReaderManagerInstance.getInstance()?.let { readerManager ->
                                    readerManager.getImageManager()?.let { imageManager ->
                                        imageManager.loadImage(
                                            target,
                                            image
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }catch (e: Throwable){
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
            )
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            root?.let {
                // Looks up the headline font's name in the edition browser's font map and resolves
                // it to a Typeface through the styling manager; a null name or typeface leaves the
                // layout's default font on the edition title.
                val fontName =
                    SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.editionBrowser?.getFontMap()?.get(
                        TemplateConsts.TemplateFonts.FONT_HEADLINE
                    )?.name
                var font =
                    SdkManagerInstance.getInstance()?.readerManager?.getStylingManager()
                        ?.getFont(fontName)

                // Brand colour from the app theme, converted to a colour int; it tints the
                // download button below.
                var brandColour = ColourUtils.convertRgbToColour(SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor)

                mTitle = it.findViewById(R.id.editionUpdated_title)
                mEditionTitle = it.findViewById(R.id.editionUpdated_editionTitle)
                font?.let { font ->
                    mEditionTitle?.setTypeface(font, Typeface.BOLD)
                }
                mEditionDate = it.findViewById(R.id.editionUpdated_editionDate)
                mDownloadButton = it.findViewById(R.id.editionUpdated_downloadButton)

                // A transparent result leaves the download button's background as designed;
                // otherwise SRC_ATOP paints the brand colour over the drawable only where it
                // already has pixels, keeping its shape.
                if(brandColour != Color.TRANSPARENT) {
                    mDownloadButton?.getBackground()?.setColorFilter(
                        PorterDuffColorFilter(
                            brandColour,
                            PorterDuff.Mode.SRC_ATOP
                        )
                    );
                }

                mContinueButton = it.findViewById(R.id.editionUpdated_continueButton)
                mThumbnail = it.findViewById(R.id.editionUpdated_thumbnail)
            }
        }catch (e: Throwable){
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
            )
        }
    }
}
