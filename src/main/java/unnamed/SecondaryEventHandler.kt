package unnamed

/**
 * The SDK's handler for events while a story viewer is open (CalbedexMeSdk.secondaryHandler).
 */
class SecondaryEventHandler(val fragment: StoryViewerFragment) : SdkHandler()
