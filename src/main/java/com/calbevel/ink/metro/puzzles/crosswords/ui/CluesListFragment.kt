/*
 * Embedded clue list that shares selection with the other clue views through the activity-scoped
 * CluesViewModel. onViewCreated fills the list from the argument crossword, then subscribes to
 * selected clues to highlight and scroll to them. Tapping a clue only reports it.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Clue
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory
import unnamed.FragmentCluesListBinding

internal class CluesListFragment : BaseCluesFragment<FragmentCluesListBinding>(
	bindingInflater = FragmentCluesListBinding::inflate
), CluesListAdapter.ItemClickListener, EventSource {

	private val crossword: Crossword? by lazy { readCrossword(this) }
	/**
	 * Created on first access, normally in setupRecyclerView.
	 */
	private val adapter: CluesListAdapter by lazy { createAdapter() }
	private lateinit var cluesViewModel: CluesViewModel

	/* CluesListAdapter.ItemClickListener */

	override fun onClueClick(clue: Clue) {
		// Unlike the dialog, the list stays visible after a tap.
		cluesViewModel.selectClue(this, clue)
	}

	private fun createAdapter() = CluesListAdapter(this)

	private fun readCrossword(fragment: CluesListFragment): Crossword? {
		return fragment.arguments?.getParcelable("ARGUMENT_CROSSWORD")
	}

	/**
	 * Selects by position; if the view is gone, the adapter still updates but nothing scrolls.
	 */
	private fun handleSelection(clue: Clue) {
		val position = adapter.indexOfClue(clue)
		adapter.selectPosition(position)
		binding?.recyclerView?.smoothScrollToPosition(position)
	}

	@SuppressLint("CheckResult")
	private fun initDisposables() = disposables.apply {
		cluesViewModel.observeClues(owner = this@CluesListFragment)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { clue -> handleSelection(clue) }
			.let { add(it) }
	}

	@Suppress("UsePropertyAccessSyntax")
	private fun setupRecyclerView() {
		// Throws IllegalStateException when the fragment lacks the crossword argument.
		val crossword = checkNotNull(crossword)
		binding?.recyclerView?.let {
			it.tag = "TAG_CLUES_RECYCLER_VIEW"
			it.layoutManager = LinearLayoutManager(it.getContext())
			it.adapter = adapter
			it.setHasFixedSize(true)
		}
		adapter.setCrossword(crossword)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Activity scope yields the same view model as the dialog and pager fragments.
		cluesViewModel = ViewModelProvider(
			requireActivity(),
			CluesViewModelFactory(inject())
		)[CluesViewModel::class.java]
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The list is filled before subscribing so that emitted clues can be found in the adapter.
		setupRecyclerView()
		initDisposables()
	}

	companion object {
		fun newInstance(crossword: Crossword): CluesListFragment =
			CluesListFragment().apply {
				// This is the same key readCrossword reads; any other key leaves crossword null.
				arguments = Bundle().apply { putParcelable("ARGUMENT_CROSSWORD", crossword) }
			}
	}
}
