/*
 * Extends the tab layout with a method that sets the tab label text size from a value given in
 * scale-independent pixels.
 */
package com.google.android.material.tabs

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs) {
    fun updateTextSize(value: Float) {
        // The sp value is converted to pixels using the current display metrics, so the result
        // follows the user's font scale.
        this.tabTextSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)
    }

}
