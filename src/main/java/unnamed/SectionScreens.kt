package unnamed

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The extras of a screen's intent, from name-value pairs. */
fun createBundle(vararg extras: Pair<String, Any?>): Bundle? = bundleOf(*extras)

/** Hands the arguments (name-value pairs) to a web page fragment. */
fun FragmentWebView.Companion.createFragment(fragment: Fragment, arguments: Array<Pair<String, Any?>>): Fragment =
    fragment.apply { this.arguments = bundleOf(*arguments) }

object ContextToasts {
    /** Opens a link in the app that handles it, else in any browser. */
    fun openLink(context: Context, link: String) = context.openUrl(link, enableFallback = true)
}
