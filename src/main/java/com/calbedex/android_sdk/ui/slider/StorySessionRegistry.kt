package com.calbedex.android_sdk.ui.slider

import com.calbedex.android_sdk.CalbedexMeSdk
import org.json.JSONObject
import unnamed.PlaybackOptions
import unnamed.WidgetSlideProgress

/**
 * Process-wide singleton; the in-memory seen lists last only as long as the process.
 */
class StorySessionRegistry {

    companion object {
        private val instance = StorySessionRegistry()

        fun getStore(): StorySessionRegistry {
            return instance
        }
    }

    private var currentStoryId: Long? = null
    private var resumeMode: PlaybackOptions? = null
    private var playbackState: WidgetSlideProgress? = null
    private val seenStoryIds = LinkedHashMap<Long, MutableList<Long>>()

    /**
     * Before initSession sets currentStoryId, this yields "playback_0".
     */
    private fun getPrefsKey(): String {
        return "playback_${currentStoryId ?: 0}"
    }

    /**
     * No-op until initSession has set playbackState; it rewrites the whole stored JSON each time.
     */
    private fun savePage(storyId: Long, slideNum: Int) {
        playbackState?.let {
            it.lastPresentedSlides[storyId] = slideNum.toString()

            val json = JSONObject()

            json.put("widgetId", it.widgetId)

            val slidesJson = JSONObject()

            it.lastPresentedSlides.forEach { (key, value) ->
                slidesJson.put(key.toString(), value)
            }

            json.put("storiesLastPresentedSlides", slidesJson)

            CalbedexMeSdk.instance.prefs.edit().putString(getPrefsKey(), json.toString()).apply()
        }
    }

    fun savePageForStory(nextStoryId: Long, slideNum: Int) {
        savePage(nextStoryId, slideNum)
    }

    /**
     * Returns null before initSession or when no slide is known. The visit is recorded before the
     * result is chosen, so a second call with the same storyId counts as a repeat.
     */
    fun getPageQuery(storyId: Long): String? {
        val currentId = currentStoryId ?: return null

        if (!seenStoryIds.containsKey(currentId)) {
            seenStoryIds[currentId] = mutableListOf()
        }

        val isRepeatVisit = seenStoryIds[currentId]!!.contains(storyId)

        seenStoryIds[currentId]!!.add(storyId)

        val slideToPlay: String? = when (resumeMode ?: PlaybackOptions.ALWAYS_RESUME_STORY_WHERE_STOPPED) {

            PlaybackOptions.ALWAYS_RESUME_STORY_WHERE_STOPPED -> {
                playbackState?.lastPresentedSlides?.get(storyId)
            }

            PlaybackOptions.RESTART_STORIES_WHEN_OPEN,
            PlaybackOptions.RESTART_STORIES_ON_APP_LAUNCH -> {
                if (isRepeatVisit) {
                    // Story already opened in this session — resume where we left off
                    playbackState?.lastPresentedSlides?.get(storyId)
                } else {
                    // First visit to this story this session — start from slide 1
                    savePage(storyId, 1)
                    "1"
                }
            }
        }

        return slideToPlay?.let { "page=$it" }
    }

    /**
     * Missing or malformed saved JSON leaves an empty progress map keyed by accountId.
     */
    fun initSession(accountId: Long, mode: PlaybackOptions?) {
        this.currentStoryId = accountId

        var savedState: WidgetSlideProgress? = WidgetSlideProgress(accountId, mutableMapOf())

        if (CalbedexMeSdk.isInitialized()) {
            CalbedexMeSdk.instance.prefs.getString(getPrefsKey(), null)?.let { presentedSlidesString ->
                try {
                    val object1 = JSONObject(presentedSlidesString)
                    val widgetId = object1.getLong("widgetId")

                    val slidesObject = object1.getJSONObject("storiesLastPresentedSlides")
                    val state = WidgetSlideProgress(widgetId, mutableMapOf<Long, String>().apply {
                        slidesObject.keys().forEach { key ->
                            put(key.toLong(), slidesObject.getString(key))
                        }
                    })

                    savedState = state
                } catch (exception: Exception) {
                    // Unreadable saved progress is ignored and a fresh state is used
                }
            }
        }

        this.playbackState = savedState
        this.resumeMode = mode ?: PlaybackOptions.ALWAYS_RESUME_STORY_WHERE_STOPPED

        // Only this mode resets the seen list per session; RESTART_STORIES_ON_APP_LAUNCH keeps it
        // for the life of the process.
        if (resumeMode == PlaybackOptions.RESTART_STORIES_WHEN_OPEN) {
            seenStoryIds[accountId] = mutableListOf()
        }
    }
}
