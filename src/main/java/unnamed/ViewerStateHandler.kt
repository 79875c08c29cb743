package unnamed

/**
 * The open story viewer as the SDK holds it (CalbedexMeSdk.viewerState) while its view lives.
 */
class ViewerStateHandler(val fragment: StoryViewerFragment) : ViewerState()
