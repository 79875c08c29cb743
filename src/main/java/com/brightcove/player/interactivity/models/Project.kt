/*
 * Models an interactivity project parsed from JSON. SerializedName maps snake_case keys such as
 * video_id onto properties, and every field is nullable, so missing keys stay null.
 */
package com.brightcove.player.interactivity.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Project(
        var id: String?,
        @SerializedName("created_by") var createdBy: User?,
        @SerializedName("updated_by") var updatedBy: User?,
        var tags: List<String>?,
        @SerializedName("template_ids") var templateIds: List<Int>?,
        var title: String?,
        @SerializedName("video_id") var videoId: Long?,
        @SerializedName("bc_account_id") var bcAccountId: Long?,
        var annotations: List<Annotation>?,
        @SerializedName("created_at") var createdAt: String?,
        @SerializedName("updated_at") var updatedAt: String?,
        @SerializedName("show_questions_once") var showQuestionsOnce: Boolean?,
        @SerializedName("template_annotations") var templateAnnotations: List<Long>?,
        var sessionId: String?
) {
    /**
     * Builds a new Gson on each call and emits the whole object, nested users and annotations
     * included, using the same key names.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
