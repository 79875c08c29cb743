// Stand-in for the ad SDK's visible part of a container (the SDK is not served): its top and bottom in pixels.
package tv.melsadex.sdk.internal;

public final class VisibleBounds {
    public final int top;
    public final int bottom;

    public VisibleBounds(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
