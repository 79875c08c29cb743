/*
 * Wraps the error_retry layout in a ViewBinding: bind casts the given view to the root
 * LinearLayout, then looks up the message layout, the message text, the retry button and the
 * progress bar by id under it.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.R

/**
 * Binding of error_retry: an error message with a retry button, and the progress bar shown while
 * retrying.
 */
class ErrorRetryBinding private constructor(
    private val root: LinearLayout,
    val errorMessageLayout: LinearLayout,
    val errorMessageText: TextView,
    val retryButton: Button,
    val retryProgressBar: ProgressBar
) : ViewBinding {

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * The view passed in must itself be the LinearLayout root, or the cast throws
         * ClassCastException.
         */
        fun bind(view: View): ErrorRetryBinding = ErrorRetryBinding(
            view as LinearLayout,
            view.findViewById(R.id.errorMessageLayout),
            view.findViewById(R.id.errorMessageText),
            view.findViewById(R.id.retryButton),
            view.findViewById(R.id.retryProgressBar)
        )
    }
}
