/*
 * Inflates view_inline_image, finds the image and both text lines once, and keeps the last caption
 * style values so they can be read back.
 */
package unnamed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbevel.ink.metro.R

/**
 * Binding of view_inline_image: the image with its caption and credit lines. The caption size,
 * line spacing and colour apply to both text lines.
 */
class InlineImageBinding private constructor(val articleLayout: ConstraintLayout) {

    val articleImage: ImageView = articleLayout.findViewById(R.id.articleImage)
    val articleImageCaptionText: TextView = articleLayout.findViewById(R.id.articleImageCaptionText)
    val articleImageCreditText: TextView = articleLayout.findViewById(R.id.articleImageCreditText)

    /**
     * Given in pixels because COMPLEX_UNIT_PX is used, so 14f means 14 px, not 14 sp.
     */
    var captionSize: Float = 0f
        set(value) {
            field = value
            captions().forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, value) }
        }

    var captionLineSpace: Float = 0f
        set(value) {
            field = value
            // Passed as extra spacing with multiplier 1, so 4f adds 4 px to each line's height.
            captions().forEach { it.setLineSpacing(value, 1f) }
        }

    /**
     * The 0 defaults are never pushed to the views, so the layout's own text styles stay until a
     * setter runs.
     */
    var captionColor: Int = 0
        set(value) {
            field = value
            captions().forEach { it.setTextColor(value) }
        }

    private fun captions() = listOf(articleImageCaptionText, articleImageCreditText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): InlineImageBinding {
            // Inflating against parent keeps the XML layout params, while attaching waits for the
            // flag below.
            val root = inflater.inflate(R.layout.view_inline_image, parent, false) as ConstraintLayout
            if (attachToParent) parent.addView(root)
            return InlineImageBinding(root)
        }
    }
}
