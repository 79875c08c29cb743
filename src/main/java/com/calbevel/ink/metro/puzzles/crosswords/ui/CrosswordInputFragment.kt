/*
 * Turns key input into edits on the crossword grid model. onCreate gets the GridViewModel from the
 * activity scope, so it shares the grid state that another fragment of the same activity requests
 * with the same call, and onViewCreated registers this fragment as the KeyInputLayout listener.
 * Text and backspace events then go straight to inputText and deleteLetter.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import unnamed.CrosswordInputBinding
import unnamed.GridViewModel
import unnamed.GridViewModelFactory

class CrosswordInputFragment : BaseCluesFragment<CrosswordInputBinding>(
        CrosswordInputBinding::inflate
), KeyInputLayout.Listener {

    private val argsBundle by lazy { requireArguments() }
    /**
     * Throws IllegalStateException when the arguments lack a crossword; it is first read in
     * onCreate.
     */
    private val crossword by lazy {
        argsBundle.getParcelable<Crossword>("ARGUMENT_CROSSWORD") ?: throw IllegalStateException("Required value was null.")
    }

    private lateinit var gridViewModel: GridViewModel

    /**
     * Callbacks arrive only after onViewCreated sets the listener, by which time onCreate has
     * assigned gridViewModel.
     */
    override fun onBackspace() = gridViewModel.deleteLetter()

    override fun onText(text: String) = gridViewModel.inputText(text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gridFactory = GridViewModelFactory(crossword, inject())
        gridViewModel = ViewModelProviders.of(
                requireActivity(),
                gridFactory
        ).get(GridViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls skip registration when there is no binding.
        binding?.keyInput?.listener = this
    }

    companion object Factory2 {
        /**
         * The key must match the one read back by the crossword property.
         */
        fun newInstance(crossword: Crossword): CrosswordInputFragment {
            val fragment = CrosswordInputFragment()
            val args = Bundle()
            args.putParcelable("ARGUMENT_CROSSWORD", crossword)
            fragment.arguments = args
            return fragment
        }
    }
}
