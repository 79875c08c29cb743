/*
 * Shows one article image with its caption and credit, sizing it from styled attributes, dimension
 * resources and the screen width. bindImage is the entry point and its order matters: it sets the
 * aspect ratio constraint, settles the pixel width, fills caption and credit, builds the URL from
 * that width, and only then starts the Glide load. Glide reports back through this view's
 * RequestListener methods, or an inline listener for GIFs, which switch the image between
 * fixed-ratio and wrap-content height and wire the tap that opens the photo activity. The URL,
 * image id and width are state shared with those later callbacks.
 */
package com.calbevel.ink.metro.module.article.ui.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.calbevel.ink.metro.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.model.article.InlineImage
import unnamed.ColorResources
import unnamed.DimenIds
import unnamed.InlineImageBinding
import unnamed.TextStyler

@AndroidEntryPoint(ConstraintLayout::class)
class InlineImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_InlineImageView(context, attrs, defStyleAttr), RequestListener<Drawable> {
    companion object {
        /**
         * Known ratio labels matched against a numeric asset aspect; for example an aspect of 1.5
         * resolves to "3:2".
         */
        private val aspectRatios = mapOf("16:9" to 1.777778, "3:2" to 1.5, "1:1" to 1.0, "2:3" to 0.666667)
    }

    @Inject
    lateinit var imageUrlFormatter: ImageUrlFormatter

    @Inject
    lateinit var deviceInfo: DeviceInfo

