package unnamed

import org.json.JSONObject

/**
 * Reads the stories service's JSON: a missing or null key gives the default.
 */
object JsonHelper {
    fun getLong(json: JSONObject, key: String, default: Long): Long =
        if (json.isNull(key)) default else json.optLong(key, default)

    fun getString(json: JSONObject, key: String, default: String?): String? =
        if (json.isNull(key)) default else json.optString(key)

    fun getBoolean(json: JSONObject, key: String, default: Boolean): Boolean =
        if (json.isNull(key)) default else json.optBoolean(key, default)

    fun getDouble(json: JSONObject, key: String, default: Double): Double =
        if (json.isNull(key)) default else json.optDouble(key, default)

    /** The object under [key] read by [parser], or null when there is none. */
    fun <T> parseObject(json: JSONObject, key: String, parser: (JSONObject) -> T): T? =
        json.optJSONObject(key)?.let(parser)
}
