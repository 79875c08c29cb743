package unnamed

import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.ui.view.StoriesView

// Records the story as seen, then reports its position in the adapter to the story state listener.
suspend fun storyIndexCoroutine(story: Story, storiesView: StoriesView) {
    // The seen record is kept before the index lookup, so it is recorded even if the story is
    // absent from the adapter.
    val seen = SeenEntity(storyId = story.data.id);
    ForegroundTracker.record(seen);
    val adapter = storiesView.storiesAdapter;
    // indexOf returns -1 when the story is not in the adapter list, and that value is passed on
    // unchanged.
    val index = adapter.stories.indexOf(story);
    CalbedexMeSdk
        .instance
        .storyState
        ?.onStoryVisible(story, index);
};
