/*
 * Shows the crossword grid and keeps it in step with three activity-scoped view models for clues,
 * controls and the grid. onCreate builds the models and subscribes to their streams before any
 * view exists, and onViewCreated then seeds the grid model, loads a saved game on first creation
 * and draws the crossword from the arguments. Taps go to GridViewModel.selectCell, cell groups
 * from getCellGroups reach CluesViewModel through updateClue, and clues from observeClues reach
 * GridViewModel through handleClueUpdate. Answers, checks and option changes redraw the grid view
 * or show the feedback popup.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.common.model.GameOptions
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent
import com.calbevel.ink.metro.puzzles.crosswords.model.ZoomMode
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory
import unnamed.ControlsViewModel
import unnamed.ControlsViewModelFactory
import unnamed.CrosswordBinding
import unnamed.FeedbackPopup
import unnamed.GridViewModel
import unnamed.GridViewModelFactory
import unnamed.R

class CrosswordGridFragment : BaseCluesFragment<CrosswordBinding>(
        CrosswordBinding::inflate
), EventSource, GestureListener {

    /**
     * Lazy, so the arguments are read on first use; requireArguments throws if the fragment was
     * not given arguments, as newInstance does.
     */
    private val argsBundle by lazy { requireArguments() }
    private val crossword by lazy {
        // Fails with IllegalStateException when the arguments hold no crossword under this key.
        argsBundle.getParcelable<Crossword>("ARGUMENT_CROSSWORD") ?: throw IllegalStateException("Required value was null.")
    }
    // -1 when no crossword id was passed in the arguments
    private val crosswordId by lazy {
        argsBundle.getInt("ARGUMENT_CROSSWORD_ID", -1)
    }

    /**
     * All three models are assigned in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cluesViewModel: CluesViewModel
    private lateinit var controlsViewModel: ControlsViewModel
    private lateinit var gridViewModel: GridViewModel
    /**
     * Assigned in onViewCreated, so it must have run before onStop dismisses the popup.
     */
    private lateinit var feedbackPopup: FeedbackPopup

    /**
     * Passes a clue chosen on the clues side into the grid model, then asks the grid view to
     * redraw.
     */
    private fun handleClueUpdate(clue: Crossword.Clue) {
        gridViewModel.selectClue(clue)
        binding?.crosswordGridView?.notifyClueChanged()
    }

    /**
     * Only GameEvent.Checked shows the popup; any other event does nothing here.
     */
    private fun handleGameEvent(event: GameEvent) {
        when (event) {
            is GameEvent.Checked -> {
                // With no attached context the message is an empty string instead of a crash.
                val message = context?.getString(R.string.all_good_keep_going).orEmpty()
                feedbackPopup.showMessage(message)
            }
        }
    }

    private fun handleOptionsUpdate(options: GameOptions) {
        binding?.crosswordGridView?.applyOptions(options)
    }

    /**
     * Passes this fragment along with the clue of the selected cell group.
     */
    private fun updateClue(cellGroup: Crossword.CellGroup) {
        cluesViewModel.selectClue(this, cellGroup.clue)
        binding?.crosswordGridView?.notifyClueChanged()
    }

    private fun bindToView(crossword: Crossword) {
        binding?.crosswordGridView?.loadCrossword(crossword)
    }

    /**
     * Runs in onCreate, before a view exists, which is why the handlers reach the view through
     * binding?. Each stream is subscribed on the io scheduler and delivered on the main thread,
     * since every handler touches views.
     */
    private fun initDisposables() {
        disposables.apply {
            add(
                    cluesViewModel.observeClues(this@CrosswordGridFragment)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(::handleClueUpdate)
            )

            // Each answers emission reloads the whole crossword into the grid view.
            add(
                    gridViewModel.getAnswers()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(::bindToView)
            )

            add(
                    gridViewModel.getChecks()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(::handleGameEvent)
            )

            add(
                    gridViewModel.getCellGroups()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(::updateClue)
            )

            add(
                    controlsViewModel.observeOptions()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(::handleOptionsUpdate)
            )
        }
    }

    override fun onZoomModeChanged(mode: ZoomMode) {
        controlsViewModel.setZoomMode(mode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is true only on a fresh start, not when state is being restored.
        gridViewModel.setCrossword(crossword, savedInstanceState == null)
        // Loads the saved game only when an id was given and only on first creation; after
        // recreation the activity-scoped models already hold the game.
        if (crosswordId != -1 && savedInstanceState == null) {
            gridViewModel.loadGame(crosswordId)
            cluesViewModel.setCrosswordId(crosswordId)
        }

        feedbackPopup = FeedbackPopup(requireContext(), binding.crosswordGridView)
        binding.crosswordGridView.setGestureListener(this)
        // Draws the crossword from the arguments right away, without waiting for the answers
        // stream.
        bindToView(crossword)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cluesFactory = CluesViewModelFactory(inject())
        // Scoping to the activity means other fragments of the same activity asking for these
        // classes get the same instances.
        cluesViewModel = ViewModelProviders.of(
                requireActivity(),
                cluesFactory
        ).get(CluesViewModel::class.java)
        val controlsFactory = ControlsViewModelFactory(inject())
        controlsViewModel = ViewModelProviders.of(
                requireActivity(),
                controlsFactory
        ).get(ControlsViewModel::class.java)
        // Reads the lazy crossword, so the arguments must be set before onCreate.
        val gridFactory = GridViewModelFactory(crossword, inject())
        gridViewModel = ViewModelProviders.of(
                requireActivity(),
                gridFactory
        ).get(GridViewModel::class.java)
        // Must follow all three assignments, because the subscriptions use every model.
        initDisposables()
    }

    override fun onStop() {
        super.onStop()
        // Closes the popup when the fragment stops.
        feedbackPopup.dismiss()
    }

    override fun onTap(x: Int, y: Int) {
        gridViewModel.selectCell(x, y)
    }

    companion object Factory2 {

        /**
         * The keys must match the ones the lazy properties read back.
         */
        fun newInstance(crossword: Crossword, crosswordId: Int): CrosswordGridFragment {
            val fragment = CrosswordGridFragment()
            val args = Bundle().apply {
                putParcelable("ARGUMENT_CROSSWORD", crossword)
                putInt("ARGUMENT_CROSSWORD_ID", crosswordId)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
