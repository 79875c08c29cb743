package unnamed

import com.calbedex.android_sdk.CalbedexMeSdk
import java.net.URLEncoder
import org.json.JSONObject

/**
 * The stories SDK's service: a widget's stories, page by page (pages start at 1), from the SDK's base URL
 * for its account and API key.
 */
class StoriesService(private val sdk: CalbedexMeSdk) {
    private val apiClient = ApiClient.create().apply { baseUrl = sdk.baseUrl }

    fun getStories(widgetId: Long, page: Int, limit: Int, config: WidgetConfig?): StoriesResponse {
        val path = "widgets/$widgetId/stories?account=${encode(sdk.accountId)}&apiKey=${encode(sdk.apiKey)}" +
            "&page=$page&limit=$limit"
        return StoriesResponse.fromJson(JSONObject(apiClient.request(HttpMethod.GET, path, config)))
    }

    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")
}
