package unnamed

/**
 * A stories widget's request settings: extra query text for the stories service (a raw "name=value" part, an
 * API key part, and name/value pairs), as ApiClient appends them.
 */
data class WidgetConfig(
    val apiKey: String? = null,
    val queryParam: String? = null,
    val queryParams: MutableMap<String, String>? = null
)
