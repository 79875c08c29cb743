package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Loads the widget's next page of stories for the story viewer (the page after those it holds, 50 a page
 * as StoriesView loads them) and hands them to the pager. A viewer whose last page was not full holds them all.
 */
class PrefetchTask(private val fragment: StoryViewerFragment) {
    suspend fun run() {
        val stories = ViewedStoriesTracker.getInstance().stories
        if (stories.isEmpty() || stories.size % PAGE_SIZE != 0) return
        val next = withContext(Dispatchers.IO) {
            fragment.storiesRepository.loadStories(stories.size / PAGE_SIZE + 1, PAGE_SIZE).first()
        }.getOrNull() ?: return
        stories.addAll(next.filter { it !in stories })
        StorySliderLoader(fragment, true).load()
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
