/*
 * Enumerates the size breakpoints that Gson maps from lowercase JSON names.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * Each constant's value equals its serialized name, so the JSON string can be read back.
 */
enum class Breakpoint(val value: String) {
    @SerializedName("medium") MEDIUM("medium"),
    @SerializedName("small") SMALL("small"),
    @SerializedName("large") LARGE("large"),
    @SerializedName("unknown") UNKNOWN("unknown"),
}
