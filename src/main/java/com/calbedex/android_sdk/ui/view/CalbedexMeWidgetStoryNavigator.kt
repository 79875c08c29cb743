package com.calbedex.android_sdk.ui.view

import unnamed.OpenResult
import unnamed.StoryBehaviour

/**
 * Interface for opening Story at the given position
 */
interface CalbedexMeWidgetStoryNavigator {
    /**
     * Opens [Story] at [position]
     */
    fun openWidgetStoryByPosition(
        position: Int,
        storyBehaviour: StoryBehaviour? = null,
        completion: ((OpenResult) -> Unit)? = null
    )
}
