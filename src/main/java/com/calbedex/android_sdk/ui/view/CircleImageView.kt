/*
 * Draws an image clipped to a rounded shape, with an optional stroked border and a filled
 * background. Every image setter goes through loadBitmapFromDrawable, which caches the drawable as
 * a bitmap. Size and padding changes go through updateBounds, which recomputes the rectangles and
 * radii and then calls updateShaderMatrix, which sets shaderDirty. onDraw rebuilds the
 * BitmapShader only when that flag is set, and it repaints the cached bitmap when the drawable
 * reports an invalidation. Paint values set before setupPaints runs are stored and applied by
 * setupPaints. Touches outside the circle are refused, and a pulsing alpha animation marks
 * loading.
 */
package com.calbedex.android_sdk.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import unnamed.CircleOutlineProvider
import unnamed.StoriesViewStyleable

internal class CircleImageView : AppCompatImageView {
    /**
     * imageRect is outerRect inset by half of itemBorderPadding on each side; the image is drawn
     * inside it and the shader is aligned to it.
     */
    private val imageRect = RectF()
    private val outerRect = RectF()
    private val shaderMatrix = Matrix()
    private val imagePaint = Paint()
    private val borderPaint = Paint()
    private val backgroundPaint = Paint()

    /**
     * Cached copy of the current drawable. bitmapCanvas is set only when that bitmap is mutable,
     * so an immutable bitmap is never redrawn on invalidation.
     */
    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null

    private var imageOffset: Float = 0.0f
    private var circleRadius: Float = 0.0f
    private var innerRadius: Float = 0.0f

    /**
     * setupDone stays false until setupPaints runs at the end of a constructor, so setters called
     * before then skip touching the paints.
     */
    private var setupDone: Boolean = false
    private var shaderDirty: Boolean = false
    private var drawableDirty: Boolean = false
    private var imageVisible: Boolean = true

    private var circleBackgroundColor: Int = 0

