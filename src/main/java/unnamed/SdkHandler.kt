package unnamed

/**
 * Receives the stories SDK's events; the SDK installs a default one at initialization.
 */
open class SdkHandler
