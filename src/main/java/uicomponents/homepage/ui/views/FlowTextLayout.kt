/*
 * Draws a header and a secondary text directly on the canvas so that their lines flow beside an
 * image child, which is sized from ratio strings and loaded into a StoryTileImageView. Attributes
 * read in the constructor set up the paints, sizes and ratios. If no image size is given, the size
 * is computed from the view's width once layout has happened, and then the image is loaded. onDraw
 * breaks each text into lines with breakLineText, narrows lines beside the image with lineStartX,
 * and records contentHeight, which onMeasure uses when the height is not exact. layoutPending
 * makes the next onDraw request a new layout after a size change or detach, so the measured height
 * catches up with the drawn text.
 */
package uicomponents.homepage.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat

import com.bumptech.glide.Glide

import kotlin.math.max
import kotlin.properties.Delegates

import unnamed.R.dimen as DimenResources
import unnamed.R.font as FontResources
import unnamed.LayoutIds
import unnamed.R.styleable as StyleableResources
import androidx.core.content.res.ResourcesCompat as TypefaceLoader
import unnamed.ViewIdConstants

@SuppressLint()
class FlowTextLayout : RelativeLayout {
    /**
     * The two integer parts of a "left:right" ratio string; total is their sum, used when a ratio
     * splits a width.
     */
    data class RatioParts(val leftRatio: Int, val rightRatio: Int) {
        val total: Int get() = leftRatio + rightRatio
    }

    /**
     * Set at the end of onDraw and read by onMeasure when the height is not exact; it is zero
     * until the first draw.
     */
    private var contentHeight = 0

    /**
     * These paints change only through the observable properties below, so setting a font, size or
     * colour updates them at once.
     */
    private var headerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var woffPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * onDraw draws headerText first and then woffText; assigning either one does not itself
     * trigger a redraw.
     */
    var headerText: String
    var woffText: String
    /**
     * The gap added after a non-empty text block, before the next block starts.
     */
    var headerMarginBottom: Float
    var imageUrl: String?
    var thumbnailUrl: String?
    private var textImageRatio: String? = null
    private var imageSizeRatio: String? = null
    var wrapEnable: Boolean

    private var breakPoint = 0

    /**
     * Set by onSizeChanged and onDetachedFromWindow; the next onDraw clears it and requests
     * layout.
     */
    private var layoutPending = false

    /**
     * Each assignment reloads the typeface for the given font resource id into headerPaint.
     */
    var headerFont: Int by Delegates.observable(0) { _, _, _ ->
        headerPaint.typeface = TypefaceLoader.getFont(context, headerFont)
    }
    var headerSize: Float by Delegates.observable(0f) { _, _, _ ->
        headerPaint.textSize = headerSize
    }
    /**
     * Extra space added to each header line step; onDraw truncates it to whole pixels.
     */
    var headerLineSpace: Float = 0f
    var woffFont: Int by Delegates.observable(0) { _, _, _ ->
        woffPaint.typeface = TypefaceLoader.getFont(context, woffFont)
    }
    var woffSize: Float by Delegates.observable(0f) { _, _, _ ->
        woffPaint.textSize = woffSize
    }
    var woffLineSpace: Float = 0f
    var headerColor: Int by Delegates.observable(0) { _, _, _ ->
        headerPaint.color = headerColor
    }
    var woffColor: Int by Delegates.observable(0) { _, _, _ ->
        woffPaint.color = woffColor
    }

    /**
     * Writing width or height edits the story image's layout params in place without requesting
     * layout. The child must already be inflated when these are set.
     */
    var imageWidth by Delegates.observable(0f) { _, _, newValue: Float ->
        findViewById<ImageView>(ViewIdConstants.story_image).layoutParams.width = newValue.toInt()
    }
    var imageHeight by Delegates.observable(0f) { _, _, newValue: Float ->
        findViewById<ImageView>(ViewIdConstants.story_image).layoutParams.height = newValue.toInt()
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Without attributes these defaults stay: empty texts, wrapping on, no header margin and
        // no image URLs.
        headerText = ""
        woffText = ""
        wrapEnable = true
        headerMarginBottom = 0f
        imageUrl = null
        thumbnailUrl = null

        this.isSaveEnabled = true

        // Inflation must come before the attribute block, because setting imageWidth and
        // imageHeight looks up the story image child.
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_flow_text, this, true)

