package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.widget.TouchImageView
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager

open class FragmentImage : FragmentImageAbstract<TemplateImage?>() {
    /**
     * Edition id from ARG_EDITION, used both for the low-resolution decision and for checkAsset;
     * stays null when the argument is absent.
     */
    protected open var mEditionGuid: String? = null

    override fun loadContent() {
        try {
            // With no parsed content the whole method does nothing, so no view is touched.
            if (mContent != null) {
                // Title
                if (mImageTitle != null) {
                    var title = ""
                    // The title is collapsed with GONE when the display name is null or empty, so
                    // it takes no space; with a name such as "Harbour at dusk" it is shown with
                    // that text.
                    var vis = View.GONE
                    if (!TextUtils.isEmpty(mContent!!.getDisplayName())) {
                        title = mContent!!.getDisplayName()
                        vis = View.VISIBLE
                    }
                    mImageTitle?.setText(title)
                    mImageTitle?.visibility = vis
                }

                // Description
                if (mImageDescription != null) {
                    var desc = ""
                    if (!TextUtils.isEmpty(mContent!!.getImageCopyright())) {
                        desc = mContent!!.getImageCopyright()
                    }
                    mImageDescription?.setText(desc)
                    mImageDescription?.movementMethod = LinkMovementMethod.getInstance()
                }

                // Image
                if (mImageView != null) {
                    // Without an SDK manager the flag stays false and url below is null, so no
                    // image is requested.
                    var lowRes: Boolean = false
                    val manager: SdkManager? = SdkManagerInstance.getInstance()
                    if (manager != null) {
                        lowRes = manager!!.shouldUseLowResImages(mEditionGuid)
                    }

                    // checkAsset gets the low-res flag, the full image and the small image
                    // together with the edition id and returns the URL to load.
                    val url: String? =
                        manager?.checkAsset(lowRes, mContent!!.getImage(), mContent!!.getImageSmall(), mEditionGuid)
                    if (!TextUtils.isEmpty(url)) {
                        // The URL is kept as a view tag so the delivery callback can tell whether
                        // the view is showing the placeholder URL.
                        mImageView?.setTag(R.id.tag_imageUrl, url)
                        ReaderManagerInstance.getInstance().imageManager.loadImage(
                                mImageView, url, mImageOptions,
                                object : IContentManager.IContentListener<ByteContent> {
                                    override fun failed(ex: ContentException) {
                                        Log.e(FragmentImage::class.java.simpleName, "failed: ", ex)
                                    }

                                    override fun deliverContent(content: ByteContent?) {
                                        try {
                                            // mImageView is read again at delivery time because
                                            // onDestroyView sets it to null; a delivery after the
                                            // view is gone then changes nothing.
                                            val imageView: TouchImageView? = mImageView
                                            if (imageView != null) {
                                                // The loaded scale type is applied only once content
                                                // arrives, so the placeholder and error scale types
                                                // in the options govern before that.
                                                if (mImageOptions != null && mImageOptions?.loadedScaleType != null) {
                                                    imageView!!.scaleType = mImageOptions?.loadedScaleType!!
                                                }
                                                val sdkManager =
                                                    SdkManagerInstance.getInstance()
                                                // The stored tag is compared to the SDK's
                                                // placeholder URL; only on a match does the view get
                                                // a white background.
                                                if (sdkManager?.placeholderImageUrl == imageView.getTag(
                                                        R.id.tag_imageUrl
                                                    )
                                                ) {
                                                    // Check if showing placeholder
                                                    imageView.setBackgroundColor(Color.WHITE)
                                                }
                                            }
                                        } catch (t: Throwable) {
                                            // Errors in the callback are reported instead of
                                            // thrown, because it runs outside the try block around
                                            // the load request.
                                            ReaderManager.reportError(
                                                ContentException(
                                                    ContentException.Reason.EXCEPTION,
                                                    javaClass.simpleName,
                                                    t
                                                )
                                            )
                                        }
                                    }
                                })
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        // super runs first so the content is already parsed; a missing bundle or key leaves the
        // edition id null.
        mEditionGuid = args?.getString(ARG_EDITION)
    }

    override fun createPageViewedAction(): Action {
        val action: Action = super.createPageViewedAction()
        // Keeps the base action's name and content parameter and only adds this screen's event
        // name.
        action.addParam(Action.ActionParam.EVENT_NAME, "screen.Image.ImageView")
        return action
    }

    companion object {
        /**
         * Same key string that FragmentOldArticle reads for its edition id.
         */
        private const val ARG_EDITION = "arg_edition_id"
    }
}
