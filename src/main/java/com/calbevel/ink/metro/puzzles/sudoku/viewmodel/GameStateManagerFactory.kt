/*
 * Builds a GameStateManager for one puzzle id from the shared scoped container, giving each
 * instance its own new RxTimer.
 */
package com.calbevel.ink.metro.puzzles.sudoku.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calbevel.ink.metro.puzzles.common.model.RxTimer
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

class GameStateManagerFactory(private val scopedContainer: ScopedContainer, private val id: Int) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted; a GameStateManager is always returned and cast to T.
        return GameStateManager(
            scopedContainer.repository,
            scopedContainer.service,
            scopedContainer.sudokuExecutor,
            RxTimer(),
            scopedContainer.crosswordGame,
            id
        ) as T
    }
}
