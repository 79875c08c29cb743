/*
 * Records a seen session for the story in the repository and tracker, then launches the story
 * through a request, only when m() returns non-null.
 */
package unnamed

import com.calbedex.android_sdk.ui.slider.CalbedexMeHandlerActivity

class StoryOpenCoroutine(
    private val storyId: Long,
    private val activity: CalbedexMeHandlerActivity
) {

    suspend fun open() {
        val session = SeenEntity(storyId)
        activity.storiesRepository.insertSession(session)
        ForegroundTracker.track(session)
        val descriptor = StoryLaunchRequest(StoryDescriptor.create(storyId, "", AdType.DEFAULT, -1L))
        com.calbedex.android_sdk.a_2.o.a().m()?.launchStory(descriptor, -1)
    }
}
