package unnamed

/**
 * Start-up step for the security set-up; no security provider is installed in this build.
 */
object SecurityUtility : RecordedStartUpStep()
