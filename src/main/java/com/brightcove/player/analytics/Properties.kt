/*
 * Holds the properties of one analytics event as mutable fields, most of them nullable and filled
 * in by callers after construction. The SerializedName annotations give the JSON keys that Gson
 * writes for those fields.
 */
package com.brightcove.player.analytics

import com.brightcove.player.interactivity.models.Time
import com.google.gson.annotations.SerializedName

/**
 * Context is the only constructor parameter, so the data-class equality, hashCode and copy use
 * only it and ignore every body property.
 */
data class Properties(private val context: String = "Viewer") {
    var action: String? = null
    @SerializedName("Annotation Duration") var annotationDuration: Time? = null
    @SerializedName("Annotation Start Time") var annotationStartTime: Time? = null
    @SerializedName("Annotation Type") var annotationType: String? = null
    @SerializedName("Annotation UUID") var annotationUUID: String? = null
    /**
     * This field is non-nullable, so it is always present and is 0 until a caller sets it.
     */
    @SerializedName("Event Order") var eventOrder: Int = 0
    @SerializedName("Event Time") var eventTime: String? = null
    /**
     * This field is private and has no accessor, so only reflection, such as Gson's field-based
     * serialization, reads it.
     */
    private var gating = false
    @SerializedName("Group ID") var groupId: String? = null
    var href: String? = null
    @SerializedName("Live Video") var liveVideo: Boolean? = null
    @SerializedName("Num Annotations") var numAnnotations: String? = null
        private set
    private var pausing: Boolean = false
    @SerializedName("Play Session") var playSession: String? = null
    @SerializedName("Play Time Accrued") var playTimeAccrued: String? = null
    @SerializedName("Project Title") var projectTitle: String? = null
    @SerializedName("Project UUID") var projectUUID: String? = null
    var quiz: Quiz? = null
        private set
    var session: String? = null
    @SerializedName("Track UUID") var trackUUID: String? = null
    var type: String? = null
    var user: User? = null
    @SerializedName("Video Duration") var videoDuration: String? = null
    @SerializedName("Video ID") var videoId: String? = null
    @SerializedName("Video Offset") var videoOffset: String? = null
    @SerializedName("Video Percent Complete") var videoPercentComplete: String? = null
    @SerializedName("Video Source ID") var videoSourceId: String? = null
    private val embedded: Boolean = true
    /**
     * The host name defaults to this SDK identifier, and callers can overwrite it.
     */
    var host: String = "android-native-sdk"
    val instanceId = 1

}
