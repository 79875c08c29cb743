// Stand-in for the ad SDK's base of widget listeners (the SDK is not served).
package tv.melsadex.sdk.internal;

public interface BaseListener {
}
