/*
 * Models one annotation for Gson, mapping the start_time, created_at and updated_at JSON keys onto
 * camel-case properties; isDisplayed defaults to false when built through the constructor.
 */
package com.brightcove.player.interactivity.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Annotation(var id: String?,
                      @SerializedName("start_time") var startTime: Time?,
                      var duration: Time?, var type: String?,
                      var properties: Properties?,
                      @SerializedName("created_at") var createdAt: String?,
                      @SerializedName("updated_at") var updatedAt: String?,
                      var isDisplayed: Boolean = false,
                      var projectData: Project?,
                      var commandData: Map<String, String>?,
                      var command: String?,
                      var precondition: String?) {

    /**
     * Renders this object as JSON with a new Gson per call, so the renamed properties keep their
     * JSON key names.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
