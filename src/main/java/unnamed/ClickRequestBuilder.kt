/*
 * Builds a ClickRequest from click metadata. The request id is placed both in a header and in the
 * body meta, which also carries the app id, an optional account id, the SDK and app versions, the
 * platform, and the user and device ids.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

class ClickRequestBuilder(private val sdkInstance: SdkInstance) {

    fun buildClickRequest(
        baseRequest: BaseRequest,
        clickMeta: ClickMeta,
        appMeta: AppMeta,
        userId: String,
        deviceUniqueId: String
    ): ClickRequest {
        // This is the same id as in the body meta, so the header and the body refer to one
        // request.
        val headerList = mapOf("MOE-REQUEST-ID" to clickMeta.requestInfo.requestId)
        val requestMeta = ClickRequestMeta(
            sdkInstance.initConfig.appId,
            clickMeta.requestInfo.requestId,
            // Only sent when configured
            if (!sdkInstance.initConfig.accountConfig.accountId.isBlank()) {
                sdkInstance.initConfig.accountConfig.accountId
            } else {
                null
            },
            getSdkVersion().toString(),
            appMeta.versionCode.toString(),
            "ANDROID",
            userId,
            deviceUniqueId
        )
        val clickDetails = ClickDetails(clickMeta.itemId, clickMeta.action)
        val extras = if (clickMeta.extras != null) {
            // Extras are encoded with defaultJson and cast to JsonObject, and the cast throws if
            // the encoding is not an object.
            defaultJson().encodeToJsonElement<ClickExtras?>(clickMeta.extras) as JsonObject
        } else {
            null
        }
        return ClickRequest(
            baseRequest,
            headerList,
            ClickRequestBody(requestMeta, clickDetails, extras)
        )
    }
}
