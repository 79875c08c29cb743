package au.com.obvelix.pubapps.article.ui.component.view.video.internal

import android.annotation.SuppressLint
import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

internal class NineTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defaultStyle) {

    // Clears a ranged selection on touch down, or places the cursor at the end when there is no selection
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when {
            selectionStart >= 0 && selectionEnd >= 0 -> {
                val action = event?.actionMasked
                val selectionStart = selectionStart
                val selectionEnd = selectionEnd
                // On a touch down, a ranged selection is cleared by setting the text again.
                if (selectionStart != selectionEnd && action == MotionEvent.ACTION_DOWN) {
                    val text = text
                    setText(null)
                    setText(text)
                }
            }
            else -> (text as? Spannable)?.let {
                // With no selection the cursor goes to the end of the text.
                Selection.setSelection(it, text.length)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Flips the enabled state twice, leaving it as it was
        isEnabled = !isEnabled
        // The second flip restores the original enabled state.
        isEnabled = !isEnabled
    }

}
