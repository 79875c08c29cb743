package unnamed

/**
 * The stories that a widget hands to the story viewer it opens: the widget sets them before the start
 * (StoriesView.buildStoryBundle), the viewer pages through them.
 */
class ViewedStoriesTracker private constructor() {
    var stories: ArrayList<Story> = ArrayList()
        private set

    fun setItems(items: ArrayList<Story>) {
        stories = items
    }

    companion object {
        private val instance = ViewedStoriesTracker()

        @JvmStatic
        fun getInstance(): ViewedStoriesTracker = instance
    }
}
