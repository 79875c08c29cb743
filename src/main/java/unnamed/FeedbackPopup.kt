/*
 * Shows a message in a popup centred over the anchor view and hides it 2500 ms later through a
 * runnable posted on the anchor; showing again restarts the timer, and dismiss cancels it.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A short message shown over the grid after a check, gone after a few seconds.
 */
class FeedbackPopup(context: Context, private val anchor: View) {

    private val content: View = LayoutInflater.from(context).inflate(R.layout.layout_checked_feedback, null)
    private val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private val hide = Runnable { dismiss() }

    fun showMessage(message: String) {
        content.findViewById<TextView>(R.id.feedbackMessage).text = message
        // With no window token the popup cannot be shown, so the text is set but nothing appears.
        if (anchor.windowToken == null) return
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0)
        // Removing the pending hide first means a second message gets its full 2500 ms.
        anchor.removeCallbacks(hide)
        anchor.postDelayed(hide, DURATION_MS)
    }

    fun dismiss() {
        anchor.removeCallbacks(hide)
        if (popup.isShowing) popup.dismiss()
    }

    companion object {
        private const val DURATION_MS = 2500L
    }
}
