package unnamed

/**
 * The state of the open story viewer (CalbedexMeSdk.viewerState).
 */
open class ViewerState