        attrs?.let { attr ->
            val t: TypedArray = context.obtainStyledAttributes(
                attr,
                StyleableResources.FlowTextLayoutAttributes,
                defStyleAttr, 0
            )

            // Attribute defaults: header 20sp, secondary text 16sp, line spacing 0, both colours
            // black, header margin 10dp, image size 0.
            wrapEnable = t.getBoolean(StyleableResources.FlowTextLayoutAttributes_wrapEnable, true)
            woffText = t.getString(StyleableResources.FlowTextLayoutAttributes_woffText) ?: ""
            headerText = t.getString(StyleableResources.FlowTextLayoutAttributes_headerText) ?: ""
            headerFont =
                t.getResourceId(StyleableResources.FlowTextLayoutAttributes_headerFont, FontResources.primary_bold)
            woffFont =
                t.getResourceId(StyleableResources.FlowTextLayoutAttributes_woffFont, FontResources.secondary_regular)
            headerSize = t.getDimension(
                StyleableResources.FlowTextLayoutAttributes_headerSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 20f, t.resources.displayMetrics
                )
            )
            headerLineSpace = t.getDimension(
                StyleableResources.FlowTextLayoutAttributes_headerLineSpace,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 0f, t.resources.displayMetrics
                )
            )
            woffSize = t.getDimension(
                StyleableResources.FlowTextLayoutAttributes_woffSize,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16f, t.resources.displayMetrics
                )
            )
            woffLineSpace = t.getDimension(
                StyleableResources.FlowTextLayoutAttributes_woffLineSpace,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 0f, t.resources.displayMetrics
                )
            )
            headerColor = t.getColor(StyleableResources.FlowTextLayoutAttributes_headerColor, Color.BLACK)
            woffColor = t.getColor(StyleableResources.FlowTextLayoutAttributes_woffColor, Color.BLACK)
            imageUrl = t.getString(StyleableResources.FlowTextLayoutAttributes_imageUrl)
            thumbnailUrl = t.getString(StyleableResources.FlowTextLayoutAttributes_thumbnailUrl)
            imageWidth = t.getDimension(
                StyleableResources.FlowTextLayoutAttributes_imageWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, t.resources.displayMetrics)
            )

            imageHeight = t.getDimension(
                StyleableResources.FlowTextLayoutAttributes_imageHeight,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, t.resources.displayMetrics)
            )

            textImageRatio = t.getString(StyleableResources.FlowTextLayoutAttributes_textImageRatio)
            imageSizeRatio = t.getString(StyleableResources.FlowTextLayoutAttributes_imageSizeRatio)

            headerMarginBottom = t.getDimension(
                StyleableResources.FlowTextLayoutAttributes_headerMarginBottom,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, t.resources.displayMetrics
                )
            )
            // Attribute default is 0.
            breakPoint = t.getInt(StyleableResources.FlowTextLayoutAttributes_breakPoint, 0)

            // Releases the typed array; it must not be read after this.
            t.recycle()
        }

        // With no explicit size, the image size depends on the measured width. It is computed now
        // if layout is done and no new layout is pending, otherwise on the first layout change.
        if (imageWidth == 0f && imageHeight == 0f) {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Layout has happened
                layoutImage(measuredWidth)
                loadImage()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the size is computed once and
                        // later width changes do not resize the image.
                        view.removeOnLayoutChangeListener(this)
                        layoutImage(view.measuredWidth)
                        loadImage()
                    }
                })
            }
        } else {
            // An explicit size is kept as given, and the image is loaded right away.
            loadImage()
        }

        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Example: fullWidth 1000, small_margin 40, textImageRatio "2:1" and imageSizeRatio "4:3" give
     * a content width of 960, an image width of 960*1/3 = 320 and an image height of 320*3/4 =
     * 240.
     */
    private fun layoutImage(fullWidth: Int) {
        val actualContentWidth = fullWidth - context.resources.getDimension(DimenResources.small_margin)
        imageWidth = calcImageWidth(actualContentWidth)
        imageHeight = calcImageHeight(imageWidth)
    }

    /**
     * Trims the string and splits it on ':'; only the first two parts are read. Each part is
     * parsed with toInt, so a part that is not an integer throws NumberFormatException.
     */
    private fun parseRatio(ratio: String?): RatioParts {
        val parts = ratio?.trim()?.split(":") ?: listOf("1", "1")

        return RatioParts(
            leftRatio = parts[0].toInt(),
            rightRatio = parts[1].toInt()
        )
    }

    private fun calcImageHeight(imageWidth: Float): Float {
        val sizeRatio = parseRatio(imageSizeRatio)
        // The size ratio reads as width:height, so "16:9" gives width * 9 / 16.
        return (imageWidth * sizeRatio.rightRatio / sizeRatio.leftRatio)
    }

    // Calculate the width of the image within the text
    private fun calcImageWidth(actualContentWidth: Float): Float {
        val ratio = parseRatio(textImageRatio)
        // The right part is the image's share of the total, so "2:1" gives the image one third of
        // the width.
        return (actualContentWidth * ratio.rightRatio / ratio.total)
    }

    private fun breakLineText(
        text: String, width: Float,
        paint: TextPaint
    ): String {
        // breakText returns how many characters from the start fit within width.
        var len = paint.breakText(text, true, width, null)
        // Do not break words in half
        val isNotDone = len != 0 && len != text.length && text[len - 1] != ' '
        // Example with "hello world": if 7 characters fit, the cut falls inside "world", so it
        // moves back to after the space and gives "hello ". If 5 fit, the next character is a
        // space, so it is taken as well, giving "hello ", which can be wider than width by that
        // space.
        if (isNotDone) {
            val nextChar = if (text.length > len) text[len] else ' '
            when {
                nextChar == ' ' -> {
                    len++
                }
                else -> {
                    val lastSpace = text.substring(0, len).lastIndexOf(' ')
                    // If there is no space, or only one at index 0, the cut stays mid-word, so a
                    // single word wider than the line is still split.
                    if (lastSpace > 0) len = lastSpace + 1
                }
            }
        }
        return if (len > 0) text.substring(0, len) else ""
    }

    /**
     * Uses the first child as the image and widens its bounds by its left and right margins and
     * bottom margin; the left edge also moves by its left padding.
     */
    private fun getImageRect() = Rect().apply {
        val v = getChildAt(0)
        val p = v.layoutParams as RelativeLayout.LayoutParams
        left = v.left - p.leftMargin - v.paddingLeft
        top = v.top
        right = left + p.leftMargin + v.width + p.rightMargin
        bottom = top + v.height + p.bottomMargin
    }

    // Calculate the available width of each line
    private fun lineStartX(image: Rect, lineTop: Float,
                           lineHeight: Int): Float {
        // Text stops at the image's left edge when wrapping is on and the baseline is beside the
        // image. It runs to the end padding when the image starts below the baseline or ends more
        // than one line height above it. Example: width 1000, start and end padding 20 and image
        // left 600 give 580 beside the image and 960 elsewhere.
        val close = when {
            !wrapEnable -> false
            image.top > lineTop -> true
            image.bottom < lineTop - lineHeight -> true
            else -> false
        }
        return (if (close) width.toFloat() - paddingEnd
        else image.left.toFloat()) - paddingStart
    }

    private fun loadImage() {
        // The Glide request uses the application context, so it follows the application lifecycle
        // rather than an activity's.
        findViewById<StoryTileImageView>(ViewIdConstants.story_image)
            .loadImage(imageUrl, thumbnailUrl, Glide.with(context.applicationContext))
    }

    fun updateImageUrls(
        imageUrl: String?,
        thumbnailUrl: String?
    ) {
        // Replaces both URLs and reloads at once; the image size is not recomputed.
        this.imageUrl = imageUrl
        this.thumbnailUrl = thumbnailUrl
        loadImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Marks a pending layout so the first draw after reattaching re-measures with a fresh
        // contentHeight.
        layoutPending = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val image = getImageRect()
        var lineTop = 0f
        var baseline = 0f
        var descent = 0f
        // The header is drawn with its paint and spacing, then these switch to the secondary ones
        // for woffText.
        val lines = listOf(headerText, woffText)
        var paint = headerPaint
        var startY = paddingBottom.toFloat()
        var lineSpace = headerLineSpace.toInt()
        for (txt in lines) {
            // Ascent is negative, so the first baseline lies one ascent height below startY.
            lineTop = startY - paint.fontMetrics.ascent
            // The line step is the font's recommended line spacing plus the extra line space.
            val h = paint.getFontMetricsInt(null) + lineSpace
            var remain = txt
            var i = 0
            // An empty line still advances the baseline through i. Once the line width can no
            // longer grow and nothing fits, the rest of the text is not drawn.
            while (remain.isNotEmpty()) {
                baseline = lineTop + i * h
                // The width available to each line depends on whether its baseline is beside the
                // image.
                val line = breakLineText(
                    remain, lineStartX(image, baseline, h),
                    paint
                )
                canvas.drawText(line, paddingStart.toFloat(), baseline, paint)
                if (line.isNotEmpty()) {
                    remain = remain.substring(line.length, remain.length)
                } else if (!wrapEnable || image.bottom < baseline - h) {
                    break
                }
                i++
            }
            // Only a non-empty block advances startY and sets descent, so an empty header lets the
            // secondary text start at the top without the margin. Example: a header with 2 lines,
            // h 60 and margin 30 moves startY down by 150.
            if (txt.isNotEmpty()) {
                startY += i * h + headerMarginBottom
                descent = paint.fontMetrics.descent
            }
            paint = woffPaint
            lineSpace = woffLineSpace.toInt()
        }
        // Example: an image ending at 300, a last baseline of 280 and a descent of 12 give
        // max(300, 292) = 300.
        contentHeight = max(image.bottom, (baseline + descent).toInt())
        // Requesting layout from draw lets onMeasure use the contentHeight just computed; clearing
        // the flag limits this to one request per size change or detach.
        if (layoutPending) {
            layoutPending = false
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        // Without an exact width, the current width is kept, which is zero before the first
        // layout.
        val width = if (wMode == MeasureSpec.EXACTLY) wSize else this.width
        // A height that is not exact uses the last drawn contentHeight, and the result is raised
        // to at least imageHeight. Before any draw, contentHeight is 0, so an imageHeight of 240
        // gives 240.
        val height = if (hMode == MeasureSpec.EXACTLY) {
            hSize
        } else {
            contentHeight
        }
        setMeasuredDimension(
            width,
            if (height < imageHeight) imageHeight.toInt() else height
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size can change the line breaks, so the next draw requests another layout.
        layoutPending = true
    }

    fun setOnImageClickListener(listener: OnClickListener) {
        // The listener goes only to the story image, not to the whole layout.
        findViewById<StoryTileImageView>(ViewIdConstants.story_image)
            .setOnClickListener(listener)
    }

    companion object
}
