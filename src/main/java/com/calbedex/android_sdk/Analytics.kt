package com.calbedex.android_sdk

import org.json.JSONObject

/**
 * The stories SDK's analytics: the action that the story viewer's events (type, data) go to. The
 * widget that opens the viewer registers it, and releases it when it leaves the window.
 */
object Analytics {
    private var action: ((String, JSONObject) -> Unit)? = null

    fun register(action: (String, JSONObject) -> Unit) {
        this.action = action
    }

    fun release() {
        action = null
    }

    fun report(type: String, data: JSONObject) {
        action?.invoke(type, data)
    }
}
