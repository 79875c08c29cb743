/*
 * Intercepts every navigation inside a story WebView and hands it to other apps instead of loading
 * it in place. Both shouldOverrideUrlLoading overloads pass the URL to the SDK scroll tracker,
 * which may call handleUri, which picks an intent by scheme and starts it through launchIntent.
 * When a page finishes loading, the flag set by setPageVisible decides whether playback resumes
 * through JavaScript, and onFinishLoading runs afterwards.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;

import com.calbedex.android_sdk.core.StoriesSdk;

internal class StoryWebViewClient(
    private val context: Context,
    private val urlPresentationBehaviour: UrlPresentationBehaviour,
    private val onFinishLoading: () -> Unit
) : WebViewClient() {
    /**
     * Written by setPageVisible and read in onPageFinished; the AtomicBoolean makes a write from
     * any thread visible to the next read.
     */
    private val pageVisible = AtomicBoolean(false)

    fun setPageVisible(pageVisible: Boolean) {
        this.pageVisible.set(pageVisible)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        SdkLogger.log("URL: $url; isPageVisible: ${pageVisible.get()}")

        // A page that finishes loading while not visible stays paused.
        if (pageVisible.get()) {
            view?.evaluateJavascript("window.storifyme.helpers.resumeStoryAndShowControls()") { result: String? ->
                SdkLogger.log("TOGGLE PLAYING - resumeStory() - result: $result")
            }
        }

        // Runs whether or not the resume script was sent.
        onFinishLoading()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url
        val scrollTracker = StoriesSdk.instance.scrollTracker
        // If scrollTracker is null, handleUri is never called, yet returning true still stops the
        // WebView loading the URL, so the tap does nothing. A null uri is passed as an empty
        // string.
        scrollTracker?.trackUrl(uri?.toString().orEmpty()) { handleUri(uri) }
        return true
    }

    /**
     * Older overload that takes a raw string; it parses it and follows the same path.
     */
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val uri = Uri.parse(url)
        val scrollTracker = StoriesSdk.instance.scrollTracker
        scrollTracker?.trackUrl(uri?.toString().orEmpty()) { handleUri(uri) }
        return true
    }

    private fun handleUri(uri: Uri?): Boolean {
        val uriString = uri?.toString()
        when (uri?.scheme) {
            "http", "https" -> {
                SdkLogger.log("Open web page: $uriString")
                // Any other behaviour value, and URLs containing the Play Store apps path, go to
                // the plain ACTION_VIEW branch.
                if (urlPresentationBehaviour == UrlPresentationBehaviour.IN_APP_BROWSER && uriString != null && !uriString.contains(
                        "play.google.com/store/apps"
                    )
                ) {
                    try {
                        val customTabLauncher = CustomTabLauncher(context)
                        customTabLauncher.launchUrl(uriString)
                    } catch (e: Exception) {
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // From API 30 this flag makes the start fail with
                        // ActivityNotFoundException when no default handler exists, which
                        // launchIntent then logs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_DEFAULT)
                        }
                        launchIntent(intent)
                    }
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    launchIntent(intent)
                }
            }

            "mailto" -> {
                SdkLogger.log("Send Mail: ${uriString?.removePrefix("mailto:")}")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                launchIntent(intent)
            }

            "tel" -> {
                SdkLogger.log("Start Dialer: ${uriString?.removePrefix("tel:")}")
                val intent = Intent(Intent.ACTION_DIAL, uri)
                launchIntent(intent)
            }

            else -> {
                // Any other scheme, such as an app deep link, is tried with ACTION_VIEW, and a
                // missing handler is ignored without logging.
                if (uri != null) {
                    // Try to launch any other deep link
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        context.startActivity(intent)
                    } catch (_: ActivityNotFoundException) {
                    }
                }
            }
        }
        return true
    }

    /**
     * Only ActivityNotFoundException is caught, so other exceptions from startActivity reach the
     * caller.
     */
    private fun launchIntent(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            SdkLogger.log("No activity that can handle this intent: $e")
        }
    }
}
