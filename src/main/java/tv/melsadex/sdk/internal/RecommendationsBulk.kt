/*
 * Fills a list of recommendations from the "doc" array of a JSON response while the object is
 * constructed. Each entry is tagged with the request id, and entries that fail to build or lack
 * content or a link are dropped. Parse errors are reported to the error-reporting service instead
 * of being thrown.
 */
package tv.melsadex.sdk.internal

import com.outbrain.OBSDK.Errors.OBErrorReporting
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

internal class RecommendationsBulk(json: JSONObject?, reqId: String?) : Serializable {
    val recommendations: ArrayList<Recommendation> = arrayListOf()

    init {
        // Runs in init, so the list is complete once the constructor returns. Null JSON leaves it
        // empty.
        parseDocs(json, reqId)
    }

    private fun createItem(json: JSONObject): Recommendation? {
        try {
            return Recommendation(json)
        } catch (e: Exception) {
            OBErrorReporting.getInstance().reportErrorToServer(e)
            return null
        }
    }

    private fun parseDocs(json: JSONObject?, reqId: String?) {
        if (json == null)
            return

        try {
            // getJSONArray throws if "doc" is missing or not an array, and the catch below then
            // leaves the list empty.
            val docsJsonArray = json.getJSONArray("doc")
            for (i in 0 until docsJsonArray.length()) {

                val docJson = docsJsonArray.optJSONObject(i) ?: continue

                // This writes reqId into the caller's JSON object itself before the item is built
                // from it.
                docJson.put("reqId", reqId)
                val item = createItem(docJson) ?: continue
                if (isValidItem(item)) {
                    recommendations.add(item)
                }
            }
        } catch (e: JSONException) {
            OBErrorReporting.getInstance().reportErrorToServer(e)
        }
    }

    private fun isValidItem(item: Recommendation): Boolean {
        val content = item.content
        val link = item.link
        // An empty link string still passes; only a null link or empty content is rejected.
        return !content.isNullOrEmpty() && link != null
    }

    override fun toString(): String {
        return "OBRecommendationsBulk: $recommendations"
    }
}
