/*
 * Runs a crossword game screen. It reads a crossword, an id and an auto-start flag from its
 * arguments and gets four view models scoped to the activity in onCreate. It then subscribes to
 * their streams, so timer ticks, play state, end state and zoom mode update the controls view, and
 * game actions drive the grid. Taps on the controls come back through the listener callbacks and
 * either go to the controls view model or open the clear and check/reveal dialogs. The
 * elapsed-time text and the end result are saved with the instance state, and onViewCreated reads
 * them back to decide whether to load a game, start a fresh timer or resume the saved time.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BundleHelper
import unnamed.CheckAndRevealOptionsViewModel
import unnamed.CheckRevealDialog
import unnamed.ClearOptionsDialog
import unnamed.ClearOptionsViewModel
import unnamed.ControlsViewModel
import unnamed.ControlsViewModelFactory
import unnamed.CrosswordBinding
import unnamed.DialogHelper
import unnamed.DialogPresenter
import unnamed.GridViewModel
import unnamed.GridViewModelFactory
import io.reactivex.schedulers.Schedulers
/**
 * Passes the companion's inflate function to the base class, which uses it to create the
 * CrosswordBinding.
 */
class CrosswordFragment : BaseCluesFragment<CrosswordBinding>(Companion::inflateBinding)
  , ControlsView.Listener, EventSource {

    companion object {
        private const val ARGUMENT_CROSSWORD = "ARGUMENT_CROSSWORD"
        private const val ARGUMENT_CROSSWORD_ID = "ARGUMENT_CROSSWORD_ID"
        private const val ARGUMENT_AUTO_START_GAME = "ARGUMENT_AUTO_START_GAME"
        private const val BUNDLE_DURATION_TEXT = "BUNDLE_DURATION_TEXT"
        private const val BUNDLE_END_GAME_RESULT = "BUNDLE_END_GAME_RESULT"
        private const val TAG_CLEAR_OPTIONS_DIALOG = "TAG_CLEAR_OPTIONS_DIALOG"
        private const val TAG_CHECK_REVEAL_DIALOG = "TAG_CHECK_REVEAL_DIALOG"

        /**
         * Packs the three values under the keys that the lazy properties below read back, so those
         * keys must stay in step; a crosswordId of -1 makes restoreState start a new timer instead
         * of loading a game.
         */
        fun newInstance(
            crossword: Crossword,
            crosswordId: Int,
            autoStartGame: Boolean
        ): CrosswordFragment =
            CrosswordFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_CROSSWORD, crossword)
                    putInt(ARGUMENT_CROSSWORD_ID, crosswordId)
                    putBoolean(ARGUMENT_AUTO_START_GAME, autoStartGame)
                }
            }

        private fun inflateBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ): CrosswordBinding =
            CrosswordBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * Resolved on first use, which is in onCreate; it throws if the fragment has no arguments or
     * the crossword is missing.
     */
    private val crossword: Crossword by lazy { checkNotNull(args.getParcelable<Crossword>(ARGUMENT_CROSSWORD)) }
    /**
     * Defaults to -1 when absent, and restoreState treats -1 as no game to load.
     */
    private val crosswordId: Int by lazy { args.getInt(ARGUMENT_CROSSWORD_ID, -1) }
    private val args: Bundle by lazy { requireArguments() }

    private lateinit var gridViewModel: GridViewModel
    private lateinit var controlsViewModel: ControlsViewModel
    private lateinit var clearOptionsViewModel: ClearOptionsViewModel
    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel

    /**
     * Defaults to true when the key is absent; false makes onViewCreated skip restoreState
     * entirely.
     */
    private val autoStartGame: Boolean by lazy { args.getBoolean(ARGUMENT_AUTO_START_GAME, true) }
    private lateinit var dialogPresenter: DialogPresenter

    /**
     * Saved across recreation; restoreState reads it back so a revealed or solved game keeps its
     * timer stopped.
     */
    private var endGameResult: EndGameResult = EndGameResult.NOT_ENDED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity-scoped, so the instance outlives this fragment's recreation; the factory is
        // only used when the activity holds no GridViewModel yet.
        gridViewModel = ViewModelProviders.of(
            requireActivity(),
            GridViewModelFactory(crossword, inject())
        ).get(GridViewModel::class.java)

        controlsViewModel = ViewModelProviders.of(
            requireActivity(),
            ControlsViewModelFactory(inject())
        ).get(ControlsViewModel::class.java)

        // Created without a factory, so any caller using the same activity gets this same instance
        // and its action stream.
        clearOptionsViewModel = ViewModelProviders.of(requireActivity())
            .get(ClearOptionsViewModel::class.java)

        checkAndRevealOptionsViewModel = ViewModelProviders.of(requireActivity())
            .get(CheckAndRevealOptionsViewModel::class.java)

        dialogPresenter = DialogPresenter(requireActivity())

        // Must run after the assignments above, because the subscriptions dereference the lateinit
        // view models; events can arrive before a view exists, which is why every handler reaches
        // binding through safe calls.
        initDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.controls?.setListener(this)
        // Ties the controls view model to the fragment's own lifecycle, not the view's.
        lifecycle.addObserver(controlsViewModel)

        // Without auto-start, no game is loaded and no timer is started.
        if (!autoStartGame) {
            return
        }

        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the view is gone, no duration text is saved.
        binding?.controls?.let { controls ->
            outState.putString(BUNDLE_DURATION_TEXT, controls.durationText)
        }
        outState.putParcelable(BUNDLE_END_GAME_RESULT, endGameResult)
    }

    private fun initDisposables() {
        // Work is subscribed on the io scheduler and results are delivered on the main thread,
        // because the handlers touch views.
        disposables.add(
            controlsViewModel.gameDurationObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateDuration(it) }
        )

        disposables.add(
            controlsViewModel.gameStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleGameState(it) }
        )

        disposables.add(
            gridViewModel.endStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleEndState(it) }
        )

        disposables.add(
            controlsViewModel.zoomModeObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleZoomUpdate(it) }
        )

        // The two action streams only switch delivery to the main thread.
        disposables.add(
            clearOptionsViewModel.gameActionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleGameAction(it) }
        )

        disposables.add(
            checkAndRevealOptionsViewModel.gameActionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleGameAction(it) }
        )
    }

    private fun updateDuration(duration: Duration) {
        binding?.controls?.setDurationText(duration.format())
    }

    /**
     * Covers all four states: stopped and paused show play, while started and resumed show pause.
     */
    private fun handleGameState(state: GameState) = when (state) {
        GameState.STOPPED,
        GameState.PAUSED -> {
            binding?.controls?.binding?.playPause?.showPlayButton()
        }
        GameState.STARTED,
        GameState.RESUMED -> {
            binding?.controls?.binding?.playPause?.showPauseButton()
        }
    }

    /**
     * The first value is stored as the end result; when the second is false, zoom is turned off
     * through the same path as the toggle.
     */
    private fun handleEndState(endStatePair: Pair<EndGameResult, Boolean>) {
        endGameResult = endStatePair.first

        if (!endStatePair.second) {
            onZoomCheckedChanged(false)
        }
    }

    private fun handleZoomUpdate(zoomState: ZoomMode) {
        // Any mode other than ZOOMED_OUT, such as SNAP_TO_GRID, shows the toggle as checked.
        binding?.controls?.setZoomChecked(zoomState != ZoomMode.ZOOMED_OUT)
    }

    private fun handleGameAction(action: GameAction) {
        when (action) {
            GameAction.CLEAR_WORD -> gridViewModel.clearWord()
            // Zooms out and resets the timer before the grid is reset.
            GameAction.CLEAR_PUZZLE -> {
                onZoomCheckedChanged(false)
                controlsViewModel.resetTimer()
                gridViewModel.reset()
            }
            GameAction.CHECK_WORD -> gridViewModel.checkWord()
            GameAction.CHECK_PUZZLE -> {
                onZoomCheckedChanged(false)
                gridViewModel.checkPuzzle()
            }
            GameAction.REVEAL_LETTER -> gridViewModel.revealLetter()
            GameAction.REVEAL_WORD -> gridViewModel.revealWord()
            // Only clears the stored result, so a later save no longer keeps the timer stopped on
            // restore.
            GameAction.START_OVER -> { endGameResult = EndGameResult.NOT_ENDED }
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        when {
            // For example, no saved state with id 7 calls loadGame(7); no saved state with id -1
            // starts from zero; any saved state takes the third branch whatever the id.
            savedInstanceState == null && crosswordId != -1 -> {
                controlsViewModel.loadGame(crosswordId)
            }
            savedInstanceState == null && crosswordId == -1 -> {
                controlsViewModel.startTimer(Duration(0L))
            }
            savedInstanceState != null -> {
                // An empty saved string falls back to "00:00".
                val durationText =
                    BundleHelper.getNonNullString(savedInstanceState, BUNDLE_DURATION_TEXT).ifEmpty { "00:00" }
                val duration = Duration(durationText)
                // A missing result counts as NOT_ENDED, so the timer restarts.
                endGameResult = savedInstanceState.getParcelable(BUNDLE_END_GAME_RESULT)
                    ?: EndGameResult.NOT_ENDED

                // A revealed or solved game does not restart its timer
                if (endGameResult == EndGameResult.REVEALED
                    || endGameResult == EndGameResult.FINISHED_SOLVED) {
                    return
                }

                // Resumes the timer from the saved duration instead of from zero.
                controlsViewModel.startTimer(duration)

            }
        }
    }

    override fun onClickPause() {
        controlsViewModel.pause()
    }

    override fun onClickPlay() {
        controlsViewModel.play()
    }

    override fun onClickCheckReveal() {
        // The tag lets the helper find this dialog by name when showing it.
        DialogHelper.showDialog(
            this,
            dialogPresenter,
            CheckRevealDialog(),
            TAG_CHECK_REVEAL_DIALOG
        )
    }

    override fun onClickClear() {
        DialogHelper.showDialog(
            this,
            dialogPresenter,
            ClearOptionsDialog(),
            TAG_CLEAR_OPTIONS_DIALOG
        )
    }

    /**
     * Checked maps to SNAP_TO_GRID and unchecked to ZOOMED_OUT; handleEndState and
     * handleGameAction also call this with false to force a zoom-out.
     */
    override fun onZoomCheckedChanged(checked: Boolean) {
        controlsViewModel.setGameOptions(GameOptions(if (checked) ZoomMode.SNAP_TO_GRID else ZoomMode.ZOOMED_OUT))
    }
}
