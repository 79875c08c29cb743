/*
 * Reads a status id, content and detail text from a JSON status object. A null object gives 0 and
 * nulls.
 */
package tv.melsadex.sdk.internal

import java.io.Serializable
import org.json.JSONObject

internal class ResponseStatus(json: JSONObject?) : Serializable {
    private val statusId: Int
    val content: String?
    val details: String?

    init {
        if (json == null) {
            this.statusId = 0
            this.content = null
            this.details = null
        } else {
            // With a JSON object, missing keys give 0 and empty strings rather than null.
            this.statusId = json.optInt("id")
            this.content = json.optString("content")
            this.details = json.optString("detailed")
        }
    }

    override fun toString(): String {
        return "OBResponseStatus(statusId=$statusId, content=$content, details=$details)"
    }
}
