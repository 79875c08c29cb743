package unnamed

import android.text.style.URLSpan
import android.view.View

/**
 * Like [URLSpan], but intercepts link clicks with a handler, and then passes
 * through if it doesn't handle it.
 */
class InterceptingUrlSpan internal constructor(
    url: String, /** Handle the URL, return true on handle (will not open url) */
    var handleClickEvent: (String) -> Boolean = ::neverHandle
) : URLSpan(url) {

    override fun onClick(widget: View) {
        // A handler returning true consumes the click; otherwise the URL opens as a plain URLSpan.
        if (!handleClickEvent(url)) {
            super.onClick(widget)
        }
    }
}

/**
 * Default handler: with no handler supplied, every click falls through to URLSpan.
 */
private fun neverHandle(it: String): Boolean =
    false
