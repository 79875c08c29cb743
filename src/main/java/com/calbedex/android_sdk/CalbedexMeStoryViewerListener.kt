/*
 * Viewer callbacks with empty defaults, so implementers override only those they need.
 */
package com.calbedex.android_sdk

import unnamed.StoryDescriptor

interface CalbedexMeStoryViewerListener {
    fun onStoryViewed(storyEntity: StoryDescriptor, position: Int) {}
    fun onViewerClosed() {}
}
