/*
 * Finds the tallest story text by measuring each non-blank story in a TextView that is created
 * here and never added to a layout, styled from textItem.textStyle. It then reports that text's
 * line height and line count to the listener on the main dispatcher.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TextHeightMeasurer(
    textItem: StoriesAdapter,
    context: Context,
    listener: LineMetricsListener?
) {
    val maxHeight: Int = (textItem.textStyle?.paddingBottom
        ?: 0f).toInt()
    val rowSize: Float = textItem.textStyle?.gravity
        ?: 16f
    val textLineCount = Ref.IntRef()
    val textSize = Ref.IntRef()
    val textView = AppCompatTextView(context)
    // maxHeight serves as the view's width in pixels, and -2 (WRAP_CONTENT) lets the height follow
    // the text.
    textView.layoutParams = ViewGroup.LayoutParams(maxHeight, -2)

    textView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

    if (Build.VERSION.SDK_INT >= 29) {
        textView.breakStrategy = 0
    }

    textView.hyphenationFrequency = 1 // 0x1

    textView.ellipsize = null

    textView.textAlignment = 4 // 0x4

    textView.gravity = 49

    textView.setTextColor(Color.BLACK)

    textView.textSize = rowSize

    // A font that fails to load is swallowed by runCatching, so the view keeps its default
    // typeface.
    val typeface: Typeface? = textItem.textStyle?.itemFontFamily?.let { fontId: String ->
        runCatching {
            CalbedexUtils.loadFont(
                context,
                fontId
            )
        }.getOrNull()
    }

    if (typeface != null) {
        textView.typeface = typeface
    }

    // The width is fixed with EXACTLY and the height is UNSPECIFIED, so measuredHeight is the full
    // height the wrapped text needs.
    val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(
        maxHeight,
        View.MeasureSpec.EXACTLY
    )
    val heightSpec: Int = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )

    var maxMeasuredHeight: Int = 0

    for (story: Story in textItem.stories) {
        val text: String = story.content.text ?: ""
        if (text.isBlank()) continue

        textView.text = text

        textView.measure(widthSpec, heightSpec)

        // Only a strictly taller text replaces the stored metrics, so on a tie the earlier story
        // wins. If every story is blank, both reported values stay 0.
        if (textView.measuredHeight > maxMeasuredHeight) {
            maxMeasuredHeight = textView.measuredHeight
            textLineCount.element = textView.lineCount
            textSize.element = textView.lineHeight
        }
    }

    // The callback is switched to the main dispatcher. A null listener means the results are
    // simply dropped.
    withContext(Dispatchers.Main) {
        listener?.onLinesMeasured(textSize.element, textLineCount.element)
    }
}
