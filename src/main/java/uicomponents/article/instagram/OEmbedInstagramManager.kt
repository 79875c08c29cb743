/*
 * Fetches oEmbed markup for a post URL with OkHttp and parses it into an InstagramEmbed with Gson.
 * The endpoint and access token are read from the config at each subscription, so config changes
 * take effect on the next load.
 */
package uicomponents.article.instagram

import com.google.gson.Gson
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import uicomponents.core.UiComponents
import uicomponents.model.article.InstagramEmbed

/**
 * Loads an Instagram post's embed markup from the oEmbed endpoint of the app's config
 * (UICConfig.instagram: endpoint and access token).
 */
class OEmbedInstagramManager @Inject constructor(private val client: OkHttpClient) : InstagramManager {

    /**
     * fromCallable defers the work to subscription and runs the blocking call on the subscribing
     * thread; any exception becomes the Single's error.
     */
    override fun loadInstagramEmbed(url: String): Single<InstagramEmbed> = Single.fromCallable {
        // Read inside the callable, not at construction.
        val config = UiComponents.uicConfig.instagram
        val request = Request.Builder()
            .url(config.endpoint.toHttpUrl().newBuilder()
                .addQueryParameter("url", url)
                .addQueryParameter("access_token", config.accessToken)
                .build())
            .build()
        // use closes the response, and its body, after parsing or after a failed check.
        client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "Instagram embed failed: HTTP ${response.code}" }
            // A missing body throws here; JSON that doesn't fit the model fails in Gson, and both
            // become the Single's error.
            Gson().fromJson(response.body!!.string(), InstagramEmbed::class.java)
        }
    }
}
