package unnamed

/**
 * A widget's story size and spacing in pixels (StoriesView.getWidgetProperties).
 */
data class WidgetProperties(val storyWidth: Int?, val storyHeight: Int?, val storySpacing: Int?)

/** Told of a widget's size (StoriesView.setSizeListener). */
interface WidgetSizeListener

/** A featured story's style (StoriesView.setStoryFeaturedStyle). */
class FeaturedStyle

/** A story title's style (StoriesView.setStoryTextStyle). */
class StoryTextStyle

/** A widget title's style (StoriesView.setWidgetTitleStyle). */
class WidgetTitleStyle
