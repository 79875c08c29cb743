/*
 * Keeps the reportServed string read from JSON, or null without JSON.
 */
package tv.melsadex.sdk.internal

import java.io.Serializable
import org.json.JSONObject

class w(json: JSONObject?) : Serializable {

    @get:JvmName("a")
    val a = json?.optString("reportServed")

    companion object

}
