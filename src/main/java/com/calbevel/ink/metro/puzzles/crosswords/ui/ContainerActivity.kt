/*
 * A base activity that builds one dependency container per instance, serves it through inject, can
 * lock orientation based on a boolean resource, and lays its content out edge to edge. The
 * container is created lazily on first access, not at construction. Orientation locking and inset
 * handling are applied in onCreate, after the base class has run.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.ui.BaseActivity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.model.SerialCommandExecutor
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuCommandExecutor
import unnamed.R
import unnamed.EdgeToEdgeHelper
import unnamed.OrientationLocker

abstract class ContainerActivity<VB : ViewBinding> : BaseActivity<VB>(), Injector {

    private val shouldLockOrientation by lazy { resources.getBoolean(R.bool.lock_orientation) }

    /**
     * Creates one repository and passes it, with the service, to both the serial and sudoku
     * executors, so they share it.
     */
    protected val container by lazy {
        val repository = Puzzles.createRepository()
        val service = Puzzles.puzzlesService
        ScopedContainer(
            repository,
            service,
            SerialCommandExecutor(repository, service),
            CrosswordGame(),
            SudokuCommandExecutor(repository, service)
        )
    }

    override fun inject(): ScopedContainer = container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (shouldLockOrientation) {
            OrientationLocker.lock(this)
        }

        // Runs after super.onCreate so that the window and decor view are already set up.
        setupEdgeToEdge(window.decorView)
    }

    private fun setupEdgeToEdge(decorView: View) {
        // Set up edge-to-edge layout and pad the decor view by the system bar insets.
        EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)
        // Pads the whole decor view by the system bar insets and returns CONSUMED, so child views
        // receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
                .let { decorView.setPadding(it.left, it.top, it.right, it.bottom) }
            WindowInsetsCompat.CONSUMED
        }
    }
}
