// Stand-in for the Brightcove player SDK's event names (the SDK is not served): those the app and the player
// stand-in use.
package com.brightcove.player.event;

public final class EventType {
    public static final String PLAY = "play";
    public static final String DID_PLAY = "didPlay";
    public static final String PAUSE = "pause";
    public static final String DID_PAUSE = "didPause";
    public static final String STOP = "stop";
    public static final String DID_STOP = "didStop";
    public static final String PROGRESS = "progress";
    public static final String COMPLETED = "completed";
    public static final String SEEK_TO = "seekTo";
    public static final String DID_SEEK_TO = "didSeekTo";
    public static final String READY_TO_PLAY = "readyToPlay";
    public static final String DID_SET_VIDEO = "didSetVideo";
    public static final String VIDEO_SIZE_KNOWN = "videoSizeKnown";
    public static final String VIDEO_DURATION_CHANGED = "videoDurationChanged";
    public static final String ENTER_FULL_SCREEN = "enterFullScreen";
    public static final String EXIT_FULL_SCREEN = "exitFullScreen";
    public static final String DID_ENTER_FULL_SCREEN = "didEnterFullScreen";
    public static final String DID_EXIT_FULL_SCREEN = "didExitFullScreen";
    public static final String ERROR = "error";
    public static final String ADS_REQUEST_FOR_VIDEO = "adsRequestForVideo";
    public static final String DID_FAIL_TO_PLAY_AD = "didFailToPlayAd";

    private EventType() {
    }
}
