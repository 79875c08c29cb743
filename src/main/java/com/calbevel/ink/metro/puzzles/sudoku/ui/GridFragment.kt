/*
 * A fragment hosting the sudoku grid view. It forwards each tap's cell coordinates to
 * GameStateManager.selectCell and redraws the grid from every Sudoku the manager's sudoku stream
 * emits. Taps go up to the manager, and the new board state comes back down through the stream.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.calbevel.ink.metro.puzzles.sudoku.databinding.GridFragmentBinding
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku

class GridFragment : BaseSudokuFragment<GridFragmentBinding>(
        GridFragmentBinding::inflate
), SudokuGridView.Listener {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initDisposables()
    }

    override fun onTap(x: Int, y: Int) {
        gameStateManager.selectCell(x, y)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once the view exists. The binding is nullable here, so the safe calls skip
        // this if it is absent.
        binding?.sudokuGrid?.setListener(this)
    }

    private fun initDisposables() {
        disposables.add(gameStateManager.sudoku
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::bindToView))
    }

    /**
     * Called on the main thread through observeOn. If the binding is null, the bind is skipped.
     */
    internal fun bindToView(sudoku: Sudoku) {
        binding?.sudokuGrid?.bind(sudoku)
    }
}
