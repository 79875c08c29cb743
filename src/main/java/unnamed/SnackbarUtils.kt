/*
 * Creates Material Snackbars for a view; the resource-id overload looks up its text and hands it
 * to the text overload.
 */
package unnamed

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

public abstract class SnackbarUtils {

    companion object {

        fun make(view: View, @StringRes textResId: Int, duration: Int): Snackbar {
            // getText keeps any styling in the string resource.
            val text = view.resources.getText(textResId)
            return make(view, text, duration)
        }

        fun make(view: View, text: CharSequence, duration: Int): Snackbar {
            return Snackbar.make(view, text, duration)
        }
    }
}
