/*
 * Parses a JSON response into an execution time, status, request and settings parts. A null JSON
 * gives time 0 and all-null parts.
 */
package tv.melsadex.sdk.internal

import java.io.Serializable
import org.json.JSONObject

internal class ApiResponse(json: JSONObject?) : Serializable {
    private val execTime: Int = json?.optInt("exec_time") ?: 0
    /**
     * A missing or non-object "status" key leaves status null.
     */
    val status: ResponseStatus? = json?.optJSONObject("status")?.let { ResponseStatus(it) }
    private val request: ApiRequest? = json?.optJSONObject("request")?.let { ApiRequest(it) }
    private val settings: ApiSettings? = json?.optJSONObject("settings")?.let { ApiSettings(it) }
}
