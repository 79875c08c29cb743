package com.calbedex.android_sdk.ui.slider

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    private val radius: Float
) : ViewOutlineProvider() {
    /**
     * The view must be non-null whenever outline is.
     */
    override fun getOutline(view: View?, outline: Outline?) {
        if (outline != null) {
            val width = view!!.width
            // Extending past the bottom by radius leaves only the top corners rounded, e.g. height
            // 100, radius 16 gives 116.
            val height = view.height + radius
            outline.setRoundRect(0, 0, width, height.toInt(), radius)
        }
    }
}
