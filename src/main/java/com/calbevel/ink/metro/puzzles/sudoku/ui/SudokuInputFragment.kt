/*
 * Connects the numpad to the game by listening to the digit keys and the clear key and passing
 * each press to the GameStateManager as a number.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.view.View
import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout
import com.calbevel.ink.metro.puzzles.sudoku.databinding.NumpadBinding

/**
 * The sudoku's digit keys: a digit goes into the selected cell, and clear empties it.
 */
class SudokuInputFragment : BaseSudokuFragment<NumpadBinding>(NumpadBinding::inflate),
    KeyInputLayout.Listener, ClearKey.KeyListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.keyInput.listener = this
        binding.clearKey.keyListener = this
    }

    /**
     * The key text is parsed as an integer, so "5" enters 5; text that is not a number throws
     * NumberFormatException.
     */
    override fun onText(text: String) = gameStateManager.input(text.toInt())

    /**
     * Backspace sends the same 0 as the clear key.
     */
    override fun onBackspace() = gameStateManager.input(0)

    override fun onClear() = gameStateManager.input(0)
}
