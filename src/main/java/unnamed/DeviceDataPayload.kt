/*
 * Describes a device as a serializable record: each property is read and written under the
 * uppercase key named in its SerialName, and meta and query_params hold nested objects.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first six fields must be passed, though each may be null; the rest default to null, so
 * decoding tolerates their keys being absent.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.network.data.DeviceDataPayload")
data class DeviceDataPayload(
    @SerialName("OS_VERSION") val osVersion: String?,
    @SerialName("OS_API_LEVEL") val osApiLevel: Int?,
    @SerialName("DEVICE") val deviceName: String?,
    @SerialName("MODEL") val modelName: String?,
    @SerialName("PRODUCT") val productName: String?,
    @SerialName("MANUFACTURER") val manufacturerName: String?,

    @SerialName("CARRIER") val carrierName: String? = null,
    @SerialName("DENSITYDPI") val deviceDensityDpi: Int? = null,
    @SerialName("WIDTH") val deviceWidth: Int? = null,
    @SerialName("HEIGHT") val deviceHeight: Int? = null,
    @SerialName("MOE_GAID") val gaid: String? = null,
    @SerialName("MOE_ISLAT") val isLimitedAdTracking: Int? = null,
    @SerialName("DEVICE_ID") val androidId: String? = null,

    val meta: MetaData,
    @SerialName("query_params") val queryParams: FailedBatch
)
