package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A stories widget's request settings: extra query text for the stories service (a raw "name=value" part, an
 * API key part, and name/value pairs), as ApiClient appends them; the direction in which the widget lists its
 * stories and the viewer's language. The widget hands it on to the story viewer.
 */
@Parcelize
data class WidgetConfig(
    val apiKey: String? = null,
    val queryParam: String? = null,
    val queryParams: MutableMap<String, String>? = null,
    val direction: WidgetDirection? = null,
    val language: String? = null
) : Parcelable {

    /** Builds a widget's settings; the user's id ([nuid]) goes to the service as a query pair. */
    class Builder {
        private val queryParams = mutableMapOf<String, String>()

        fun nuid(nuid: String) = apply { queryParams["nuid"] = nuid }

        fun build() = WidgetConfig(queryParams = queryParams)
    }
}
