// Stand-in for the ad SDK's consent string versions (the SDK is not served).
package tv.melsadex.sdk.utils.userConsent

enum class TCFVersion {
    V1,
    V2,
}
