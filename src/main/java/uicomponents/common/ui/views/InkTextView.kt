/*
 * Text view that changes selection when a touch arrives, before normal dispatch. A ranged
 * selection is cleared on ACTION_DOWN by setting the text again. With no selection, the cursor is
 * put at the end of spannable text. When it is attached, the enabled setter runs twice.
 */
package uicomponents.common.ui.views

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

class InkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Both values are -1 when the text has no selection, so both >= 0 means there is a cursor
        // or a ranged selection.
        if (selectionStart >= 0 && selectionEnd >= 0) {
            // A collapsed selection (start == end) is only a cursor and is left alone; only a real
            // range is cleared.
            if (selectionStart != selectionEnd) {
                if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                    val text = text
                    // Re-set the text to clear the current selection
                    setText(null)
                    setText(text)
                }
            }
        } else {
            val text = text
            if (text is Spannable) {
                // For text of length 5 this sets selection 5..5, so later touches take the first
                // branch and see an empty range.
                Selection.setSelection(text, getText().length)
            }
        }

        return super.dispatchTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Toggle the enabled state twice so it is re-applied once attached
        isEnabled = !isEnabled
        // The second toggle restores the original value, so the enabled state ends unchanged.
        isEnabled = !isEnabled
    }
}
