/*
 * Holds one tracking system's settings as Gson maps them from the JSON keys named in each
 * SerializedName; every field is nullable and defaults to null, so any key absent from the JSON
 * leaves its field null.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * SerializedName fixes each JSON key, so renaming a property does not change the key it reads;
 * note that the key for useconfig is all lowercase.
 */
data class TrackingSystemConfig (
    @SerializedName("androidId"             ) val androidId             : String?= null,
    @SerializedName("defaultEventProperties") val defaultEventProperties: HashMap<String, String>?= null,
    @SerializedName("events"                ) val events                : List<TrackingEvent>?= null,
    @SerializedName("iosId"                 ) val iosId                 : String?= null,
    @SerializedName("overrides"             ) val overrides             : HashMap<String,HashMap<String, String>> ?= null,
    @SerializedName("type"                  ) val type                  : String?= null,
    @SerializedName("useconfig"             ) val useconfig             : Boolean?= null,
    @SerializedName("webId"                 ) val webId                 : String?= null
)
