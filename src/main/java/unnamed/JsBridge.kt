/*
 * Takes action messages from page JavaScript through executeAction, parses them as JSON and hands
 * the action name, this bridge and the payload to StoryEventDispatcher on a main-thread coroutine.
 * Subclasses override the open hooks and must supply onMessage and onStoryStarted. The action,
 * typed and data handlers each read a nested "data" object and, when it has the needed key,
 * forward it to the SDK's story list. The action handler also reports a story start once it has a
 * numeric id.
 */
package unnamed

import android.webkit.JavascriptInterface
import com.calbedex.android_sdk.CalbedexMeSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

abstract class JsBridge {
    open fun onInit(json: JSONObject) {}
    open fun onShow(json: JSONObject) {}
    /**
     * By default the whole payload is written to the debug log.
     */
    open fun onLog(json: JSONObject) { Logger.debug(json.toString()) }
    open fun onStart() {}
    open fun onStop() {}
    open fun onDismiss() {}

    open fun onLinkClicked(storyId: Long, link: String) {}
    @Throws(JSONException::class) open fun onPrepare(json: JSONObject) {}
    @Throws(JSONException::class) abstract fun onMessage(json: JSONObject)

    /**
     * Exposed to page scripts by the annotation. A null string is ignored, and malformed JSON
     * throws JSONException from the JSONObject constructor before anything is dispatched.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun executeAction(jsonData: String?) {
        if (jsonData == null) {
            return
        }

        val json = JSONObject(jsonData)
        // Null is passed as the fallback, so an absent "action" key reaches the dispatcher as that
        // fallback.
        val action = JsonUtils.optString(json, "action", null)
        Logger.info("JS ACTION: $action")
        // Parsing happens on the calling thread, but dispatch is queued on the main dispatcher, so
        // this method returns before any handler runs.
        scope.launch {
            StoryEventDispatcher.dispatch(action, this@JsBridge, json)
        }
    }

    open fun onKeyEvent(key: String) {}
    open fun onStringValue(key: String, value: String) {}

    open fun onLongValue(key: String, value: Long) {}
    @Throws(JSONException::class) open fun onSubmit(json: JSONObject) {}
    @Throws(JSONException::class) open fun onActionEvent(json: JSONObject) {
        // getJSONObject throws JSONException if "data" exists but is not an object.
        val event = if (json.has("data")) {
            json.getJSONObject("data")
        } else {
            null
        }

        event?.let {
            val action = if (event.has("action")) {
                event.getString("action")
            } else {
                null
            }

            if (action == "story_started") {
                // Ensure proper story id type is passed to the callback (support int, long and string ids)
                val raw = event.opt("story_id")
                // Normalises the id: 42 becomes 42L and "42" becomes 42L, while "abc" or a Double
                // such as 42.0 becomes null, and then onStoryStarted is skipped.
                val sid: Long? = when (raw) {
                    is Long -> raw
                    is Int -> raw.toLong()
                    is String -> raw.toLongOrNull()
                    else -> null
                }
                sid?.let { onStoryStarted(it) }
            }

            // Runs for every action, story_started included. Nothing happens when the SDK has no
            // story list.
            action?.let {
                CalbedexMeSdk.getInstance().getStoryList()?.onActionEvent(
                    action = action,
                    data = event
                )
            }
        }
    }

    @Throws(JSONException::class) open fun onTypedEvent(json: JSONObject) {


        val event = if (json.has("data")) {
            json.getJSONObject("data")
        } else {
            null
        }
        event?.let {

            // The event is forwarded only when it has a "type" key. Without a "data" object or a
            // "type" key the call does nothing.
            val eventType = if (event.has("type")) {
                event.getString("type")
            } else {
                null
            }

            eventType?.let {
                CalbedexMeSdk.getInstance().getStoryList()?.onTypedEvent(
                    type = eventType,
                    values = event
                )
            }
        }


    }

    /**
     * Called when a data event is received.
     *
     * @param json The message whose `data` payload contains a `type` field to identify the event.
     */
    @Throws(JSONException::class) open fun onDataEvent(json: JSONObject) {
        // Same flow as onTypedEvent, but it goes to the story list's onDataEvent.
        val event = if (json.has("data")) {
            json.getJSONObject("data")
        } else {
            null
        }

        event?.let {
            val eventType = if (event.has("type")) {
                event.getString("type")
            } else {
                null
            }
            eventType?.let {
                CalbedexMeSdk.getInstance().getStoryList()?.onDataEvent(
                    type = eventType,
                    values = event
                )
            }
        }
    }

    open fun onRefresh(json: JSONObject){}
    open fun onError(json: JSONObject) {}
    open fun onComplete(json: JSONObject) {}
    open fun onCancel(json: JSONObject) {}

    abstract fun onStoryStarted(storyId: Long)

    /**
     * Property initialisers run at construction, so the scope exists before any executeAction call
     * even though it is declared last.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
}
