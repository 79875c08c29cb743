/*
 * Checks which start page StorySessionRegistry gives a story under each playback option.
 * getPageQuery returns a "page=N" query, or null when no option is set and nothing was saved.
 * initSession runs before each read and save. With the restart option, a new session sends the
 * story back to page 1. With the resume option, a page saved in an earlier session is kept. Each
 * test uses its own widget id (201, 202) and story id.
 */
package com.calbedex.android_sdk

import androidx.test.core.app.ApplicationProvider
import com.calbedex.android_sdk.ui.slider.StorySessionRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Environment
import unnamed.PlaybackOptions

/**
 * Where an opened story starts (StorySessionRegistry, which a widget sets up before it opens the viewer):
 * from its first slide once a session, or where it was left.
 */
@RunWith(RobolectricTestRunner::class)
class StorySessionRegistryTest {

    @Before
    fun initialize() {
        // Sets the SDK up before each test, as a host app does before a widget opens the viewer.
        CalbedexMeSdk.initialize(ApplicationProvider.getApplicationContext(), "stories-key", "sessions-account", Environment("https://localhost/"))
    }

    @Test
    fun restartingStoriesStartAtTheFirstSlideOnceASession() {
        val registry = StorySessionRegistry.getStore()
        // A new restart session has nothing saved yet, so story 5001 starts on page 1.
        registry.initSession(201, PlaybackOptions.RESTART_STORIES_WHEN_OPEN)
        assertEquals("page=1", registry.getPageQuery(5001))

        // Within the same session a saved page wins: saving 4 gives "page=4".
        registry.savePageForStory(5001, 4)
        assertEquals("page=4", registry.getPageQuery(5001))

        // Starting the session again with the restart option drops the saved page 4, so the story
        // is back on page 1.
        registry.initSession(201, PlaybackOptions.RESTART_STORIES_WHEN_OPEN)
        assertEquals("page=1", registry.getPageQuery(5001))
    }

    @Test
    fun resumingStoriesOpenWhereTheyWereLeftInAnEarlierSession() {
        val registry = StorySessionRegistry.getStore()
        // With no playback option and nothing saved there is no page query at all, not even
        // "page=1".
        registry.initSession(202, null)
        assertNull(registry.getPageQuery(5002))

        registry.savePageForStory(5002, 3)
        // The page saved under the option-less session survives into a new resuming session, which
        // gives "page=3".
        registry.initSession(202, PlaybackOptions.ALWAYS_RESUME_STORY_WHERE_STOPPED)
        assertEquals("page=3", registry.getPageQuery(5002))
    }
}
