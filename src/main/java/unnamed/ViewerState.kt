package unnamed

/**
 * The state of the open story viewer (CalbedexMeSdk.viewerState).
 */
class ViewerState
