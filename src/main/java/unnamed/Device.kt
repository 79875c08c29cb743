/*
 * Serializable model holding a list of custom device attributes, written under the serial name
 * custom_attributes.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.data.Device")
internal data class Device(
    @SerialName(value = "custom_attributes") val customDeviceAttributes: List<CustomAttribute>
)
