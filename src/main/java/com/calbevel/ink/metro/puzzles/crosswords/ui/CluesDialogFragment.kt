/*
 * Full-screen dialog that lists a crossword's clues and shares clue selection through the
 * activity-scoped CluesViewModel. onCreate fetches the view model, and onCreateView inflates the
 * binding and fills the toolbar and list. onViewCreated then subscribes to selected clues to
 * highlight and scroll to them. Tapping a clue reports it and closes the dialog.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevel.ink.metro.puzzles.R
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Clue
import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.BaseDialogFragment
import unnamed.CluesViewModel
import unnamed.CluesViewModelFactory
import unnamed.FragmentCluesDialogBinding

internal class CluesDialogFragment : BaseDialogFragment(), LifecycleObserver,
	CluesListAdapter.ItemClickListener, EventSource {

	/**
	 * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that span.
	 */
	private var binding: FragmentCluesDialogBinding? = null
	/**
	 * Read from the arguments on first access; it stays null unless the fragment was made via
	 * newInstance, and setupRecyclerView then throws.
	 */
	private val crossword: Crossword? by lazy { readCrossword(this) }
	private val adapter: CluesListAdapter = CluesListAdapter(this)
	private lateinit var cluesViewModel: CluesViewModel

	/**
	 * Reports the pick to the shared view model, with this fragment as the event source, before
	 * closing.
	 */
	override fun onClueClick(clue: Clue) {
		cluesViewModel.selectClue(this, clue)
		dismiss()
	}

	private fun setupRecyclerView() {
		val crossword = checkNotNull(crossword)
		binding.requireBinding().cluesList.recyclerView.let {
			it.tag = "TAG_CLUES_RECYCLER_VIEW"
			it.layoutManager = LinearLayoutManager(it.context)
			it.adapter = adapter
			it.setHasFixedSize(true)
		}
		adapter.setCrossword(crossword)
	}

	private fun setupToolbar() {
		val toolbar = binding.requireBinding().toolbar
		toolbar.navigationIcon = createCloseIcon(binding.requireBinding().root.context)
		toolbar.setNavigationOnClickListener { dismiss() }
	}

	private fun createCloseIcon(context: Context): Drawable? = ContextCompat.getDrawable(
		context,
		R.drawable.ic_dialog_close
	)

	/**
	 * The position is looked up first so the list scrolls to the clue the view model emitted.
	 */
	private fun updateSelection(clue: Clue) {
		val position = adapter.indexOfClue(clue)
		adapter.selectClue(clue)
		binding.requireBinding().cluesList.recyclerView.smoothScrollToPosition(position)
	}

	@SuppressLint("CheckResult")
	private fun initDisposables() = disposables.apply {
		cluesViewModel.observeClues(owner = this@CluesDialogFragment)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { clue -> updateSelection(clue) }
			.let { add(it) }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setStyle must run before the dialog is built, which is why it sits in onCreate.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog)
		// Scoping the provider to the activity yields the same CluesViewModel instance that the
		// other clue fragments get.
		cluesViewModel = ViewModelProvider(
			requireActivity(),
			CluesViewModelFactory(inject())
		)[CluesViewModel::class.java]
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = FragmentCluesDialogBinding.inflate(inflater, container, false)
		return binding.apply {
			setupToolbar()
			setupRecyclerView()
		}.requireBinding().root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	private fun applyWindowInsets(view: View) {
		// Lets the host activity's window draw behind the system bars; the inset listener below
		// adds matching padding.
		WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
		ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
			applyInsetsPadding(view, v, windowInsets)
		}
	}

	/**
	 * Pads the decor view by the system-bar insets, so a 24px status bar and a 48px navigation bar
	 * give 24 top and 48 bottom padding, and then consumes the insets.
	 */
	private fun applyInsetsPadding(
		v: View,
		view: View,
		insets: WindowInsetsCompat
	): WindowInsetsCompat {
		val systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
		v.setPadding(
			systemBar.left,
			systemBar.top,
			systemBar.right,
			systemBar.bottom
		)
		return WindowInsetsCompat.CONSUMED
	}

	override fun onStart() {
		super.onStart()
		// This is done in onStart because the dialog's window exists by then; MATCH_PARENT makes
		// it fill the screen.
		dialog?.let {
			it.window?.decorView?.let { applyWindowInsets(it) }
			it.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initDisposables()
	}

	/**
	 * Runs on ON_STOP of any lifecycle this observer is added to; the fragmentManager check skips
	 * dismiss when the fragment is unattached, where dismiss would throw.
	 */
	@Suppress("unused")
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun parentOnStop() {
		if (fragmentManager != null) {
			dismiss()
		}
	}

	private fun inject() = (requireActivity() as Injector).inject()

	private fun FragmentCluesDialogBinding?.requireBinding(): FragmentCluesDialogBinding =
		checkNotNull(this)

	private fun readCrossword(fragment: CluesDialogFragment): Crossword? =
		fragment.arguments?.getParcelable("ARGUMENT_CROSSWORD")

	companion object {
		fun newInstance(crossword: Crossword): CluesDialogFragment =
			CluesDialogFragment().apply {
				arguments = Bundle().apply { putParcelable("ARGUMENT_CROSSWORD", crossword) }
			}
	}
}
