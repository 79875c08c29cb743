/*
 * Binds the web page fragment's layout to typed fields. bind takes the inflated root, which must
 * be a ConstraintLayout or the cast throws, and looks up each child by id. It wraps the nested
 * error layout in its own ErrorDetailsBinding. Callers then reach every view through a field
 * instead of repeating the lookups.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.common.ui.views.CustomWebView

/**
 * Binding of fragment_webview: a card holding the page's own toolbar (with its back icon), the
 * web view, its loading bar and the error view.
 */
class FragmentWebviewBinding private constructor(
    private val root: ConstraintLayout,
    val cardView: CardView,
    val webViewToolbarLayout: RelativeLayout,
    val backIcon: ImageButton,
    val dialogWebView: CustomWebView,
    val pbLoadingContent: ProgressBar,
    val errorView: ErrorDetailsBinding
) : ViewBinding {

    /**
     * Returns the same ConstraintLayout that bind cast from the view it was given.
     */
    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentWebviewBinding = FragmentWebviewBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.cardView),
            view.findViewById(R.id.webViewToolbarLayout),
            view.findViewById(R.id.backIcon),
            view.findViewById(R.id.dialogWebView),
            view.findViewById(R.id.pbLoadingContent),
            ErrorDetailsBinding.bind(view.findViewById(R.id.errorView))
        )
    }
}
