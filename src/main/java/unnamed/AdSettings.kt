package unnamed

import org.json.JSONObject

/**
 * How a widget's ad pages look and behave (the "settings" of its ads configuration): the label on an ad,
 * whether it may be skipped, and after how many seconds at least it moves on.
 */
class AdSettings(
    val adLabel: String?,
    val adLabelBackground: String?,
    val adLabelColor: String?,
    val allowAdSkip: Boolean?,
    val minAutoAdvance: Int?,
    val adLabelFontSize: Int?
) {
    companion object {
        fun fromJson(json: JSONObject) = AdSettings(
            adLabel = JsonHelper.getString(json, "adLabel", null),
            adLabelBackground = JsonHelper.getString(json, "adLabelBackground", null),
            adLabelColor = JsonHelper.getString(json, "adLabelColor", null),
            allowAdSkip = if (json.isNull("allowAdSkip")) null else json.optBoolean("allowAdSkip"),
            minAutoAdvance = if (json.isNull("minAutoAdvance")) null else json.optInt("minAutoAdvance"),
            adLabelFontSize = if (json.isNull("adLabelFontSize")) null else json.optInt("adLabelFontSize")
        )
    }
}
