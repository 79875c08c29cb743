/*
 * Frame layout that measures its children as a square using the smaller of the two given sizes,
 * while reporting the full given width and height as its own size.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Example: a width of 300 and a height of 500 pick the width spec, so children are
        // measured against 300 by 300; on a tie the height spec is used.
        val safeSpec = when {
            widthSize < heightSize -> widthMeasureSpec
            else -> heightMeasureSpec
        }

        measureChildren(
            safeSpec,
            safeSpec
        )
        setMeasuredDimension(widthSize, heightSize)
    }
}
