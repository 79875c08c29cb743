/*
 * Builds a Material Snackbar using the app's puzzles_black colour for the background and
 * puzzles_white for the message text.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

object SnackbarStyler {

    fun makeStyledSnackbar(view: View, text: CharSequence, duration: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, unnamed.R.color.puzzles_black))
        // This R is the Material library's R, so snackbar_text is the library's own message view.
        val snackbarTextView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        snackbarTextView.setTextColor(ContextCompat.getColor(view.context, unnamed.R.color.puzzles_white))
        return snackbar
    }
}
