/*
 * Shared base for the clue fragments that gives them inject(), which reaches the ScopedContainer
 * held by the host activity.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import unnamed.BaseBindingFragment

abstract class BaseCluesFragment<VB : ViewBinding>(
	bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseBindingFragment<VB>(bindingInflater) {

	/**
	 * Throws if the fragment is detached or the activity isn't an Injector.
	 */
	fun inject(): ScopedContainer = (activity as Injector).inject()

	companion object {
		const val TAG_GAME_DIALOG = "TAG_GAME_DIALOG"
	}
}
