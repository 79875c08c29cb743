/*
 * Reads content, sponsor, carousel type, URL and an optional thumbnail from a recommendation JSON
 * object. With null JSON, every field stays null.
 */
package tv.melsadex.sdk.internal

import com.outbrain.OBSDK.Entities.OBThumbnail
import java.io.Serializable
import org.json.JSONObject

internal class RecommendationItem(json: JSONObject?) : Serializable {
    /**
     * For non-null JSON, optString gives an empty string rather than null when a key is missing.
     */
    private val content: String? = json?.optString("content")
    private val carouselSponsor: String? = json?.optString("carouselSponsor")
    private val carouselType: String? = json?.optString("carousel_type")
    private val url: String? = json?.optString("url")
    private val thumbnail: OBThumbnail? = json
        ?.optJSONObject("thumbnail")
        ?.let { OBThumbnail(it) }
}
