/*
 * Holds one timed, positioned element's fields, which Gson reads and writes as JSON.
 */
package com.brightcove.player.interactivity.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Only environment is non-nullable; duration maps to the JSON key "_duration".
 */
data class Popcorn (
        var text: String?,
        var mode: String?,
        var transitionClass: String?,
        @SerializedName("_duration")
        var duration: Double?,
        var start: Double?,
        var end: Double?,
        var environment: String,
        var left: String?,
        var top: String?,
        var width: String?,
        var height: String?,
        var original: String?,
        var url: String?,
        var backgroundColor: String?,
        var onClick: OnClick?,
        var gotoTrack: String?,
        var addonCommandData: Map<String, String>?,
        var addonCommand: String?,
        var precondition: String?
) {
    /**
     * Replaces the data-class default with fresh Gson JSON, which leaves out null fields under
     * Gson's default settings.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
