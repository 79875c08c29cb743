/*
 * Pager of clues that shares selection with the other clue views through the activity-scoped
 * CluesViewModel. onViewCreated builds the adapter from the argument crossword, then subscribes to
 * selected clues to turn the pager to them. A clue chosen in the pager view is reported back to
 * the view model.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Clue
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import com.calbevel.ink.metro.puzzles.databinding.FragmentCluesPagerBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CluesPagerAdapter
import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory

class CluesPagerFragment : BaseCluesFragment<FragmentCluesPagerBinding>(
	bindingInflater = FragmentCluesPagerBinding::inflate
), CluesView.Listener, EventSource {

	private val argumentBundle: Bundle by lazy { requireArguments() }
	/**
	 * Throws if the arguments are missing or hold no crossword under this key.
	 */
	private val crossword: Crossword by lazy {
		checkNotNull(argumentBundle.getParcelable<Crossword>("ARGUMENT_CROSSWORD"))
	}
	private lateinit var cluesViewModel: CluesViewModel
	/**
	 * Assigned in setupAdapter, which must run before any selection arrives, or updateSelection
	 * throws.
	 */
	private lateinit var adapter: CluesPagerAdapter

	@SuppressLint("CheckResult")
	private fun initDisposables() = disposables.apply {
		cluesViewModel.observeClues(owner = this@CluesPagerFragment)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { clue -> updateSelection(clue) }
			.let { add(it) }
	}

	/**
	 * Forwards the pager view's choice to the shared view model, with this fragment as the event
	 * source.
	 */
	override fun onClueSelected(clue: Clue) {
		cluesViewModel.selectClue(this, clue)
	}

	private fun setupAdapter() {
		adapter = CluesPagerAdapter(requireContext()).apply {
			setCrossword(crossword)
		}
		// The binding is null outside the view's lifetime, and the pager is then left unset.
		binding?.apply {
			clues.adapter = adapter
			clues.listener = this@CluesPagerFragment
		}
	}

	private fun updateSelection(clue: Clue) {
		binding?.clues?.selectPage(adapter.positionOf(clue))
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		cluesViewModel = ViewModelProvider(
			requireActivity(),
			CluesViewModelFactory(inject())
		)[CluesViewModel::class.java]
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupAdapter()
		// The subscription follows setupAdapter so the adapter is initialised before
		// updateSelection can run.
		initDisposables()
	}

	companion object {
		fun newInstance(crossword: Crossword): CluesPagerFragment = CluesPagerFragment().apply {
			arguments = Bundle().apply { putParcelable("ARGUMENT_CROSSWORD", crossword) }
		}
	}
}
