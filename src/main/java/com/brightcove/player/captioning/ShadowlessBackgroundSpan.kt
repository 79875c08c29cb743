/*
 * Paints a solid rectangle behind each text line, sized to the measured text plus padding and
 * placed by the configured text alignment. It uses its own Paint, so the text paint's settings
 * never affect the background.
 */
package com.brightcove.player.captioning

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan
import android.view.View

internal class ShadowlessBackgroundSpan(backgroundColor: Int,
                                        private val mPadding: Int,
                                        private val mTextAlignment: Int) : LineBackgroundSpan {

    private val mPaint = Paint()
    /**
     * The same Rect is reused on every draw call, so drawing allocates no new Rect.
     */
    private val mBgRect = Rect()

    init {
        mPaint.color = backgroundColor
    }

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int,
                                    top: Int, baseline: Int, bottom: Int,
                                    text: CharSequence, start: Int, end: Int,
                                    lineNumber: Int) {
        var bgLeft = left
        var bgRight = right

        val textWidth = Math.round(paint.measureText(text, start, end))
        // Free space is measured against the whole canvas width, not right minus left. For
        // example, a canvas 1000 wide with text 600 wide gives 400. With left 0, right 1000 and
        // padding 10, CENTER then spans 190 to 810.
        val freeSpace = canvas.width - textWidth

        // Any alignment not listed below keeps the full left-to-right span.
        when (mTextAlignment) {
            // Start alignments anchor at left and extend rightward by the text width plus padding,
            // and end alignments mirror this from right.
            View.TEXT_ALIGNMENT_TEXT_START -> bgRight = bgLeft + textWidth + mPadding
            View.TEXT_ALIGNMENT_TEXT_END -> bgLeft = bgRight - textWidth - mPadding
            View.TEXT_ALIGNMENT_CENTER -> {
                bgLeft = bgLeft + freeSpace / 2 - mPadding
                bgRight = bgRight - freeSpace / 2 + mPadding
            }
            View.TEXT_ALIGNMENT_VIEW_START -> bgRight = bgLeft + textWidth + mPadding
            View.TEXT_ALIGNMENT_VIEW_END -> bgLeft = bgRight - textWidth - mPadding
        }

        mBgRect.set(bgLeft, top, bgRight, bottom)
        canvas.drawRect(mBgRect, mPaint)
    }
}
