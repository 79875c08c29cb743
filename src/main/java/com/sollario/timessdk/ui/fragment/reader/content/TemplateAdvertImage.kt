/*
 * Full-page advert fragment that shows a single advert image and opens its link in a web view when
 * tapped. setupViews binds the image view and hides the details panel, setupComponents attaches
 * the click handler, and loadTemplate then chooses the advert settings for the current screen
 * orientation and starts the image load. loadTemplate does nothing until setupViews has found the
 * image view, so that order matters. The image view's tags carry state between loading and
 * clicking: loadTemplate stores the advert link in tag_metaItem, and handleClickedImage reads it
 * back.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateAdvertConfig
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance

open class TemplateAdvertImage : TemplatePageFragment() {

    protected open var mImageUrl: String? = null
    protected open var mImageView: ImageView? = null
    protected open var mImageDetails: View? = null

    override fun getLayout(): Int {
        return R.layout.fragment_image
    }

    override fun setupViews(layoutView: View?) {
        super.setupViews(layoutView)
        try {
            mImageView = layoutView?.findViewById<ImageView>(R.id.layout_imageview)
            mImageDetails = layoutView?.findViewById(R.id.image_details)
            // The details panel stays hidden because an advert has no caption or credit to show.
            mImageDetails?.visibility = View.GONE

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

    override fun setupComponents() {
        super.setupComponents()
        try {
            mImageView?.setOnClickListener { v: View? ->
                handleClickedImage(
                    v
                )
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

    override fun decrypt(): Boolean {
        return false
    }

    protected open fun handleClickedImage(v: View?) {
        try {
            // This tag is set by loadTemplate from the orientation page URL; it is null before
            // loading, and a tap then does nothing.
            val linkUrl = v?.getTag(com.sollario.reader_sdk.R.id.tag_metaItem) as? String
            if (linkUrl != null && !TextUtils.isEmpty(linkUrl)) {
                var formattedLinkUrl = linkUrl
                if (!formattedLinkUrl.startsWith("http")) {
                    formattedLinkUrl = "https://$formattedLinkUrl"
                }
                val action = Action()
                action.name = Action.ActionName.OPEN_CUSTOM_VIEW
                // The default parameters are added first, then the custom view and URI parameters,
                // and the action is sent through notify.
                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
                action.addParam(Action.ActionParam.CUSTOM_VIEW, "webview")
                action.addParam(Action.ActionParam.URI, formattedLinkUrl)
                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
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

    override fun loadTemplate() {
        if (mImageView != null) {
            //Determine portrait versus landscape orientation
            val screenOrientation =
                context?.resources?.configuration?.orientation
            // Any orientation other than portrait counts as landscape, including when the context
            // or configuration is null.
            val screenOrientationText = if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                "portrait"
            } else {
                "landscape"
            }

            var imageUrl: String?
            val advert = getMTemplatePage()?.adverts?.get(0)
            val orientationPage: TemplateAdvertConfig? = advert?.orientation?.get(screenOrientationText)
            // A content URL must be present for the orientation, but the URL loaded below is built
            // from the "s3" remote config instead.
            if (orientationPage != null && !TextUtils.isEmpty(orientationPage.getContentUrl())) {
                val masked = orientationPage.remoteConfigs?.get("s3")
                if (masked != null) {
                    imageUrl = "https://" + masked.maskedDomain + "/" + masked.key

                    var imageOptions: ImageOptions? = null
                    imageOptions = ImageOptions()
                    imageOptions.placeholder =
                        ReaderManagerInstance.getInstance().imageManager.placeholderDrawable
                    // The image URL and the advert link are stored on the view so that the click
                    // handler can read the link later.
                    mImageView?.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, imageUrl)
                    mImageView?.setTag(com.sollario.reader_sdk.R.id.tag_metaItem, orientationPage.url)
                    ReaderManagerInstance.getInstance().imageManager.loadImage(mImageView, imageUrl, imageOptions, object : IContentManager.IContentListener<ByteContent?> {
                        override fun failed(exception: ContentException) {
                            Log.e(TemplateAdvertImage::class.java.simpleName, "failed: ", exception)

                            // The progress bar is hidden on failure as well as on success, so a
                            // failed advert leaves the placeholder image showing.
                            hideProgressBar()
                        }

                        override fun deliverContent(content: ByteContent?) {
                            Log.d(TemplateAdvertImage::class.java.simpleName, "deliverContent: ")

                            hideProgressBar()
                        }
                    })
                }
            }
        }
    }
}
