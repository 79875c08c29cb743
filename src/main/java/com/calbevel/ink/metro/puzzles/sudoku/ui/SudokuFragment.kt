/*
 * Runs a Sudoku game screen by turning the game-state manager's streams into view changes: a blur
 * overlay with pause or solved dialogs, the toolbar title, and an end-of-game summary showing
 * elapsed time. onActivityCreated first restores saved view flags, then subscribes each stream on
 * the main thread into disposables, then resumes or pauses the game. onSaveInstanceState writes
 * blur and summary visibility, the last duration and whether the activity was changing
 * configurations; restoreViewState reads them back and posts the view changes to the view's queue.
 * The grid itself is a child GridFragment added in onViewCreated.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import unnamed.DialogPresenter
import unnamed.R
import unnamed.SudokuBinding
import unnamed.addFragment
import unnamed.blur
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.invisible
import unnamed.gone
import unnamed.visible
import unnamed.showDialog

class SudokuFragment : BaseSudokuFragment<SudokuBinding>(SudokuBinding::inflate) {

    private lateinit var dialogPresenter: DialogPresenter

    /**
     * Latest value from the duration stream; it starts at zero until the first emission and is
     * saved so a restored summary shows the same time.
     */
    private var duration = Duration(0L)
    /**
     * Read from the saved bundle and cleared at the end of onActivityCreated, so it only steers
     * the resume-or-pause choice made there.
     */
    private var wasChangingConfigurations = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogPresenter = DialogPresenter(requireActivity())

        savedInstanceState?.let {
            restoreViewState(it)
            wasChangingConfigurations = it.getBoolean(BUNDLE_CHANGING_CONFIGS)
        }

        with(disposables) {
            addAll(
                gameStateManager.gameStateObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::handleGameState),

                gameStateManager.gameDurationObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::updateDuration),

                gameStateManager.title
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::updateTitle),

                gameStateManager.endGameResultObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::handleEndGameState),

                gameStateManager.gameAction
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::handleGameAction)
            )
        }

        // A game counts as running in either the RESUMED or STARTED state.
        val active = gameStateManager.getGameState() == GameState.RESUMED ||
                gameStateManager.getGameState() == GameState.STARTED

        // Resume a running game after a configuration change; pause it when restored otherwise
        when {
            // Example: a rotation during play saves true, so the new instance resumes the game
            // without the pause dialog.
            wasChangingConfigurations && active -> gameStateManager.resume()
            // When the bundle exists but no configuration change was recorded, the running game is
            // paused; with no bundle neither branch fires.
            !wasChangingConfigurations && savedInstanceState != null && active -> gameStateManager.pause()
        }

        wasChangingConfigurations = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            activity?.finish()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.blurOverlay?.let { blurOverlay ->
            outState.putBoolean(BUNDLE_BLUR_DISPLAYED, blurOverlay.visibility == View.VISIBLE)
        }

        binding?.summary?.root?.let { root ->
            outState.putBoolean(BUNDLE_SUMMARY_DISPLAYED, root.visibility == View.VISIBLE)
        }

        outState.putParcelable(BUNDLE_DURATION, duration)
        // With no attached activity the flag is saved as false.
        outState.putBoolean(BUNDLE_CHANGING_CONFIGS, activity?.isChangingConfigurations ?: false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).run {
            binding?.toolbar?.root?.let { toolbar ->
                setSupportActionBar(toolbar)
                supportActionBar?.title = ""
            }
        }

        initGrid()
    }

    private fun initGrid() {
        addFragment(GridFragment(), R.id.fragmentContainerGrid)
    }

    private fun restoreViewState(savedInstanceState: Bundle) {
        if (savedInstanceState.getBoolean(BUNDLE_BLUR_DISPLAYED)) {
            // Passing false skips the blur animation so the restored overlay appears at once.
            requireView().post { blur(false) }
        }

        if (savedInstanceState.getBoolean(BUNDLE_SUMMARY_DISPLAYED)) {
            requireView().post {
                // The duration is read only when the summary is restored; onSaveInstanceState
                // always writes it, so the null check holds for bundles saved here.
                duration = checkNotNull(savedInstanceState.getParcelable(BUNDLE_DURATION))
                showGameSummary()
            }
        }
    }

    private fun handleGameState(state: GameState) {
        when (state) {
            GameState.RESUMED -> binding?.blurOverlay?.gone()
            GameState.PAUSED -> {
                // Blurs before showing the dialog so the grid is hidden behind it.
                blur()
                showDialog(dialogPresenter, GamePausedDialog(), "TAG_GAME_DIALOG")
            }

            else -> Unit
        }
    }

    internal fun updateDuration(duration: Duration) {
        this.duration = duration
        binding?.summary?.let { summary ->
            if (summary.root.isVisible) {
                summary.message.text = getString(R.string.game_summary_message, duration.toString())
            }
        }
    }

    internal fun updateTitle(title: String) {
        binding?.toolbar?.title?.text = title
    }

    internal fun handleEndGameState(endState: Pair<Boolean, EndGameResult>) {
        // finishInstantly true goes straight to the summary; false shows the blurred solved dialog
        // first. Results other than FINISHED_SOLVED are ignored.
        val (finishInstantly, result) = endState
        when (result) {
            EndGameResult.FINISHED_SOLVED ->
                if (finishInstantly) {
                    showGameSummary()
                } else {
                    blur()
                    showDialog(dialogPresenter, GameSolvedDialog(), "TAG_GAME_DIALOG")
                }

            else -> Unit
        }
    }

    internal fun handleGameAction(gameAction: GameAction) {
        when (gameAction) {
            // Showing the solution ends on the same summary view as a solved game.
            GameAction.SHOW_SOLUTION -> showGameSummary()
            else -> Unit
        }
    }

    private fun blur(animate: Boolean = true) {
        // Defaults to animating; only restoreViewState passes false.
        binding?.blurOverlay?.let { it.blur(0.4F, 24F, this, animate) }
    }

    /**
     * Removes the overlay, makes key input and controls invisible so they keep their layout space,
     * then shows the summary with the current duration.
     */
    private fun showGameSummary() {
        binding?.apply {
            blurOverlay.gone()
            fragmentKeyInput.invisible()
            fragmentContainerControls.invisible()
            summary.root.visible()
            summary.message.text = getString(R.string.game_summary_message, duration.toString())
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and the restore path in onActivityCreated.
     */
    companion object {
        const val BUNDLE_DURATION = "BUNDLE_DURATION"
        const val BUNDLE_BLUR_DISPLAYED = "BUNDLE_BLUR_DISPLAYED"
        const val BUNDLE_SUMMARY_DISPLAYED = "BUNDLE_SUMMARY_DISPLAYED"
        const val BUNDLE_CHANGING_CONFIGS = "BUNDLE_CHANGING_CONFIGS"
    }
}
