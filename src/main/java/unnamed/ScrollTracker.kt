package unnamed

/**
 * The app's listener for the stories widgets' events (CalbedexMeSdk.storyState).
 */
open class ScrollTracker
