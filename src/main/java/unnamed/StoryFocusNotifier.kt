/*
 * If the viewer is ready and still shows the given story, records that story as seen in the
 * repository and notifies ForegroundTracker. Then, whatever the readiness, passes the story and
 * its adapter position to the SDK's story event listener.
 */
package unnamed

import com.calbedex.android_sdk.CalbedexMeSdk
import kotlinx.coroutines.CoroutineScope

class StoryFocusNotifier(
    private val fragment: StoryViewerFragment,
    private val storyId: Long?
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (fragment.isReady() && fragment.getCurrentStoryId() == storyId) {
            fragment.storiesRepository.let { repository ->
                storyId?.let {
                    val seenStory = SeenEntity(it)
                    repository.insertSession(seenStory)
                    ForegroundTracker.notifySeen(seenStory)
                }
            }


        }
        fragment.sliderAdapter.let { adapter ->
            val story = storyId?.let { adapter.getItems().firstOrNull { it.getStory().getId() == storyId } }
            story?.let {
                CalbedexMeSdk.Companion.getInstance().getStoryEventListener()?.onStoryShown(it, adapter.getItems().indexOf(it))
            }
        }

    }
}
