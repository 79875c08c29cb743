/*
 * Shows the My News feed as a paged list and switches between that list and an empty state. The
 * list appears when the selector stream holds at least one selected item, and the empty state
 * appears when it holds none or when a first page load returns zero stories. Pull-to-refresh sends
 * a refresh to the activity-scoped view model, and a global clear event scrolls the list back to
 * the top. setupRecyclerView creates the adapter that createAdapter returns and startObserving
 * collects from, and onDestroyView drops it.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.event.GlobalEvent
import uicomponents.model.topstories.RefreshSource
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import unnamed.R.drawable as DrawableIds
import unnamed.FeedAdapter
import unnamed.FragmentMyNewsBinding
import unnamed.R.layout as LayoutIds
import unnamed.PageLoadType
import unnamed.MyNewsViewModel
import unnamed.NewsFeedItemDiff
import unnamed.NewsListFragment
import unnamed.PagedState
import unnamed.SectionDecoration
import unnamed.R.string as StringIds
import unnamed.TopStoriesViewModel
import unnamed.hide
import unnamed.show

@AndroidEntryPoint(NewsListFragment::class)
class MyNewsFragment : Hilt_MyNewsFragment<FragmentMyNewsBinding>(LayoutIds.fragment_mynews) {

    private val feedViewModel: MyNewsViewModel by viewModels()
    /**
     * Activity-scoped, so this instance outlives the fragment's view and is shared with anything
     * else in the same activity that asks for it.
     */
    private val myNewsViewModel: TopStoriesViewModel by activityViewModels()

    /**
     * Null until setupRecyclerView runs and again after onDestroyView, so the adapter is not kept
     * past the view it was built for.
     */
    private var adapter: FeedAdapter? = null
    override fun createPresenter(): MyNewsViewModel {
        return feedViewModel
    }

    val title: String by lazy { getString(StringIds.my_news) }

    override fun createAdapter() = adapter

    private fun bindClickListeners() {
        binding?.apply {
            banner.button.setOnClickListener { MyNewsSelectorActivity.start(requireActivity()) }
            emptyState.button.setOnClickListener { MyNewsSelectorActivity.start(requireActivity()) }
        }
    }

    fun initViews() {
        binding?.let {
            it.banner.title.text = title

            it.swipeRefresh.setOnRefreshListener {
                disposables.add(myNewsViewModel.refresh(RefreshSource.NEWS_FEED))
                // The spinner is cleared at once rather than when the refresh finishes, and the
                // refresh's disposable goes into disposables.
                it.swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun initDisposables() {
        super.initDisposables()
        lifecycleScope.launch {
            // Both collections are cancelled when the lifecycle drops below STARTED and are
            // relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                startObserving(this)
            }
        }
        // Only the selected items are compared, so a change to unselected items alone is dropped.
        // For example, [a selected, b not] followed by [a selected, c not] both map to [a], and
        // the second emission never reaches the subscriber.
        disposables.add(feedViewModel.selectorObservable
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.filter { item -> item.selected } }
            .distinctUntilChanged()
            .subscribe({
                if (it.isNotEmpty()) {
                    showContent()
                } else {
                    showEmptyState()
                }
            }, {
                Timber.e(it)
            })
        )
    }

    private fun startObserving(scope: CoroutineScope) {
        // Show the empty state when the feed's first load brings no story
        feedViewModel.pagingData()
            .flatMapMerge { _ ->
                createAdapter()?.pages!!
            }
            .filter { it is PagedState.Loaded && it.loadState == PageLoadType.FIRST_LOAD && it.count == 0 }
            .catch(ErrorLoggingLambda())
            .onEach {
                // Runs only for a first load without stories, so later page changes leave the
                // visibility alone.
                showEmptyState()
            }
            .launchIn(scope)

        // A ClearEvent from the shared event bus returns the list to its first position.
        eventBus().sharedEvents()
            .filterIsInstance<GlobalEvent.ClearEvent>()
            .onEach { getRecyclerView()?.smoothScrollToPosition(0) }
            .launchIn(scope)
    }

    private fun showContent() {
        binding?.emptyState?.root?.hide()
        getRecyclerView()?.show()
    }

    private fun showEmptyState() {
        binding?.emptyState?.root?.show()
        getRecyclerView()?.hide()
    }

    private fun setBannerVisible(toShow: Boolean) {
        // Only the banner's button changes visibility; the banner itself stays as it is.
        binding?.banner?.button?.isVisible = toShow
    }

    protected fun setAdapter(adapter: FeedAdapter?) {
        this.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBannerVisible(true)
        initViews()
        bindClickListeners()
        createPresenter().trackPageView(true)
    }

    override fun onDestroyView() {
        // The adapter is cleared before the superclass tears down the view.
        setAdapter(null)
        super.onDestroyView()
    }

    override fun setupRecyclerView() {
        val headerTitle = getString(StringIds.my_news)
        setAdapter(FeedAdapter(NewsFeedItemDiff, headerTitle, viewLifecycleOwner))
        val decoration = SectionDecoration(createAdapter())
        // The decoration reads the section headers of the items as it draws them; a full data
        // change is passed on to it as well.
        createAdapter()?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                decoration.invalidateHeaders()
            }
        })

        getRecyclerView()?.apply {
            tag = "mynews"
            layoutManager = LinearLayoutManager(activity).apply {
                // When the RecyclerView is detached, its child views go back to the recycled pool,
                // which is the pool set below.
                setRecycleChildrenOnDetach(true)
            }
            // Saved scroll state is held back until the adapter has items, so a restored position
            // waits for the first page. This is set before the adapter is attached.
            this@MyNewsFragment.adapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = this@MyNewsFragment.adapter
            this.addItemDecoration(decoration)
            this.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    ContextCompat.getDrawable(
                        context,
                        DrawableIds.divider
                    )?.let { setDrawable(it) }
                })
            // The RecyclerView's own size is treated as independent of adapter changes, which
            // spares a full layout pass on each change.
            setHasFixedSize(true)
            // The view pool comes from poolProvider instead of one created for this list.
            setRecycledViewPool(poolProvider.get())
        }
    }

    companion object
}
