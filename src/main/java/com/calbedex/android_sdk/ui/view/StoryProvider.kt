/*
 * Supplies the story at an index; AsymmetricGridLayoutManager skips children whose lookup returns
 * null.
 */
package com.calbedex.android_sdk.ui.view

import unnamed.Story

internal interface StoryProvider {
    fun getStory(index: Int): Story?
}
