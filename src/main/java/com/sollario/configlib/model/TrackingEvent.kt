/*
 * Holds an event definition that Gson maps from JSON keys named like the properties; only
 * eventName can change afterwards, through updateEventName.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

data class TrackingEvent(
	@SerializedName("configKey") val configKey: String? = null,
	@SerializedName("eventName") var eventName: String? = null,
	@SerializedName("eventType") val eventType: String? = null,
	@SerializedName("properties") val properties: HashMap<String, String>? = null
) {

	fun updateEventName(updated: String?) {
		eventName = updated
	}
}