    /**
     * Shown as the placeholder while any request is loading.
     */
    private val dividerDrawable = ColorDrawable(ContextCompat.getColor(context, ColorResources.dividers))
    private val errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_article_image_error)
    private val portraitImageWidth = context.resources.getDimension(DimenIds.article_element_portrait_width)
    private val defaultImageWidth = context.resources.getDimension(DimenIds.article_element_image_width)
    private val elementMargin = context.resources.getDimension(DimenIds.article_element_margin)

    /**
     * Inflated in init with attachToRoot true, so the layout's views become children of this view.
     */
    private var binding: InlineImageBinding

    /**
     * Built by formatImageUrl; stays empty when the formatter returns null, which also keeps
     * setupImageClick from adding a click handler.
     */
    private var imageUrl = ""

    private var image: InlineImage? = null

    private var imageId = ""

    private var imageTextHeight = 0

    /**
     * Zero means no width was set in XML; updateImageSize then picks one on the first bind, and
     * later binds keep it because it is no longer zero.
     */
    var imageWidth = 0F //hold width of image in pixels
        private set
    private var imageHeight = 0F
    private var captionFontId: Int = 0
    private var sourceFontId: Int = 0
    private var captionBackgroundColor: Int = 0

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = InlineImageBinding.inflate(inflater, this, true)
        // Attribute defaults: width and height 0 (unset), caption size 13sp, line spacing 1sp,
        // caption background color 0, which is fully transparent.
        val a = context.obtainStyledAttributes(attrs, R.styleable.InlineImageView, defStyleAttr, 0)
        this.imageWidth = a.getDimension(
            R.styleable.InlineImageView_imageWidth, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0F, a.resources.displayMetrics
            )
        )//if image width is not set keep 0
        this.imageHeight = a.getDimension(
            R.styleable.InlineImageView_imageHeight, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0F, a.resources.displayMetrics
            )
        )
        this.captionFontId =
            a.getResourceId(R.styleable.InlineImageView_captionFont, R.font.pt_sans_regular)// Default Caption font: PT_SANS_REGULAR
        this.sourceFontId =
            a.getResourceId(R.styleable.InlineImageView_sourceFont, R.font.pt_sans_italic)
        val captionSize = a.getDimension(
            R.styleable.InlineImageView_captionSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13f, a.resources.displayMetrics
            )// Default Caption size
        )
        binding.captionSize = captionSize

        val captionLineSpace = a.getDimension(
            R.styleable.InlineImageView_captionLineSpace, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 1f, a.resources.displayMetrics
            )
        )
        binding.captionLineSpace = captionLineSpace

        val captionColor = a.getColor(
            R.styleable.InlineImageView_captionColor,
            ContextCompat.getColor(context, R.color.article_caption_text_color)
        )
        binding.captionColor = captionColor

        this.captionBackgroundColor = a.getColor(
            R.styleable.InlineImageView_captionBackground, 0
        )
        // The TypedArray must be recycled once read; nothing uses it after this line.
        a.recycle()
    }

    /**
     * Walks the ContextWrapper chain from the given context via baseContext until an Activity
     * appears, returning null if the chain ends without one.
     */
    private fun findActivity(context: Context): Activity? = generateSequence(context) {
        if (it is ContextWrapper) it.baseContext else null
    }.filterIsInstance<Activity>().firstOrNull()

    private fun updateLayoutForAspectRatio() {
        // Runs from the load-success callbacks, by which time imageUrl has been set by bindImage.
        setupImageClick()
        if (image?.isAspectRatioDefined() == true) {
            //Width is equal to parent and height depends on image size ratio.
            binding.articleImage.apply {
                // Height 0 inside the ConstraintLayout lets the dimension ratio set by
                // applyAspectRatio derive the height from the width.
                layoutParams.height = 0
                adjustViewBounds = false
            }
        } else {
            //We tell the ImageView to adjust its bounds, so it will dynamically resize to the drawable's aspect ratio.
            //Width is equal to parent and height is depending on image dimension.
            binding.articleImage.apply {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                adjustViewBounds = true
            }
        }
    }

    private fun loadImage() {
        // Uses the application context so the request is not tied to one activity's lifecycle;
        // this view receives the success and failure callbacks.
        Glide.with(context.applicationContext).load(imageUrl)
            .placeholder(dividerDrawable).error(errorDrawable).listener(this)
            .into(binding.articleImage)
    }

    private fun loadGif(image: InlineImage) {
        Glide.with(context.applicationContext).load(GlideUrl(imageUrl))
            .placeholder(dividerDrawable).error(errorDrawable).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // On a GIF failure, rebuilds the URL with the fallback flag on and retries as
                    // a normal load; posting runs the retry after Glide finishes handling this
                    // failure.
                    binding.articleImage.post {
                        formatImageUrl(image, true)
                        loadImage()
                    }
                    // Returning false lets Glide still show errorDrawable for the failed GIF
                    // request.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    updateLayoutForAspectRatio()
                    return false
                }
            }).into(binding.articleImage)
    }

    private fun updateImageSize(
        isPortraitImageHasDefinedDefaultAspectRatio: Boolean, isHighlightImage: Boolean
    ) {
        // Only an unset width is chosen here; an XML width or one chosen on an earlier bind is
        // kept.
        if (imageWidth == 0F) {
            imageWidth = chooseWidth(isHighlightImage, isPortraitImageHasDefinedDefaultAspectRatio)
        }
        when {
            // A non-positive width falls back to the full screen width; highlight images then get
            // centered captions of screen width minus two margins, e.g. 1080 - 2 * 32 = 1016 px.
            imageWidth <= 0 -> {

                //The image takes the screen width.
                imageWidth = deviceInfo.getScreenWidth().toFloat()
                //highlight image caption layout params are set explicitly.
                if (isHighlightImage) {
                    val width = (deviceInfo.getScreenWidth() - 2 * this.elementMargin).toInt()
                    binding.articleImageCaptionText.layoutParams.width = width
                    binding.articleImageCreditText.layoutParams.width = width
                    binding.articleImageCaptionText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                    binding.articleImageCaptionText.setPadding(
                        0, 0, 0, resources.getDimensionPixelSize(DimenIds.medium_margin)
                    )
                }
            }
            else -> {
                setCaptionLayoutsToWidth(imageWidth)
            }
        }

        // A positive XML height is applied here, but updateLayoutForAspectRatio replaces it with 0
        // or wrap-content after a successful load.
        if (imageHeight > 0) {
            binding.articleImage.layoutParams.height = imageHeight.toInt()
        }

        binding.articleImage.layoutParams.width = imageWidth.toInt()
        requestLayout()
    }

    private fun formatImageUrl(img: InlineImage, landscapeFallBack: Boolean = false) {
        // Requests 70% of the view's pixel width, e.g. 1000 px asks for 700; a null result becomes
        // an empty string.
        imageUrl = imageUrlFormatter.toUrl(
            data = img.assetData,
            width = imageWidth * 0.7,
            useFallback = landscapeFallBack) ?: ""
    }

    private fun setCaptionLayoutsToWidth(width: Float) {
        // Captions are inset by elementMargin on both sides, e.g. width 600 with margin 24 gives
        // 552.
        val captionWidth = (width - 2 * elementMargin).toInt()
        binding.articleImageCaptionText.layoutParams.width = captionWidth
        binding.articleImageCreditText.layoutParams.width = captionWidth
    }

    private fun setMetadata(image: InlineImage) {
        val caption = image.assetData.caption.trim()
        val spannableCaption = SpannableStringBuilder(caption)
        TextStyler.applyStyle(spannableCaption, context, captionFontId, 0, spannableCaption.length)

        val source = image.assetData.credit?.trim()
        val spannableCaptionSource = SpannableStringBuilder(source.orEmpty())
        TextStyler.applyStyle(spannableCaptionSource, context, sourceFontId, 0, spannableCaptionSource.length)

        val sourceView = binding.articleImageCreditText
        // Invisible rather than gone keeps the credit's space reserved in the layout.
        if (source.isNullOrEmpty()) {
            sourceView.visibility = View.INVISIBLE
        } else {
            sourceView.visibility = View.VISIBLE
            sourceView.text = spannableCaptionSource
            imageTextHeight += TextStyler.measureHeight(spannableCaptionSource, binding.articleImageCreditText, imageWidth.toInt())
        }

        val captionView = binding.articleImageCaptionText
        if (caption.isNotEmpty()) {
            captionView.visibility = View.VISIBLE
            captionView.text = spannableCaption
            imageTextHeight = TextStyler.measureHeight(spannableCaption, binding.articleImageCaptionText, imageWidth.toInt())
        } else {
            captionView.visibility = View.INVISIBLE
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.articleLayout)
        constraintSet.setMargin(R.id.articleImage, ConstraintSet.BOTTOM, if (captionView.visibility == View.GONE) captionView.resources.getDimensionPixelSize(DimenIds.medium_margin) else 0)
        captionView.setBackgroundColor(captionBackgroundColor)
    }

    private fun applyAspectRatio(img: InlineImage, aspect: String?) {
        val set = ConstraintSet()
        set.clone(binding.articleLayout)
        // The ratio string is written into a cloned set and applied back, changing only the
        // image's constraint.
        set.setDimensionRatio(binding.articleImage.id, resolveAspectRatio(img, aspect))
        set.applyTo(binding.articleLayout)
    }

    private fun resolveAspectRatio(img: InlineImage, aspect: String?): String {
        // The asset's own aspect wins when it is within 0.01 of a known ratio: 1.78 matches "16:9"
        // (difference about 0.002); otherwise the caller's default is used, else "1:1".
        img.assetData.aspect?.let { aspectRatio ->
            aspectRatios.entries.firstOrNull { (_, ratio) -> abs(aspectRatio - ratio) < 0.01 }?.let {
                return it.key
            }
        }
        return aspect ?: "1:1"
    }

    /**
     * Checked in order: highlight images first, then portrait width only when the image also
     * defines an aspect ratio, otherwise the default width.
     */
    private fun chooseWidth(isHighlightImage: Boolean, isPortraitImageHasDefinedDefaultAspectRatio: Boolean): Float = when {
        isHighlightImage -> {
            //for highlight images width is equals to parent width------
            resources.getDimension(DimenIds.match_parent)
        }
        isPortraitImageHasDefinedDefaultAspectRatio && image?.isAspectRatioDefined() == true -> {
            portraitImageWidth
        }
        else -> {
            defaultImageWidth
        }
    }

    private fun setupImageClick() {

        // Without an Activity in the context chain, or without a URL, the image is left
        // unclickable.
        val activity = context?.let {
            findActivity(it)
        } ?: return

        if (imageUrl.isBlank()) return

        binding.articleImage.setOnClickListener {view ->
            openPhotoView(activity, this, view)
        }
    }

    private fun openPhotoView(
        activity: Activity,
        view: InlineImageView,
        imageView: View
    ) {
        // Passes the URL, the image view as shared element and imageId as its name, all read from
        // the view passed in.
        PhotoViewActivity.start(
            caller = activity,
            imageUrl = view.imageUrl,
            sharedElement = view.binding.articleImage,
            sharedElementName = view.imageId
        )
    }


    fun bindImage(
        image: InlineImage, defaultRatio: String? = null, isPortraitLayout: Boolean = false, isLeadImage: Boolean = false,
    ) {
        this.image = image
        // The ratio must be set before the size so the width decided next drives the height
        // through the constraint.
        applyAspectRatio(image, defaultRatio)
        // Width has to be settled before setMetadata measures the text and before formatImageUrl
        // sizes the URL.
        updateImageSize(isPortraitLayout, isLeadImage)
        setMetadata(image)
        formatImageUrl(image)
        imageId = image.assetData.id
        // GIFs go through loadGif, whose own listener retries with the fallback URL; all other
        // types use this view as the listener.
        if (image.assetData.mimeType == "image/gif") {
            loadGif(image)
        } else {
            loadImage()
        }
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the loaded drawable into the ImageView itself.
        updateLayoutForAspectRatio()
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Centers the error drawable at its own size instead of scaling it; returning false lets
        // Glide then display errorDrawable.
        binding.articleImage.scaleType = ImageView.ScaleType.CENTER
        return false
    }

}
