/*
 * Maps a story player event name to one call on a JsBridge listener, passing either the whole JSON
 * payload or fields read from its nested "data" object. The constructor captures the event type,
 * listener and payload, and dispatch then runs exactly one when-branch. Storage events pull "key",
 * "storyId" and "value" out of the nested data. A share-story action becomes a link click with an
 * id and url, and other actions go to the typed-event handler. Unmatched event names fall through
 * to the log handler.
 */
package unnamed

import org.json.JSONObject

/**
 * Routes story player events to [JsBridge] handlers based on the event type.
 */
internal class StoryEventDispatcher(
    val eventType: String?,
    val listener: JsBridge,
    val payload: JSONObject
) {
        fun dispatch() {
            // A null eventType matches no string branch, so it reaches onLog just like an unknown
            // name.
            when (eventType) {
                "STORY_LOADED" -> listener.onComplete(payload)
                "STORY_CLOSED" -> listener.onPrepare(payload)
                "OPEN_NEXT_STORY" -> listener.onDismiss()
                "OPEN_PREV_STORY" -> listener.onStart()
                "STORY_SEEN" -> listener.onMessage(payload)
                "AD_LOADED" -> listener.onShow(payload)
                "AD_FAILED" -> listener.onInit(payload)
                "STORY_LOAD_STARTED" -> listener.onError(payload)
                "STORY_MUTED" -> listener.onCancel(payload)
                "STORY_UNMUTED" -> listener.onRefresh(payload)
                "SHOPPING_EVENT" -> listener.onDataEvent(payload)
                "STORAGE_CLEAR" -> JsonUtils.getObjectOrNull(payload, "data")?.let { data ->
                    listener.onKeyEvent(
                        data.optString(
                            "key"
                        ) ?:return )
                }
                "STORAGE_GET" -> JsonUtils.getObjectOrNull(payload, "data")?.let { data ->
                    listener.onLongValue(
                        data.optString(
                            "key"
                        ) ?:return ,
                        data.optLong(
                            "storyId"
                        )
                    )
                }
                "STORAGE_SET" -> JsonUtils.getObjectOrNull(payload, "data")?.let { data ->
                    listener.onStringValue(
                        data.optString(
                            "key"
                        ) ?:return ,
                        data.optString(
                            "value"
                        ) ?:return
                    )
                }
                "STORY_ANALYTICS_EVENT" -> listener.onActionEvent(payload)
                "STORY_ACTION" -> JsonUtils.getObjectOrNull(payload, "data")?.let { data ->
                    val slideData = if (data["type"] == "SHARE_STORY") JsonUtils.getObjectOrNull(data, "data") else null
                    // slideData is set only when data.type equals "SHARE_STORY" and
                    // getObjectOrNull returns a value for its "data" key; otherwise the payload
                    // goes to onTypedEvent.
                    if (slideData != null) {
                        val url = slideData["url"] as String
                        // The id is used only when it is stored as an Int, so a missing id or a
                        // Long or String id yields 0.
                        listener.onLinkClicked(
                            (slideData.opt("id") as? Int)?.toLong() ?: 0L,
                            url
                        )
                    } else {
                        listener.onTypedEvent(payload)
                    }
                } ?: listener.onTypedEvent(payload)
                "STORY_SLIDE_OPEN" -> listener.onSubmit(payload)
                "PREVENT_SWIPE_ACTION" -> JsonUtils.getObjectOrNull(payload, "data")?.let { data ->
                    if (data.opt("value") == true) {
                        // Only a boolean true under "value" triggers onStop; false, a missing
                        // value or the string "true" does nothing.
                        listener.onStop()
                    }
                }
                else -> listener.onLog(payload)
            }
        }
}
