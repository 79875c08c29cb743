/*
 * Builds a PresentationEntity for the story id, inserts it through the activity's stories
 * repository, then records the same entity with ForegroundTracker.
 */
package unnamed

import com.calbedex.android_sdk.ui.slider.CalbedexMeHandlerActivity

internal class LoadStoriesAction(
    private val storyId: Long,
    private val activity: CalbedexMeHandlerActivity
) {
    suspend fun load() {
        val story = PresentationEntity(storyId = storyId)
        activity.storiesRepository.insertEvent(story)
        ForegroundTracker.record(story)
    }
}
