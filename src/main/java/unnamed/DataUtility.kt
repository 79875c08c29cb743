package unnamed

/**
 * Start-up step for the app's stored data; the databases and preferences open on first use.
 */
object DataUtility : RecordedStartUpStep()
