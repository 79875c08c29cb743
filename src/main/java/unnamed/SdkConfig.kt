package unnamed

/**
 * A stories widget's configuration as the SDK holds it (CalbedexMeSdk.defaultConfig, storyList).
 */
class SdkConfig
