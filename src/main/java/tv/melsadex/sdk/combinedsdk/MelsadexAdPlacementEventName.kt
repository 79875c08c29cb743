package tv.melsadex.sdk.combinedsdk

/** What an ad placement tells its events delegate. */
enum class MelsadexAdPlacementEventName {
    LOADED,
    READY,
    FAILED,
    VIEWED,
    CLICKED,
    CLOSED,
    PLAY,
    PAUSE,
    COMPLETE,
    START_PLAY_AUDIO,
    STOP_PLAY_AUDIO,
    HEIGHT_UPDATED,
}
