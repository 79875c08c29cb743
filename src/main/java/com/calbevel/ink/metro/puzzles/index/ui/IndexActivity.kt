/*
 * Hosts the puzzle index screen. On every creation it puts an IndexFragment dated now into the
 * container, passing the sudoku flag from the intent. It tracks the index screen view only on a
 * fresh launch.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.os.Bundle
import com.calbevel.ink.metro.puzzles.common.Analytics
import com.calbevel.ink.metro.puzzles.crosswords.ui.ContainerActivity
import java.util.Date
import unnamed.IndexBinding
import unnamed.PuzzleScreen
import unnamed.R
import unnamed.replaceFragment

class IndexActivity : ContainerActivity<IndexBinding>() {

    override fun getViewBinding(): IndexBinding {
        return IndexBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to true when the intent does not say.
        val showSudoku = intent.getBooleanExtra(EXTRA_SHOW_SUDOKU, true)
        // Runs on recreation too, so a restored fragment is swapped for a new one with the current
        // date.
        replaceFragment(
            IndexFragment.newInstance(Date(), showSudoku),
            R.id.fragmentContainer,
        )

        val analyticsService: Analytics = inject().service
        // The saved state is null only on a fresh start, so a rotation or restore is not counted
        // again.
        if (savedInstanceState == null) {
            analyticsService.trackScreen(PuzzleScreen.Index)
        }
    }

    companion object {
        const val EXTRA_SHOW_SUDOKU = "extra.show.sudoku"
    }
}