    constructor(context: Context) : super(context) {
        setupPaints()
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {

        // Reads the civ_ attributes; recycle must follow so the TypedArray goes back to its pool.
        val styledAttributes =
            context.obtainStyledAttributes(attrs, StoriesViewStyleable.CircleImageView, defStyle, 0)

        borderWidth = styledAttributes.getDimensionPixelSize(StoriesViewStyleable.CircleImageView_civ_border_width, 0)
        borderColor = styledAttributes.getColor(StoriesViewStyleable.CircleImageView_civ_border_color, DEFAULT_BORDER_COLOR)
        styledAttributes.getBoolean(StoriesViewStyleable.CircleImageView_civ_border_overlay, DEFAULT_BORDER_OVERLAY)
        circleBackgroundColor = styledAttributes.getColor(
            StoriesViewStyleable.CircleImageView_civ_circle_background_color, DEFAULT_CIRCLE_BACKGROUND_COLOR
        )

        styledAttributes.recycle()

        setupPaints()
    }

    override fun getColorFilter(): ColorFilter? = currentColorFilter

    override fun getImageAlpha(): Int = currentImageAlpha

    private var loadingAnimation: ObjectAnimator? = null

    /** The story's video loads: the image pulses until [stopLoadingAnimation]. */
    fun startLoadingAnimation() {
        // Cancels any running pulse first so two animators never compete over alpha.
        loadingAnimation?.cancel()
        loadingAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.5f).apply {
            // Fades between full and half opacity every 600 ms, reversing until it is cancelled.
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopLoadingAnimation() {
        loadingAnimation?.cancel()
        loadingAnimation = null
        // Cancelling leaves alpha wherever the pulse stopped, so it is reset to fully opaque here.
        alpha = 1f
    }

    fun hideImage() {
        // Only the image layer is suppressed; the background and the border are still drawn.
        imageVisible = false
        invalidate()
    }

    fun showImage() {
        imageVisible = true
        invalidate()
    }

    /**
     * Flags that the drawable has to be redrawn into [bitmap].
     */
    override fun invalidateDrawable(dr: Drawable) {
        // onDraw consumes this flag and repaints the drawable into bitmapCanvas before drawing.
        drawableDirty = true
        super.invalidateDrawable(dr)
    }

    override fun onDraw(canvas: Canvas) {
        if (circleBackgroundColor != 0) {
            canvas.drawRoundRect(
                imageRect.left, imageRect.top, imageRect.width(), imageRect.height(),
                radius, radius, backgroundPaint
            )
        }
        if (bitmap != null && imageVisible) {
            val targetCanvas = bitmapCanvas

            // Redraw a changed drawable into the cached bitmap
            if (drawableDirty && targetCanvas != null) {
                drawableDirty = false
                val drawable = this.drawable
                drawable.setBounds(0, 0, targetCanvas.width, targetCanvas.height)
                drawable.draw(targetCanvas)
            }

            if (shaderDirty) {
                shaderDirty = false
                // Rebuild the shader so it uses the current shader matrix
                val bitmapShader =
                    BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                bitmapShader.setLocalMatrix(shaderMatrix)
                imagePaint.shader = bitmapShader
            }

            // The image is shifted by imageOffset and filled through the shader built from
            // shaderMatrix.
            canvas.drawRoundRect(
                imageRect.left + imageOffset, imageRect.top + imageOffset, imageRect.width(),
                imageRect.height(), radius, radius, imagePaint
            )
        }
        if (borderWidth > 0) {
            canvas.drawRoundRect(
                outerRect.left, outerRect.top, outerRect.width(),
                outerRect.height(), innerRadius, innerRadius, borderPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure-spec mode is ignored: a spec size of 100 with border 4 and padding 6 gives
        // 100 + 2 * (4 + 6) = 120 before the view padding is added.
        val intrinsicWidth = MeasureSpec.getSize(widthMeasureSpec) + 2 * (this.borderWidth + this.itemBorderPadding.toInt())
        val intrinsicHeight = MeasureSpec.getSize(heightMeasureSpec) + 2 * (this.borderWidth + this.itemBorderPadding.toInt())
        setMeasuredDimension(intrinsicWidth + this.paddingLeft + this.paddingRight, intrinsicHeight + this.paddingTop + this.paddingBottom)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBounds()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y
        // Before the first layout outerRect is empty, and every touch is passed on.
        if (!outerRect.isEmpty) {
            val xPow = Math.pow((touchX - outerRect.centerX()).toDouble(), 2.0)
            val yPow = Math.pow((touchY - outerRect.centerY()).toDouble(), 2.0)
            // Point-in-circle test against the centre of outerRect: with centre (50, 50) and
            // radius 50, a touch at (95, 95) gives 2025 + 2025 = 4050 > 2500, so the touch is
            // refused.
            if (!(xPow + yPow <= Math.pow(circleRadius.toDouble(), 2.0))) {
                return false
            }
        }
        if (super.onTouchEvent(event)) {
            return true
        }
        return false
    }

    /**
     * Rebuilds [bitmap] and [bitmapCanvas] from the current drawable and
     * refreshes the shader matrix once the paints are set up.
     */
    private fun loadBitmapFromDrawable() {
        val drawable = this.drawable
        var bitmap: Bitmap? = null

        if (drawable != null) {
            // A BitmapDrawable supplies its bitmap directly; any other drawable is rendered into a
            // new ARGB_8888 bitmap.
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
            } else {
                try {
                    if (drawable is ColorDrawable) {
                        // A ColorDrawable has no intrinsic size, so a 2 x 2 bitmap is enough to
                        // hold its single color.
                        bitmap = Bitmap.createBitmap(
                            COLORDRAWABLE_DIMENSION, COLORDRAWABLE_DIMENSION,
                            BITMAP_CONFIG
                        )
                    } else {
                        bitmap = Bitmap.createBitmap(
                            drawable.intrinsicWidth, drawable.intrinsicHeight,
                            BITMAP_CONFIG
                        )
                    }

                    val canvas = Canvas(bitmap!!)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                    bitmap = null
                }

            }
        }

        this.bitmap = bitmap
        // A canvas is kept only for mutable bitmaps, because drawing into an immutable one throws.
        bitmapCanvas = if (this.bitmap != null && this.bitmap!!.isMutable) Canvas(this.bitmap!!) else null

        // Before setupPaints runs the paint is left alone; once the view has a size, updateBounds
        // builds the matrix.
        if (setupDone) {
            if (this.bitmap != null) {
                updateShaderMatrix()
            } else {
                imagePaint.shader = null
            }
        }
    }

    /**
     * Recomputes [outerRect], [imageRect], [circleRadius] and [innerRadius]
     * from the view size, padding and border, then updates the shader matrix.
     */
    private fun updateBounds() {
        // Nothing is computed before the first layout; onSizeChanged calls this again once a size
        // exists.
        if (this.width == 0 || this.height == 0) {
            return
        }

        // Example: a 120 x 120 view with border 4 and no padding gives an outerRect from (4, 4) to
        // (120, 120).
        val width = this.width - borderWidth
        val height = this.height - borderWidth
        val xStart = this.paddingLeft + this.borderWidth.toFloat()
        val yStart = this.paddingTop + this.borderWidth.toFloat()

        outerRect.set(
            RectF(
                xStart, yStart, width.toFloat() + xStart,
                height.toFloat() + yStart
            )
        )

        // The circle radius fits the shorter side; in the example above that is min(58, 58) = 58.
        circleRadius = Math.min(outerRect.height() / 2.0f, outerRect.width() / 2.0f)
        imageRect.set(
            outerRect.left + itemBorderPadding / 2,
            outerRect.top + itemBorderPadding / 2,
            outerRect.right - itemBorderPadding / 2,
            outerRect.bottom - itemBorderPadding / 2
        )

        // Without a border no extra inset is applied, so innerRadius equals radius.
        val extraSpace = when {
            borderWidth > 0 -> borderWidth + itemBorderPadding
            else -> 0.0f
        }

        val diameter = Math.min(imageRect.height(), imageRect.width())
        // Scales the corner radius up by the ratio of the image diameter to the diameter minus the
        // inset: radius 40, diameter 100, border 4 and padding 6 give 40 * 100 / 80 = 50.
        innerRadius = radius * diameter / (diameter - extraSpace * 2)

        updateShaderMatrix()
    }

    /**
     * Scales and translates [shaderMatrix] so that the bitmap is
     * scaled according to [ImageView.ScaleType.CENTER_CROP] and
     * centered.
     * Lastly, we set a flag that the shader needs to be repositioned.
     */
    private fun updateShaderMatrix() {
        // With no bitmap the matrix is left unchanged and no shader rebuild is flagged.
        val bitmap = this.bitmap ?: return

        // Resets to identity so that the scale and translation start fresh on each call.
        shaderMatrix.set(null)

        val imageWidth = bitmap.height.toFloat()
        val imageHeight = bitmap.width.toFloat()

        val dimension: Float
        var dx = 0.0f
        var dy = 0.0f

        // The side that would otherwise leave a gap is scaled to fill, and the other side
        // overflows equally: a 200 x 100 bitmap in a 100 x 100 rect takes the first branch, scales
        // by 100 / 100 = 1 and shifts horizontally by (100 - 200) / 2 = -50.
        if (imageHeight * imageRect.height() > imageRect.width() * imageWidth) {
            dimension = imageRect.height() / imageWidth
            dx = (imageRect.width() - imageHeight * dimension) * 0.5f
        } else {
            dimension = imageRect.width() / imageHeight
            dy = (imageRect.height() - imageWidth * dimension) * 0.5f
        }

        shaderMatrix.setScale(dimension, dimension)
        // The shift is converted to whole pixels and offset to the corner of imageRect, because
        // the shader maps bitmap coordinates from the canvas origin.
        shaderMatrix.postTranslate(
            (dx + 0.5f).toInt() + imageRect.left,
            (dy + 0.5f).toInt() + imageRect.top
        )

        // onDraw builds a new BitmapShader on its next pass.
        shaderDirty = true
    }

    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        // Only enabling is refused; false is accepted and ignored.
        if (adjustViewBounds) {
            throw IllegalArgumentException("adjustViewBounds not supported.")
        }
    }

    override fun setColorFilter(cf: ColorFilter) {
        // The same instance returns early; the filter is stored even before setup so that
        // setupPaints can apply it.
        if (cf === this.currentColorFilter) {
            return
        }

        this.currentColorFilter = cf

        if (setupDone) {
            imagePaint.colorFilter = currentColorFilter
        }
    }

    override fun setImageAlpha(alpha: Int) {
        // Keeps only the low eight bits, so 300 becomes 44.
        val newAlpha = alpha and 0xFF

        if (newAlpha == this.currentImageAlpha) {
            return
        }

        this.currentImageAlpha = newAlpha

        if (setupDone) {
            imagePaint.alpha = currentImageAlpha
        }
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        // Each image setter reloads the cached bitmap after the superclass has swapped the
        // drawable.
        loadBitmapFromDrawable()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        loadBitmapFromDrawable()
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        super.setImageResource(resId)
        loadBitmapFromDrawable()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        loadBitmapFromDrawable()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        updateBounds()
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top, end, bottom)
        updateBounds()
    }

    /**
     * @param scaleType Only CENTER_CROP will be respected by CircleImageView.
     */
    override fun setScaleType(scaleType: ImageView.ScaleType) {
        // CENTER_CROP is accepted without being passed on, since setupPaints has already set it on
        // the superclass.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw IllegalArgumentException(
                String.format(
                    "ScaleType %s not supported.",
                    scaleType
                )
            )
        }
    }

    /**
     * Border plus padding, truncated: padding 6.5 and border 4 give 10.
     */
    val videoPosterPadding: Int
        get() = (itemBorderPadding + borderWidth).toInt()

    var borderColor: Int = DEFAULT_BORDER_COLOR
        set(borderColor) {
            if (borderColor == this.borderColor) {
                return
            }

            field = borderColor
            borderPaint.color = this.borderColor
        }

    var itemBorderPadding: Float = 0f
        set(value) {
            if (value == field) {
                return
            }

            field = value
            // imageOffset is half of border plus padding, so border 4 and padding 6 give 5.
            imageOffset = ((this.borderWidth + value) / 2.0f)
            updateBounds()
        }

    var radius: Float = 0f
        set(value) {
            if (value == field) {
                return
            }
            field = value
        }

    private var currentColorFilter: ColorFilter? = null
    private var currentImageAlpha: Int = 255


    /**
     * The width of the border in pixels, or 0 if no border is to be displayed.
     */
    var borderWidth: Int = 0
        set(borderWidth) {
            if (borderWidth == field) {
                return
            }

            // Uses the incoming width before field is written, so the offset matches the new
            // value.
            imageOffset = (this.itemBorderPadding + borderWidth) / 2
            field = borderWidth
            borderPaint.strokeWidth = field.toFloat()
            updateBounds()
        }

    /**
     * Initializes all [Paint]s and the outline provider.
     */
    private fun setupPaints() {
        // Marks the paints as ready, so later setColorFilter and setImageAlpha calls apply
        // straight to imagePaint.
        setupDone = true

        // To make sure our rendering remains the same when using a custom scaleType,
        // we make the scaleType static.
        super.setScaleType(DEFAULT_SCALE_TYPE)

        imagePaint.isAntiAlias = true
        imagePaint.isDither = true
        imagePaint.isFilterBitmap = true
        imagePaint.alpha = currentImageAlpha
        imagePaint.colorFilter = currentColorFilter

        borderPaint.style = Paint.Style.STROKE
        borderPaint.isAntiAlias = true
        borderPaint.color = borderColor
        borderPaint.strokeWidth = borderWidth.toFloat()

        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.isAntiAlias = true
        backgroundPaint.color = circleBackgroundColor

        outlineProvider = CircleOutlineProvider(this)

        // The itemBorderPadding and borderWidth setters overwrite this with half of the same sum
        // once either value changes.
        imageOffset = borderWidth + this.itemBorderPadding
    }

    companion object {

        val DEFAULT_SCALE_TYPE: ImageView.ScaleType  =ImageView.ScaleType.CENTER_CROP

        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888

        private const val BLACK_COLOR = -0x1000000
        private const val DEFAULT_BORDER_COLOR: Int = BLACK_COLOR
        private const val DEFAULT_BORDER_OVERLAY: Boolean = false
        private const val DEFAULT_CIRCLE_BACKGROUND_COLOR: Int = Color.TRANSPARENT

        /**
         * Side length of the bitmap made for a ColorDrawable.
         */
        private const val COLORDRAWABLE_DIMENSION = 2
    }
}
