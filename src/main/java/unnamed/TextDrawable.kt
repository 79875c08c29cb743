/*
 * Draws a text label centred on a filled rectangle that covers the drawable's bounds. setText and
 * setTextSize change what is drawn and call invalidateSelf so the owner redraws it. draw paints
 * the background first and then the text over it. Alpha reaches both paints, while a colour filter
 * reaches only the text.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * A key's label drawn as text, centred in its bounds over a light background.
 */
class TextDrawable(private val context: Context) : Drawable() {

    private var text: String = ""

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.BLACK
        textAlign = Paint.Align.CENTER
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.rgb(0xEE, 0xEE, 0xEE)
    }

    fun setText(text: String) {
        this.text = text
        invalidateSelf()
    }

    /** The size in scaled pixels. */
    fun setTextSize(size: Float) {
        // The size is converted from sp with the screen's display metrics, so it follows the font
        // scale; for example, 14 sp at density 2 and font scale 1 gives 28 px.
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.resources.displayMetrics)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backgroundPaint)
        // Ascent is negative and descent is positive, so half their sum is the gap from the
        // baseline to the glyphs' middle; with ascent -20 and descent 6 that is -7, and the
        // baseline sits 7 px below the centre.
        val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // The background paint gets no filter, so it keeps its grey under any filter.
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
