package unnamed

/**
 * What a story page reports to its viewer (StoryViewerFragment.getStoryEventListener).
 */
interface StoryEventListener

/**
 * The story viewer's listener for its pages' events.
 */
class StoryEventHandler(val fragment: StoryViewerFragment) : StoryEventListener
