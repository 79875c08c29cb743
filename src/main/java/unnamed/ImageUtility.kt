package unnamed

/**
 * Start-up step for image loading; the image loaders (Coil, Glide) set themselves up on first use.
 */
object ImageUtility : RecordedStartUpStep()
