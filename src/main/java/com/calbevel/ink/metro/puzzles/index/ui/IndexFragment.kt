/*
 * Shows the puzzles index screen, with a grid of today's puzzles and a swipeable list of recently
 * played ones, both fed by an activity-scoped IndexViewModel. Two Rx streams are subscribed in
 * onCreate, and their IndexState results are rendered on the main thread. Lifecycle callbacks post
 * refreshes through a Handler, waiting 800 ms when the fragment comes back from being stopped or
 * after a retry. Swiping a recent item away shows an undo snackbar, and the item is deleted only
 * once that snackbar is dismissed other than by its undo action.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.ui.BaseCluesFragment
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuActivity
import com.google.android.material.snackbar.Snackbar
import java.util.Date
import io.reactivex.schedulers.Schedulers
import unnamed.ContextResources
import unnamed.CrosswordsActivity
import unnamed.DrawableResources3
import unnamed.FragmentIndexBinding
import unnamed.GridSpacingDecoration
import unnamed.IndexState
import unnamed.IndexViewModel
import unnamed.IndexViewModelFactory
import unnamed.SnackbarStyler
import unnamed.R
import unnamed.SwipeToDeleteCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.gone
import unnamed.visible

class IndexFragment :
    BaseCluesFragment<FragmentIndexBinding>(FragmentIndexBinding::inflate),
    IndexAdapter.ItemListener,
    IndexAdapter.ListChangeListener,
    TodaySectionViewGroup.Listener {

    /**
     * Created in onCreate, so everything below that uses it requires onCreate to have run first.
     */
    private lateinit var indexViewModel: IndexViewModel
    private lateinit var todaySectionAdapter: IndexListAdapter
    private lateinit var recentSectionAdapter: UndoIndexAdapter

    /**
     * Arguments are read at most once, on first access, which happens in onCreate when the view
     * model is built.
     */
    private val lazyDate = lazy(::readDateArgument)
    private val lazyShowSudoku = lazy(::readShowSudokuArgument)
    private var snackbar: Snackbar? = null

    // Delay before the refresh posted in onStart; zero for a freshly created view.
    private var delayMillis: Long = 0L

    /**
     * Starts as a no-op and is replaced on every removal, so it always refers to the latest
     * removed item.
     */
    private var undoCallback: DeleteUndoCallback = DeleteUndoCallback {}

    /**
     * Bound to the looper of the thread that constructs the fragment, and cleared of every pending
     * refresh in onDestroy.
     */
    private val handler = Handler()

    /**
     * refreshAction reloads at once; debouncedRefreshAction passes 500 to refreshTodaysPuzzles.
     */
    private val refreshAction: () -> Unit = { refreshImmediately() }
    private val debouncedRefreshAction: () -> Unit = { refreshAfterDelay() }

    private val date: Date
        get() = lazyDate.value

    private val showSudoku: Boolean
        get() = lazyShowSudoku.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container: ScopedContainer = inject()
        // The provider is scoped to the activity, so the factory, and with it this fragment's
        // date, is used only if the activity has no IndexViewModel yet. Later fragments in the
        // same activity share the existing one.
        indexViewModel = ViewModelProvider(requireActivity(), IndexViewModelFactory(container, date))[IndexViewModel::class.java]

        indexViewModel.showSudoku = showSudoku
        todaySectionAdapter = IndexListAdapter(indexViewModel, this)

        recentSectionAdapter = UndoIndexAdapter(indexViewModel, this, this)

        // Subscribed here rather than in onViewCreated, so the streams outlive view recreation for
        // as long as the fragment lives.
        initDisposables()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so no posted refresh runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        // On a first start delayMillis is 0, so the 500 variant is posted at once. After onStop
        // has set 800, the full refresh waits 800 ms instead.
        when (delayMillis > 0L) {
            true -> handler.postDelayed({ refreshAction() }, delayMillis)
            else -> handler.post { debouncedRefreshAction() }
        }
    }

    override fun onStop() {
        super.onStop()
        delayMillis = 800L
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a fresh view resets the delay. A restored view keeps 800 from the earlier onStop.
        if (savedInstanceState == null) delayMillis = 0L
        setupToolbar()
        setupMenu()
        bindHeader()
        setupTodayRecycler()
        setupRecentRecycler()
    }

    /**
     * The adapter calls these to show or hide the whole recent section as its list gains or loses
     * entries.
     */
    override fun onListChanged() = binding.recentSection.recentSection.visible()

    override fun onListCleared() = binding.recentSection.recentSection.gone()

    /**
     * Called by the today section's retry and by tapping an error item. It shows loading at once,
     * then reloads after 800 ms.
     */
    override fun onRetry() {
        binding.todaySection.todaySectionViewGroup.showLoading()
        delayMillis = 800L
        handler.postDelayed({ refreshAction() }, delayMillis)
    }

    override fun onItemSelected(item: ListItem) {
        when (item) {
            is ListItem.CrosswordItem -> CrosswordsActivity.builder(requireActivity())
                .crosswordId(item.id)
                .launch()

            is ListItem.SudokuItem -> activity?.run { SudokuActivity.launch(this, item.id) }
            is ListItem.ErrorItem -> onRetry()
            else -> Unit
        }
    }

    override fun onItemRemoved(item: ListItem, undoAction: (View) -> Unit) {
        val activity = requireActivity()
        val contentView = activity.findViewById<View>(android.R.id.content)

        // Replacing the callback here does not detach it from an earlier snackbar, so each
        // snackbar keeps the callback for its own item.
        undoCallback = DeleteUndoCallback {
            deleteItem(item)
        }
        // Item types other than crossword and sudoku get an empty message.
        val deletedText = when (item) {
            is ListItem.CrosswordItem -> getString(R.string.crossword_deleted)
            is ListItem.SudokuItem -> getString(R.string.sudoku_deleted)
            else -> ""
        }
        snackbar = SnackbarStyler.makeStyledSnackbar(contentView, deletedText, Snackbar.LENGTH_LONG)
        snackbar?.run {
            val accentColor = ContextResources.getColor(activity, R.color.puzzles_sky_blue)
            // The undo action is supplied by the adapter, which restores the row. This callback
            // then sees DISMISS_EVENT_ACTION and skips the deletion.
            setAction(getString(R.string.undo).uppercase()) { undoAction(it) }
            setActionTextColor(accentColor)
            addCallback(undoCallback)
            show()
        }
    }

    private fun deleteItem(item: ListItem) {
        // Deletes first, then logs the removal.
        indexViewModel.deleteItem(item)
        indexViewModel.logDeleteRecentlyPlayed(item)
    }

    private fun initDisposables() {
        disposables.add(
            indexViewModel.todaysObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleTodaysRequest(it) }
        )

        disposables.add(
            indexViewModel.recentlyObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleRecentlyPlayed(it) }
        )
    }

    private fun refreshImmediately() {
        indexViewModel.refreshTodaysPuzzles()
        indexViewModel.loadRecentlyPlayed()
    }

    private fun refreshAfterDelay() {
        indexViewModel.refreshTodaysPuzzles(500)
        indexViewModel.loadRecentlyPlayed()
    }

    private fun handleTodaysRequest(request: IndexState) {
        // Every state is rendered: loading, the item grid, or a message picked by showError.
        when (request) {
            is IndexState.Loading -> binding.todaySection.todaySectionViewGroup.showLoading()
            is IndexState.Success -> showTodayItems(request.items)
            is IndexState.Error -> showError(request.error)
        }
    }

    private fun handleRecentlyPlayed(request: IndexState) {
        // The recent section ignores loading and errors and keeps whatever it last showed.
        when (request) {
            is IndexState.Loading -> Unit
            is IndexState.Success -> showRecentItems(request.items)
            is IndexState.Error -> Unit
        }
    }

    private fun setupToolbar() {
        (requireActivity() as? AppCompatActivity)?.run {
            setSupportActionBar(binding.toolbar.root)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The empty title hides the default activity label, because the header binding shows
            // its own text.
            supportActionBar?.title = ""
        }
    }

    private fun setupMenu() {
        val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // The up arrow finishes the activity, guarded by isAdded so that a
                        // detached fragment never calls requireActivity.
                        with(this@IndexFragment) { if (isAdded) with(requireActivity()) { finish() } }
                        true
                    }

                    else -> false
                }
            }
        }
        // Tied to the view lifecycle and active only while resumed, so the provider is removed
        // with the view and not duplicated on recreation.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun showTodayItems(items: List<ListItem>) {
        // An empty result returns early, leaving whatever the section was showing, such as the
        // loading indicator.
        if (items.isEmpty()) return
        val layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = todaySectionAdapter.getItemViewType(position)
                // View types 0 and 3 take the full row, the rest share it
                return when (itemViewType) {
                    // For example, view types [0, 1, 1, 3] lay out as one full row, then two
                    // half-width cells side by side, then another full row.
                    0, 3 -> 2
                    else -> 1
                }
            }
        }
        val todaySectionListView = binding.todaySection.todaySectionViewGroup
        with(todaySectionListView) {
            // A new layout manager is installed on each successful load, replacing the previous
            // one.
            binding.todaySectionRecyclerView.layoutManager = layoutManager
            todaySectionAdapter.refreshList()
            visible()
            showList()
        }
    }

    private fun showRecentItems(items: List<ListItem>) {
        if (items.isEmpty()) return
        val recentSectionView = binding.recentSection.recentSection
        with(recentSectionView) {
            // 30 is passed as the format argument of the availability string.
            binding.headerBinding.title.text = context?.getString(R.string.puzzles_availability, 30)
            recentSectionAdapter.refreshAll()
            visible()
            // The items themselves are not read here, because refreshAll makes the adapter pull
            // its data from the view model.
            showContent()
        }
    }

    private fun showError(throwable: Throwable) {
        with(binding.todaySection.todaySectionViewGroup) {
            when (throwable) {
                is Puzzles.ApiException ->
                    requireContext().getString(R.string.something_went_wrong)
                        .run { showMessage(this) }
                is NoSuchElementException ->
                    requireContext().getString(R.string.something_went_wrong)
                        .run { showMessage(this) }
                is Puzzles.NetworkUnavailableException ->
                    requireContext().getString(R.string.network_unavailable)
                        .run { showMessage(this) }
                else -> showError(throwable)
            }
        }
    }

    private fun bindHeader() = with(binding.header) {
        indexHeader.text = getString(R.string.index_header)
        dateLabel.text = indexViewModel.getTodayLabel()
    }

    private fun setupTodayRecycler() = with(binding.todaySection.todaySectionViewGroup) {
        // Registers this fragment so that onRetry receives the section's retry requests.
        listener = this@IndexFragment
        with(binding.todaySectionRecyclerView) {
            tag = "TAG_TODAY_RECYCLER_VIEW"
            adapter = todaySectionAdapter
            // The two-column span count matches the GridLayoutManager built in showTodayItems.
            addItemDecoration(
                GridSpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.grid_border_width),
                    spanCount = 2
                )
            )
        }
    }

    private fun setupRecentRecycler() = with(binding.recentSection.recentSection) {
        with(binding.recentList) {
            tag = "TAG_RECENT_RECYCLER_VIEW"
            adapter = recentSectionAdapter
            val linearLayoutManager = LinearLayoutManager(this@with.context)
            layoutManager = linearLayoutManager
            // The callback is built on recentSectionAdapter, so swipes are handled by that
            // adapter, which leads to onItemRemoved.
            val swipeCallback = SwipeToDeleteCallback(recentSectionAdapter)
            ItemTouchHelper(swipeCallback).attachToRecyclerView(this)
            val dividerDrawable =
                ContextResources.getDrawable(context, DrawableResources3.index_list_divider)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // If the drawable lookup returns null, the decoration keeps its default divider.
                dividerDrawable?.let { setDrawable(it) }
            })
        }
    }

    /**
     * Holds the deletion for one removed item until its snackbar closes.
     */
    private inner class DeleteUndoCallback(private val deleteAction: () -> Unit) : Snackbar.Callback() {
        override fun onShown(sb: Snackbar) = Unit

        override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
            super.onDismissed(transientBottomBar, event)
            // The item is only deleted when the snackbar was not dismissed by its undo action
            when (event) {
                // A timeout, a swipe, or a newer snackbar replacing this one
                // (DISMISS_EVENT_CONSECUTIVE) all delete the item. So swiping two rows quickly
                // commits the first deletion as soon as the second snackbar appears.
                Snackbar.Callback.DISMISS_EVENT_ACTION -> Unit
                else -> deleteAction()
            }
        }
    }

    private fun readDateArgument(): Date {
        // Bundle.getLong returns a primitive, so ms is null only when there are no arguments at
        // all; that case falls back to the current time.
        return when (val ms = arguments?.getLong(ARGUMENT_EPOCH_MILLIS)) {
            null -> Date()
            else -> Date(ms)
        }
    }

    private fun readShowSudokuArgument(): Boolean =
        arguments?.getBoolean(ARGUMENT_SHOW_SUDOKU, false) ?: false

    companion object {

        private const val ARGUMENT_EPOCH_MILLIS = "ARGUMENT_EPOCH_MILLIS"
        private const val ARGUMENT_SHOW_SUDOKU = "ARGUMENT_SHOW_SUDOKU"

        /**
         * Creates an instance of [IndexFragment] for the given date and sudoku flag.
         */
        fun newInstance(date: Date = Date(), showSudoku: Boolean = false): IndexFragment {
            return IndexFragment().apply {
                arguments = Bundle().apply {
                    // The date is stored as epoch milliseconds and rebuilt with Date(ms) in
                    // readDateArgument.
                    putLong(ARGUMENT_EPOCH_MILLIS, date.time)
                    putBoolean(ARGUMENT_SHOW_SUDOKU, showSudoku)
                }
            }
        }
    }
}
