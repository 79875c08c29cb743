/*
 * Hosts one crossword game screen: it reads the puzzle and flags from its arguments, shares
 * activity-scoped view models with its child fragments, and fills the grid, clues, controls and
 * key-input containers with child fragments. Results come back as Rx streams observed on the main
 * thread and fan out to the internal handle methods, which blur the screen, show one tagged dialog
 * at a time, or show the completion summary. The selected clue, blur and summary visibility,
 * elapsed duration and configuration-change flag are saved in the instance state. On recreation
 * they are restored before the subscriptions start.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.common.model.GameState
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.CheckAndRevealOptionsViewModel
import unnamed.ControlsViewModel
import unnamed.ControlsViewModelFactory
import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory
import unnamed.CrosswordGameBinding
import unnamed.DialogPresenter
import unnamed.GameActionViewModel
import unnamed.GameIncompleteDialogFragment
import unnamed.GridViewModel
import unnamed.GridViewModelFactory
import unnamed.InfoDialogFragment
import unnamed.Navigation
import unnamed.PausedDialogFragment
import unnamed.PuzzleViewModel
import unnamed.PuzzleViewModelFactory
import unnamed.R
import unnamed.RevealDialogFragment
import unnamed.RevealPuzzleDialog
import io.reactivex.schedulers.Schedulers
import unnamed.ViewUtils
import unnamed.bind

class CrosswordGameFragment: BaseCluesFragment<CrosswordGameBinding>(CrosswordGameBinding::inflate), EventSource {

    private val fragmentArguments by lazy { requireArguments() }
    /**
     * Parsed on first access; checkNotNull throws IllegalStateException when the crossword
     * argument is absent from the bundle.
     */
    private val crossword by lazy { checkNotNull(fragmentArguments.getParcelable<Crossword>(ARGUMENT_CROSSWORD)) }
    /**
     * -1 is the "no id" value; onViewCreated selects the first clue and starts the controls only
     * when it is -1.
     */
    private val crosswordId by lazy { fragmentArguments.getInt(ARGUMENT_CROSSWORD_ID, -1) }
    private val showToolbar by lazy { fragmentArguments.getBoolean(ARGUMENT_SHOW_TOOLBAR) }
    private val newGame by lazy { fragmentArguments.getBoolean(ARGUMENT_NEW_GAME) }
    /**
     * These four flags come from boolean resources, so they can differ per resource qualifier such
     * as screen size or orientation.
     */
    private val cluesPanelVisible by lazy { resources.getBoolean(R.bool.clues_panel_visible) }
    private val cluesPagerVisible by lazy { resources.getBoolean(R.bool.clues_pager_visible) }
    private val removeControlsOnCompletion by lazy { resources.getBoolean(R.bool.remove_controls_on_completion) }
    private val showSpecialInstruction by lazy { resources.getBoolean(R.bool.show_special_instruction) }
    /**
     * Holds the latest elapsed time pushed through updateDuration; it is saved in the instance
     * state and printed in the summary message.
     */
    private var summaryDuration = Duration(0L)

    private lateinit var puzzleViewModel: PuzzleViewModel
    private lateinit var cluesViewModel: CluesViewModel
    private lateinit var controlsViewModel: ControlsViewModel
    private lateinit var gridViewModel: GridViewModel
    private lateinit var checkAndRevealOptionsViewModel: CheckAndRevealOptionsViewModel
    private lateinit var gameActionViewModel: GameActionViewModel

    /**
     * Set by selectFirstClue, restoreState or handleClueUpdate; onSaveInstanceState checks
     * isInitialized because none of these may have run yet.
     */
    private lateinit var selectedClue: Crossword.Clue

    private lateinit var dialogPresenter: DialogPresenter
    /**
     * Restored from the saved bundle in onViewStateRestored and read by replaceFragment to choose
     * between replacing and adding child fragments.
     */
    private var changingConfigurations: Boolean = false

    /**
     * Every view model is obtained from the activity's provider, so child fragments in the same
     * activity get the same instances. A factory only takes effect when the provider has no
     * instance of that class yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val puzzleFactory = PuzzleViewModelFactory(crossword, inject())
        puzzleViewModel = ViewModelProviders.of(requireActivity(), puzzleFactory).get(PuzzleViewModel::class.java)

        val cluesFactory = CluesViewModelFactory(inject())
        cluesViewModel = ViewModelProviders.of(requireActivity(), cluesFactory).get(CluesViewModel::class.java)

        val controlsFactory = ControlsViewModelFactory(inject())
        controlsViewModel = ViewModelProviders.of(requireActivity(), controlsFactory).get(ControlsViewModel::class.java)

        val gridFactory = GridViewModelFactory(crossword, inject())
        gridViewModel = ViewModelProviders.of(requireActivity(), gridFactory).get(GridViewModel::class.java)

        // No factory is given, so these two view models are built by the provider's default
        // factory.
        checkAndRevealOptionsViewModel = ViewModelProviders.of(requireActivity()).get(CheckAndRevealOptionsViewModel::class.java)
        gameActionViewModel = ViewModelProviders.of(requireActivity()).get(GameActionViewModel::class.java)
        dialogPresenter = DialogPresenter(requireActivity())
    }

    /**
     * The toolbar home button closes the whole activity rather than popping this fragment.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * When no clue was ever selected, the crossword's first clue is saved, so restoreState always
     * finds a clue to read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val clue = if (this::selectedClue.isInitialized) selectedClue else crossword.firstClue()
        outState.putParcelable(BUNDLE_SELECTED_CLUE, clue)
        binding?.blurView?.let { outState.putBoolean(BUNDLE_BLUR_DISPLAYED, it.isVisible) }
        binding?.summary?.let { outState.putBoolean(BUNDLE_SUMMARY_DISPLAYED, it.root.isVisible) }
        outState.putParcelable(BUNDLE_DURATION, summaryDuration)
        // isChangingConfigurations is true during a rotation-style recreation; on the next start
        // this makes replaceFragment replace the child fragments instead of adding them again.
        outState.putBoolean(BUNDLE_CHANGING_CONFIGS, activity?.isChangingConfigurations ?: false)
    }

    /**
     * restoreState runs before the subscriptions start, so the restored clue and posted summary or
     * blur are in place before new stream events arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (showToolbar) {
            setHasOptionsMenu(true)
        }

        if (savedInstanceState == null) {
            // A fresh game without an id selects the first clue and starts the timer here; with an
            // id, no clue is selected at this point.
            if (crosswordId == -1) {
                selectFirstClue()
            }
        } else {
            restoreState(view, savedInstanceState)
        }

        if (showToolbar) {
            setupToolbar()
        } else {
            ViewUtils.hide(binding.toolbar.root)
        }

        initDisposables()
        bindClickListeners()
    }

    /**
     * This runs after onViewCreated, so the configuration flag is known before any child fragment
     * is placed.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.apply {
            changingConfigurations = getBoolean(BUNDLE_CHANGING_CONFIGS)
        }

        initGrid()
        // Both clue loaders use the same container; when both resource flags are true, the pager
        // call comes second.
        loadCluesPanel()
        loadCluesPager()
        loadControls()
        loadKeyInput()
        restoreInstructions(savedInstanceState)
    }

    /**
     * This only acts for a new game whose crossword has special instructions and whose layout
     * allows them. A fresh start shows the instruction dialog with restart set to false; a
     * restored one hides the blur and dismisses the tagged dialog instead.
     */
    private fun restoreInstructions(savedInstanceState: Bundle?) {
        if (newGame && crossword.hasSpecialInstructions() && showSpecialInstruction) {
            view?.let {
                if (savedInstanceState == null) {
                    showSpecialInstructions(it, crossword.specialInstructions, false)
                } else {
                    hideBlur()
                    Navigation.dismissDialog(this@CrosswordGameFragment, TAG_GAME_DIALOG)
                }
            }
        }
    }

    private fun loadControls() {
        // The flag passed is the negation of the instruction condition. For example, a new game
        // with instructions on a layout that shows them passes false.
        val controlsFragment =
            ControlsFragment.newInstance(crossword, crosswordId, !(newGame && crossword.hasSpecialInstructions() && showSpecialInstruction))
        replaceFragment(controlsFragment, R.id.fragmentContainerControls)
    }

    private fun loadKeyInput() {
        val keyInputFragment = CrosswordInputFragment.newInstance(crossword)
        replaceFragment(keyInputFragment, R.id.fragmentKeyInput)
    }

    private fun initGrid() {
        replaceFragment(CrosswordGridFragment.newInstance(crossword, crosswordId), R.id.fragmentContainerGrid)
    }

    private fun loadCluesPanel() {
        if (cluesPanelVisible) {
            replaceFragment(CluesListFragment.newInstance(crossword), R.id.fragmentContainerClues)
        }
    }

    private fun loadCluesPager() {
        if (cluesPagerVisible) {
            replaceFragment(CluesPagerFragment.newInstance(crossword), R.id.fragmentContainerClues)
        }
    }

    /**
     * Uses Navigation.replace after a configuration change and Navigation.add otherwise.
     */
    private fun replaceFragment(fragment: Fragment, @IdRes containerId: Int) {
        if (changingConfigurations) {
            Navigation.replace(this, fragment, containerId)
        } else {
            Navigation.add(this, fragment, containerId)
        }
    }

    /**
     * Every stream is observed on the main thread because each handler ends in view updates. The
     * first four subscribe on the io scheduler, and all but the clue stream go through bind(view).
     */
    private fun initDisposables() {
        disposables.add(
            cluesViewModel.observeClues(this, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClueUpdateHandler(this@CrosswordGameFragment))
        )

        disposables.add(
            controlsViewModel.getGameDurationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe(DurationUpdateHandler(this@CrosswordGameFragment))
        )

        disposables.add(
            controlsViewModel.getGameStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe(GameStateHandler(this@CrosswordGameFragment))
        )

        disposables.add(
            gridViewModel.getEndState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe(EndStateHandler(this@CrosswordGameFragment))
        )

        disposables.add(
            checkAndRevealOptionsViewModel.observeOptions()
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe(GameActionHandler(this@CrosswordGameFragment))
        )

        disposables.add(
            gameActionViewModel.observeActions()
                .observeOn(AndroidSchedulers.mainThread())
                .bind(view)
                .subscribe(GameActionObserver(this@CrosswordGameFragment))
        )
    }

    /**
     * Casts the host activity to AppCompatActivity, so a different host type throws
     * ClassCastException. The action bar title is blanked and the crossword title is shown in the
     * toolbar's own title view.
     */
    private fun setupToolbar() {
        with(activity as AppCompatActivity) {
            val toolbarBinding = binding.toolbar
            val toolbar = toolbarBinding.root
            setSupportActionBar(toolbar)
            supportActionBar?.title = ""

            val additionalHitArea = resources.getDimensionPixelSize(R.dimen.puzzles_additional_hit_area)
            // The navigation button is nullable in the binding, so layouts without it get no
            // hit-area extension and no clue dialog.
            toolbarBinding.navigationButton?.let { navigationButton ->
                ViewUtils.extendHitArea(navigationButton, additionalHitArea)

                navigationButton.setOnClickListener {
                    val cluesDialog = CluesDialogFragment.newInstance(crossword)
                    // The clues dialog is added as an observer of this fragment's lifecycle before
                    // being shown under the shared game dialog tag.
                    this@CrosswordGameFragment.lifecycle.addObserver(cluesDialog)
                    Navigation.showDialog(this@CrosswordGameFragment, dialogPresenter, cluesDialog, TAG_GAME_DIALOG)
                }
            }

            toolbarBinding.titleView.text = crossword.getTitle()
        }
    }

    private fun bindClickListeners() {
        binding?.summary?.infoButton?.setOnClickListener {
            Navigation.showDialog(this, dialogPresenter, InfoDialogFragment(), TAG_GAME_DIALOG)
        }
    }

    /**
     * animate defaults to true; the restore and instruction paths pass false so the blur appears
     * without animation.
     */
    private fun setBlurVisible(view: View, animate: Boolean = true) {
        binding?.blurView?.let { imageView ->
            ViewUtils.animateBlur(imageView, BLUR_MAX_OPACITY, RADIUS_DP, this, animate)
        }
    }

    private fun selectFirstClue() {
        selectedClue = crossword.firstClue()
        cluesViewModel.selectClue(this, selectedClue)
        controlsViewModel.start()
    }

    /**
     * Routes each check and reveal action to one step; actions not listed here are ignored.
     */
    internal fun handleGameAction(action: GameAction) {
        when (action) {
            GameAction.CHECK_PUZZLE -> checkPuzzle()
            GameAction.REVEAL_PUZZLE -> revealPuzzle()
            GameAction.CANCEL_REVEAL_PUZZLE -> cancelRevealPuzzle()
            GameAction.CONFIRM_REVEAL_PUZZLE -> confirmRevealPuzzle()
            GameAction.SHOW_ERROR -> showErrorDialog()
            GameAction.CANCEL_SHOW_ERROR -> cancelShowErrorDialog()
            GameAction.RESTART_GAME -> restartGame()
            GameAction.SHOW_SOLUTION -> showGameSummary()
            GameAction.START_OVER -> startOver()
            GameAction.HIDE_SPECIAL_INSTRUCTION -> hideSpecialInstruction()
            else -> {}
        }
    }

    /**
     * Pauses the timer before showing the summary, so the duration shown is the last value from
     * the duration stream.
     */
    private fun showGameSummary() {
        controlsViewModel.pause()
        hideBlur()
        showSummaryView()
        updateSummaryText(summaryDuration)
    }

    internal fun handleGameState(state: GameState) {
        when (state) {
            GameState.PAUSED -> showPausedDialog()
            GameState.RESUMED -> hidePausedDialog()
            else -> {}
        }
    }

    /**
     * Hides the blur, then runs a puzzle check before asking the grid to show its errors.
     */
    private fun showErrorDialog() {
        hideBlur()
        gridViewModel.checkPuzzle()
        gridViewModel.showError()
    }

    /**
     * Blur-then-dialog pattern: the same tag is used for every game dialog, so dismissing by that
     * tag reaches whichever one is showing.
     */
    private fun showPausedDialog() {
        binding?.rootLayout?.let { setBlurVisible(it) }
        Navigation.showDialog(this, dialogPresenter, PausedDialogFragment(), TAG_GAME_DIALOG)
    }

    private fun hidePausedDialog() {
        hideBlur()
    }

    private fun cancelRevealPuzzle() {
        hideBlur()
    }

    private fun cancelShowErrorDialog() = hideBlur()

    private fun confirmRevealPuzzle() {
        binding?.rootLayout?.let { setBlurVisible(it) }
        Navigation.showDialog(this, dialogPresenter, RevealPuzzleDialog(), TAG_GAME_DIALOG)
    }

    private fun revealPuzzle() = gridViewModel.revealPuzzle()

    private fun checkPuzzle() {
        hideBlur()
        gridViewModel.checkPuzzle()
    }

    /**
     * Order matters: the summary is cleared and the controls shown again before the timer and grid
     * are reset.
     */
    private fun restartGame() {
        hideBlur()
        clearSummary()
        showControls()
        controlsViewModel.resetTimer()
        gridViewModel.reset()
    }

    /**
     * With instructions enabled, this shows the instruction dialog with restart set to true
     * instead of calling restartGame directly; otherwise it restarts at once.
     */
    private fun startOver() {
        if (crossword.hasSpecialInstructions() && showSpecialInstruction) {
            showSpecialInstructions(view, crossword.specialInstructions, true)
        } else {
            restartGame()
        }
    }

    private fun hideSpecialInstruction() {
        hideBlur()
        controlsViewModel.clearSpecialInstruction()
    }

    /**
     * Posted to the root view so the blur and dialog run after the current layout pass instead of
     * during view setup.
     */
    private fun showSpecialInstructions(view: View?, specialInstructions: String, restartGame: Boolean) {
        binding?.root?.post {
            binding?.rootLayout?.let { setBlurVisible(it, false) }
            val instructionDialog = GameInstructionDialog.newInstance(specialInstructions, restartGame)
            Navigation.showDialog(this, dialogPresenter, instructionDialog, TAG_GAME_DIALOG)
        }
    }

    /**
     * Blur and summary are applied in posted runnables so they run after the restored views are
     * laid out; the clue is read at once.
     */
    private fun restoreState(view: View, savedInstanceState: Bundle) {
        if (savedInstanceState.getBoolean(BUNDLE_BLUR_DISPLAYED)) {
            binding?.rootLayout?.let { rootLayout ->
                view.post {
                    setBlurVisible(rootLayout, false)
                }
            }
        }

        if (savedInstanceState.getBoolean(BUNDLE_SUMMARY_DISPLAYED)) {
            view.post {
                // checkNotNull is safe to rely on here only because onSaveInstanceState always
                // writes a duration alongside the summary flag.
                summaryDuration = checkNotNull(savedInstanceState.getParcelable(BUNDLE_DURATION))
                showSummaryView()
                updateSummaryText(summaryDuration)
            }
        }

        selectedClue = checkNotNull(savedInstanceState.getParcelable(BUNDLE_SELECTED_CLUE))
    }

    private fun hideBlur() {
        binding?.blurView?.let { ViewUtils.hideImmediately(it) }
    }

    /**
     * Only hides the controls when the layout removes them on completion; the summary itself
     * becomes visible in updateSummaryText.
     */
    private fun showSummaryView() {
        if (removeControlsOnCompletion) {
            binding?.controlsContainer?.let { ViewUtils.hide(it) }
        }
    }

    private fun showControls() {
        binding?.controlsContainer?.let { ViewUtils.show(it) }
    }

    private fun showRevealDialog() {
        controlsViewModel.pause()
        binding?.rootLayout?.let { setBlurVisible(it) }
        Navigation.showDialog(this, dialogPresenter, RevealDialogFragment(), TAG_GAME_DIALOG)
    }

    private fun showGameIncompleteDialog() {
        binding?.rootLayout?.let { setBlurVisible(it) }
        Navigation.showDialog(this, dialogPresenter, GameIncompleteDialogFragment(), TAG_GAME_DIALOG)
    }

    /**
     * The first value of the pair chooses between summary-style and dialog-style endings. For
     * example, (true, FINISHED_NOT_SOLVED) shows grid errors, while (false, FINISHED_NOT_SOLVED)
     * shows the incomplete dialog.
     */
    internal fun handleEndState(result: Pair<Boolean, EndGameResult>) {
        val (cluesVisible, endGameResult) = result
        when (endGameResult) {
            // Solved and revealed results take the same branch: the summary when the flag is true,
            // the reveal dialog (which also pauses the timer) when it is false.
            EndGameResult.FINISHED_SOLVED -> {
                if (cluesVisible) {
                    showGameSummary()
                } else {
                    showRevealDialog()
                }
            }
            EndGameResult.REVEALED -> {
                if (cluesVisible) {
                    showGameSummary()
                } else {
                    showRevealDialog()
                }
            }
            EndGameResult.FINISHED_NOT_SOLVED -> {
                if (cluesVisible) {
                    showErrorDialog()
                } else {
                    showGameIncompleteDialog()
                }
            }
            else -> {}
        }
    }

    /**
     * Empties the message before hiding, so a later updateSummaryText always writes fresh text.
     */
    private fun clearSummary() {
        binding?.summary?.run {
            messageView.text = ""
            ViewUtils.hide(root)
        }
    }

    /**
     * The duration's toString output is inserted into the game summary string resource.
     */
    private fun updateSummaryText(duration: Duration) {
        binding?.summary?.run {
            ViewUtils.show(root)
            messageView.text = getString(R.string.game_summary_message, duration.toString())
        }
    }

    /**
     * Only stores the value; nothing is redrawn until the summary is shown.
     */
    internal fun updateDuration(duration: Duration) {
        summaryDuration = duration
    }

    internal fun handleClueUpdate(clue: Crossword.Clue) {
        selectedClue = clue
    }

    /**
     * Defaults: no crossword, id -1, toolbar shown, new game.
     */
    class Builder {
        private var crossword: Crossword? = null
        private var crosswordId: Int = -1
        private var showToolbar: Boolean = true
        private var newGame: Boolean = true
        private val arguments: Bundle = Bundle()

        fun setCrossword(crossword: Crossword): Builder {
            this.crossword = crossword
            return this
        }

        fun setCrosswordId(id: Int): Builder {
            this.crosswordId = id
            return this
        }

        fun setShowToolbar(showToolbar: Boolean): Builder {
            this.showToolbar = showToolbar
            return this
        }

        fun setNewGame(newGame: Boolean): Builder {
            this.newGame = newGame
            return this
        }

        fun build(): CrosswordGameFragment {
            // At least one of crossword or id must be set; a bare Builder().build() throws
            // IllegalStateException.
            check(crossword != null || crosswordId != -1)

            arguments.run {
                // The crossword is stored even when null; the fragment's crossword property then
                // fails on first access.
                putParcelable(ARGUMENT_CROSSWORD, crossword)
                putInt(ARGUMENT_CROSSWORD_ID, crosswordId)
                putBoolean(ARGUMENT_SHOW_TOOLBAR, showToolbar)
                putBoolean(ARGUMENT_NEW_GAME, newGame)
            }

            // The builder's bundle becomes the fragment's arguments, read later by the lazy
            // properties above.
            return CrosswordGameFragment().apply {
                arguments = this@Builder.arguments
            }
        }
    }

    companion object {

        /**
         * Argument keys written by the Builder and read by the lazy properties.
         */
        private const val ARGUMENT_CROSSWORD = "ARGUMENT_CROSSWORD"
        private const val ARGUMENT_CROSSWORD_ID = "ARGUMENT_CROSSWORD_ID"
        private const val ARGUMENT_SHOW_TOOLBAR = "ARGUMENT_SHOW_TOOLBAR"
        private const val ARGUMENT_NEW_GAME = "ARGUMENT_NEW_GAME"

        /**
         * Instance-state keys shared by onSaveInstanceState, onViewStateRestored and restoreState.
         */
        private const val BUNDLE_SELECTED_CLUE = "BUNDLE_SELECTED_CLUE"
        private const val BUNDLE_BLUR_DISPLAYED = "BUNDLE_BLUR_DISPLAYED"
        private const val BUNDLE_SUMMARY_DISPLAYED = "BUNDLE_SUMMARY_DISPLAYED"
        private const val BUNDLE_DURATION = "BUNDLE_DURATION"
        private const val BUNDLE_CHANGING_CONFIGS = "BUNDLE_CHANGING_CONFIGS"

        /**
         * One tag is shared by all game dialogs so Navigation.dismissDialog can dismiss any of
         * them.
         */
        private const val TAG_GAME_DIALOG = "TAG_GAME_DIALOG"

        /**
         * Opacity and radius passed to ViewUtils.animateBlur for every blur shown by this
         * fragment.
         */
        private const val BLUR_MAX_OPACITY = 0.4f
        private const val RADIUS_DP = 24f
    }
}
