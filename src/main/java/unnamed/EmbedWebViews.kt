package unnamed

import android.view.View
import android.webkit.WebView
import androidx.annotation.DimenRes

/**
 * Loads an embed's html into the web view; null html loads an empty page.
 */
fun WebView.loadData(html: String?) {
    loadDataWithBaseURL(EMBED_BASE_URL, html.orEmpty(), "text/html", "utf-8", null)
}

/** Embeds load their scripts over https, so their html is given an https origin. */
private const val EMBED_BASE_URL = "https://localhost/"

fun View.getDimen(@DimenRes id: Int): Float = resources.getDimension(id)

fun View.dimenPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun android.content.Context.dimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
