/*
 * Base for sudoku fragments that share one GameStateManager. The manager is scoped to the host
 * activity, so every such fragment in that activity receives the same instance.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.crosswords.ui.BaseCluesFragment
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager

abstract class BaseSudokuFragment<VB : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseCluesFragment<VB>(bindingInflater) {

    protected lateinit var gameStateManager: GameStateManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the fragment is attached, which requireActivity needs. Subclasses must call
        // super before they touch gameStateManager, or the lateinit access throws.
        gameStateManager = ViewModelProvider(requireActivity()).get(GameStateManager::class.java)
    }
}
