package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerActivity
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.databinding.ActivitySudokuBinding
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManagerFactory
import unnamed.replaceFragment

/**
 * The sudoku screen: builds the game's view model for the sudoku id it is started with, which its
 * fragments share, and shows the sudoku fragment.
 */
class SudokuActivity : ContainerActivity<ActivitySudokuBinding>() {

    override fun getViewBinding(): ActivitySudokuBinding = ActivitySudokuBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getIntExtra(EXTRA_SUDOKU_ID, -1)
        val gameStateManager = ViewModelProvider(this, GameStateManagerFactory(inject(), id))[GameStateManager::class.java]
        // The view model saves the game when the screen stops.
        lifecycle.addObserver(gameStateManager)
        if (savedInstanceState == null) {
            replaceFragment(SudokuFragment(), R.id.fragmentContainer)
        }
    }

    companion object {
        private const val EXTRA_SUDOKU_ID = "com.calbevel.ink.metro.puzzles.intent.extra.sudoku.id"

        fun launch(context: Context, id: Int) {
            context.startActivity(Intent(context, SudokuActivity::class.java).putExtra(EXTRA_SUDOKU_ID, id))
        }
    }
}
