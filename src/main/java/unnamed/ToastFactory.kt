package unnamed

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes

object ToastFactory {
    /** A toast with the text [resId], from the context of [view]. */
    fun makeText(view: View, @StringRes resId: Int, duration: Int): Toast =
        Toast.makeText(view.context, resId, duration)
}
