package unnamed

/**
 * Start-up step for the theme; the night mode is set by the application itself after the utilities run.
 */
object ThemeUtility : RecordedStartUpStep()
