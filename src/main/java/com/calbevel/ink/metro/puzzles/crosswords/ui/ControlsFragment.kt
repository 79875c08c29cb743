/*
 * The crossword's control bar takes its controls, clues and check-and-reveal view models from the
 * activity, so they are shared with the other fragments of that activity. Button taps and the
 * controls view's listener calls go straight to those view models, while their streams are
 * subscribed in onViewCreated and update the clock text, the play and pause state and the zoom
 * toggle. The clue stream only records the chosen clue, which moveClue later uses to step through
 * the across clues and then the down clues. The fragment must be created through newInstance,
 * because the crossword argument is required.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CheckAndRevealOptionsViewModel
import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory
import unnamed.ControlsViewModel
import unnamed.ControlsViewModelFactory
import unnamed.CrosswordControlsBinding
import unnamed.bind

/**
 * The crossword's controls: the clock with play and pause, zoom, the previous and next clue, and
 * the check and reveal buttons. With [autoStart] it restores the saved game's clock when its view
 * is first made; otherwise the game starts once its special instructions are read.
 */
class ControlsFragment : BaseCluesFragment<CrosswordControlsBinding>(CrosswordControlsBinding::inflate),
    ControlsView.Listener, EventSource {

    /**
     * Read on first use; a missing crossword argument makes checkNotNull throw
     * IllegalStateException.
     */
    private val crossword by lazy { checkNotNull(requireArguments().getParcelable<Crossword>(ARGUMENT_CROSSWORD)) }
    /**
     * A missing id reads as -1, which stops onViewCreated from loading a saved game.
     */
    private val crosswordId by lazy { requireArguments().getInt(ARGUMENT_CROSSWORD_ID, -1) }
    /**
     * A missing flag reads as false.
     */
    private val autoStart by lazy { requireArguments().getBoolean(ARGUMENT_AUTO_START) }

    private lateinit var controlsViewModel: ControlsViewModel
    private lateinit var cluesViewModel: CluesViewModel
    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel
    private var selectedClue: Crossword.Clue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Scoped to the activity, so these instances and their state survive this fragment and are
        // shared with sibling fragments.
        controlsViewModel = ViewModelProvider(activity, ControlsViewModelFactory(inject()))[ControlsViewModel::class.java]
        cluesViewModel = ViewModelProvider(activity, CluesViewModelFactory(inject()))[CluesViewModel::class.java]
        checkAndRevealOptionsViewModel = ViewModelProvider(activity)[CheckAndRevealOptionsViewModel::class.java]
        // The controls view model observes this fragment's lifecycle from creation onward.
        lifecycle.addObserver(controlsViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.controls.listener = this
        binding.checkButton.setOnClickListener { checkAndRevealOptionsViewModel.checkPuzzle() }
        binding.revealButton.setOnClickListener { checkAndRevealOptionsViewModel.revealPuzzle() }
        // Loads only on the first creation; after recreation the activity-scoped view model
        // already holds the game.
        if (savedInstanceState == null && autoStart && crosswordId != -1) {
            controlsViewModel.loadGame(crosswordId)
        }
        disposables.addAll(
            controlsViewModel.getGameDurationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe { binding.controls.durationText = it.format() },
            controlsViewModel.getGameStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe(::handleGameState),
            controlsViewModel.observeOptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe { binding.controls.setZoomChecked(it.zoomMode != null && it.zoomMode != ZoomMode.ZOOMED_OUT) },
            cluesViewModel.observeClues(this, false)
                .subscribe { selectedClue = it }
        )
    }

    private fun handleGameState(state: GameState) {
        val playPause = binding.controls.binding.playPauseControl
        when (state) {
            GameState.STARTED, GameState.RESUMED -> playPause.play()
            GameState.PAUSED, GameState.STOPPED -> playPause.pause()
        }
    }

    /** Moves [step] clues on from the chosen one, across clues first, wrapping at either end. */
    private fun moveClue(step: Int) {
        val clues = crossword.acrossClues + crossword.downClues
        // With no clue chosen, or none matching through sameAs, the index is -1.
        val current = selectedClue?.let { selected -> clues.indexOfFirst { it.sameAs(selected) } } ?: -1
        // floorMod wraps both ways: with 10 across and 8 down clues (18 in all), index 17 plus 1
        // gives 0, and -1 minus 1 gives 16. An empty clue list makes floorMod throw
        // ArithmeticException.
        val next = clues[Math.floorMod(current + step, clues.size)]
        cluesViewModel.selectClue(this, next)
    }

    override fun onRewindRequested() = moveClue(-1)

    override fun onForwardRequested() = moveClue(1)

    /**
     * Checked snaps to the grid; unchecked zooms out, matching the mapping the zoom toggle reads
     * back from the options stream.
     */
    override fun onZoomChanged(checked: Boolean) =
        controlsViewModel.setZoomMode(if (checked) ZoomMode.SNAP_TO_GRID else ZoomMode.ZOOMED_OUT)

    override fun onClickPause() = controlsViewModel.pause()

    override fun onClickPlay() = controlsViewModel.play()

    companion object {
        private const val ARGUMENT_CROSSWORD = "ARGUMENT_CROSSWORD"
        private const val ARGUMENT_CROSSWORD_ID = "ARGUMENT_CROSSWORD_ID"
        private const val ARGUMENT_AUTO_START = "ARGUMENT_AUTO_START"

        // The only way the three arguments read by the lazy properties are set.
        fun newInstance(crossword: Crossword, crosswordId: Int, autoStart: Boolean) = ControlsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARGUMENT_CROSSWORD, crossword)
                putInt(ARGUMENT_CROSSWORD_ID, crosswordId)
                putBoolean(ARGUMENT_AUTO_START, autoStart)
            }
        }
    }
}
