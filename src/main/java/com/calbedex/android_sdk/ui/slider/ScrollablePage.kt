package com.calbedex.android_sdk.ui.slider

import org.json.JSONObject
import com.calbedex.android_sdk.PlaybackState

/**
 * pauseStory and resumeStoryWithAutoAdvance default their flag to null, so callers may omit it;
 * other methods take the page index.
 */
interface ScrollablePage {
    fun setUserInteractionEnabled(value: Boolean)
    fun onStoryStateChanged(state: Int, currentIndex: Int)
    fun onPlaybackStateChanged(state: PlaybackState, currentIndex: Int)
    fun loadStories(json: JSONObject, currentIndex: Int, numOfStories: Int)
    fun onStoryPageShown(currentIndex: Int)
    fun onStoryPageHidden(currentIndex: Int)
    fun onStoryPageSelected(currentIndex: Int)
    fun setTouchEnabled(enabled: Boolean)
    fun resumeStoryWithAutoAdvance(overrideAutoAdvance: Boolean? = null)
    fun onStoryEnded(currentIndex: Int)
    fun pauseStory(hideControls: Boolean? = null)
    fun applyMuteState(state: PlaybackState, currentIndex: Int)
    fun togglePlayback(currentIndex: Int)
    fun setAccessibilityEnabled(enabled: Boolean)
    fun setTouchHeld(held: Boolean)
    fun skipToNext(animated: Boolean)
}
