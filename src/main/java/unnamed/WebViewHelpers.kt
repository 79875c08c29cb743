package unnamed

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calbevel.ink.metro.common.ui.views.CustomWebView
import java.net.URL
import uicomponents.common.repository.BaseConfigRepository

/** The string extra [name], or null when the intent has none. */
fun Intent.stringExtra(name: String): String? = getStringExtra(name)

/** The boolean extra [name], false when the intent has none. */
fun Intent.booleanExtra(name: String): Boolean = getBooleanExtra(name, false)

/** The fragment with these arguments. */
fun <F : Fragment> F.withArgs(vararg args: Pair<String, Any?>): F = apply { arguments = bundleOf(*args) }

/** Shows [fragment] in the activity's fragment container (R.id.fragmentContainer). */
fun FragmentActivity.replaceFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
}

/**
 * True for an absolute URL; throws MalformedURLException or URISyntaxException when the text is
 * not one.
 */
fun String.isValidURL(): Boolean {
    URL(this).toURI()
    return true
}

/** A path ("/puzzles/x") on [baseUrl]; any other address unchanged. */
fun String.initialiseRelativeUrl(baseUrl: String): String =
    if (startsWith("/") && !startsWith("//")) baseUrl.trimEnd('/') + this else this

/** Shows HTML text in the web view. */
fun WebView.loadRawData(data: String) {
    loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
}

/**
 * The page callbacks of this web view, each run on the web view: page started, page finished (with
 * its address), a link to follow (with its address; true when taken over), a request made, a load
 * error; [js] runs after each page where the view enables it.
 */
fun CustomWebView.setupWebViewClient(
    onPageStarted: WebView.() -> Unit,
    onPageFinished: WebView.(String) -> Unit,
    shouldOverrideUrlLoading: WebView.(String) -> Boolean,
    shouldInterceptRequest: WebView.(WebResourceRequest) -> Unit,
    onError: () -> Unit,
    js: String,
) = setCallbacks(
    { view -> view?.onPageStarted() },
    { view, url -> view?.onPageFinished(url.orEmpty()) },
    { view, url -> view?.shouldOverrideUrlLoading(url) ?: false },
    { view, request -> if (view != null && request != null) view.shouldInterceptRequest(request) },
    onError,
    js,
)

/** The brand's web address that the config names first (relative links are on it), or "". */
val BaseConfigRepository.baseUrl: String
    get() = getPageLinks().firstOrNull().orEmpty()
