/*
 * Shows one article as a scrolling list inside a pager page, loading content through
 * ArticleViewModel and access, scroll-depth and paywall checks through MeteringViewModel.
 * Arguments written by newInstance are read lazily. onViewCreated builds the adapter, starts the
 * fetch and starts collectors tied to the STARTED and RESUMED states. The pager calls
 * onVisibilityChanged to move the fragment's lifecycle to resumed or paused by hand. Showing the
 * page starts shared-article collection, an access check that can open the paywall and finish the
 * activity, and one-time link tracking; hiding it undoes that state. The list position and scroll
 * offset survive recreation and are applied again after content is bound.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseFragment
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.module.article.model.ArticleContent
import com.calbevel.ink.metro.module.article.model.ResultStatus
import com.calbevel.ink.metro.module.article.viewmodel.MeteringViewModel
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import uicomponents.article.instagram.InstagramManager
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.event.GlobalEvent
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.Entitlement
import uicomponents.model.ads.VideoAd
import unnamed.ArticleAdapter
import unnamed.CustomTabsData
import unnamed.CustomTabsDataDefaults
import unnamed.FragmentArticleBinding
import unnamed.PushType
import unnamed.LoadingDialog
import unnamed.RecommendationsContent
import unnamed.RecommendationsResponse
import unnamed.TikTokManager
import unnamed.TwitterManager
import unnamed.hide
import unnamed.shareContent
import unnamed.show

@AndroidEntryPoint(BaseFragment::class)
class ArticleFragment : Hilt_ArticleFragment<FragmentArticleBinding>(R.layout.fragment_article) {
    /**
     * Answers access and subscriber-only queries and receives scroll-depth and reached-bottom
     * reports from the scroll listener.
     */
    internal val pageViewModel: MeteringViewModel by viewModels()
    internal val articleViewModel: ArticleViewModel by viewModels()
    /**
     * Cleared, not disposed, when the page is hidden and in onDestroy, so the same container can
     * take new subscriptions afterwards.
     */
    private var subscriptions = CompositeDisposable()
    /**
     * Holds at most one collection of the shared-article flow: replaced each time the page is
     * shown and cancelled and nulled when it is hidden.
     */
    private var sharedArticleJob: Job? = null

    @Inject lateinit var networkMonitor: NetworkMonitor
    @Inject lateinit var instagramManager: InstagramManager
    @Inject lateinit var messageDisplayManager: MessageDisplayManager
    @Inject lateinit var customTabsManager: CustomTabsManager
    @Inject lateinit var imageFormatter: ImageUrlFormatter
    @Inject @ActivityContext lateinit var activityContext: Context

    /**
     * Falls back to an empty id when the fragment has no arguments or the key is missing.
     */
    internal val articleId: String by lazy { arguments?.getString("param.article_id") ?: "" }
    internal val postId: String? by lazy { arguments?.getString("param.post_id") }
    private val universalLink: String? by lazy { arguments?.getString("param.universal_link") }
    /**
     * Stored as epoch millis by newInstance; getLong returns the current time when the key is
     * absent.
     */
    private val lastModified: DateTime by lazy { DateTime(arguments?.getLong("param.article_last_modified", System.currentTimeMillis())) }

    /**
     * The button belongs to the activity's toolbar, not this fragment's layout, so it is looked up
     * once through the activity on first use.
     */
    private val shareButton: ImageButton? by lazy { activity?.findViewById(R.id.articleToolbarShareButton) }

    private var contentAdapter: ArticleAdapter? = null
    /**
     * Makes trackLinkOpened run once per visible period; reset on pause and on hide.
     */
    private var hasRequestedPost = false
    /**
     * Posts the delayed retry reload; its pending callback is removed in onDestroy.
     */
    private val handler: Handler = Handler()

    internal var isUserVisible: Boolean = false

    private var listState: Parcelable? = null
    /**
     * Running vertical scroll distance in pixels, summed from each dy and never below zero; saved
     * and restored with the instance state.
     */
    internal var scrollOffset: Int = 0
    /**
     * A single instance so that removeCallbacks in onDestroy can cancel the same pending reload
     * that the retry button posted.
     */
    private val reloadRunnable = Runnable { loadArticle() }

    internal var adapterListener: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Resumes the activity's postponed enter transition only once this fragment's view exists.
        activity?.startPostponedEnterTransition()
        // The first fetch uses the last-modified time from the arguments; later retries use the
        // current time instead.
        articleViewModel.fetchArticleIfNeeded(articleId, postId, lastModified)
        lifecycleScope.launch {
            // repeatOnLifecycle suspends until the view lifecycle is destroyed, restarting its
            // block each time the view reaches STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, FlowObserverScope(this@ArticleFragment))
        }
        // Keyed to the fragment's own lifecycle, which onVisibilityChanged moves to RESUMED, so
        // this collection runs only while the page is visible.
        collectWhenResumed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item acts, yet true is returned for every item, so each selection counts
        // as handled here.
        if (item.itemId == android.R.id.home) {
            getActivity()?.onBackPressed()
        }
        return true
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        val layoutManager = binding?.articleRecyclerView?.layoutManager
        // These keys must match the ones read in onViewStateRestored.
        state.putParcelable("article.list.state", layoutManager?.onSaveInstanceState())
        state.putInt("page.scroll.offset.state", scrollOffset)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        listState = savedInstanceState?.getParcelable("article.list.state")
        // The elvis covers a null bundle; getInt already returns 0 for a missing key.
        scrollOffset = savedInstanceState?.getInt("page.scroll.offset.state") ?: 0
    }

    override fun onPause() {
        super.onPause()
        // Resetting the flag lets the next showing of the page track the opened link again.
        articleViewModel.shareCurrentArticle()
        hasRequestedPost = false
    }

    fun resumeArticleUpdates() {
        articleViewModel.trackPageView()
    }

    fun pauseArticleUpdates() {
        articleViewModel.trackArticleExit()
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        // The pager page drives this fragment's lifecycle by hand as it is shown or hidden.
        if (isVisible) {
            (lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            // Cancelling first keeps a second show from leaving two collectors on the same flow.
            sharedArticleJob?.cancel()
            sharedArticleJob = lifecycleScope.launch {
                articleViewModel.getSharedArticleFlow().onEach(ItemSelectionHandler(this@ArticleFragment))
                    .launchIn(this)
            }
            lifecycleScope.launch {
                try {
                    // first() takes a single value; when access is denied the paywall is opened
                    // and the activity finished, while any exception is only logged and the page
                    // stays.
                    pageViewModel.hasAccess(articleId).first().also { result ->
                        if (!result) {
                            openPaywall(articleId)
                            activity?.finish()
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            // Example: show, hide, show again tracks the link twice, because hiding clears the
            // flag.
            if (!hasRequestedPost) {
                articleViewModel.trackLinkOpened(universalLink)
                hasRequestedPost = true
            }
        } else {
            (lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            sharedArticleJob?.cancel()
            sharedArticleJob = null
            // Drops the Rx subscriptions made while visible.
            subscriptions.clear()
            hasRequestedPost = false
        }
        // Reported after the lifecycle event in both branches.
        articleViewModel.setVisibility(isVisible)
    }

    override fun onDestroy() {
        adapterListener = null
        // Without this, a retry tapped just before destruction would still call loadArticle a
        // second later.
        handler.removeCallbacks(reloadRunnable)
        subscriptions.clear()
        contentAdapter = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the adapter from the RecyclerView when the view goes; contentAdapter itself is
        // released only in onDestroy.
        binding?.articleRecyclerView?.adapter = null
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val parentPager = activity?.findViewById<ArticleViewPager>(R.id.articleViewPager)
        // The same scroll state object reaches the adapter through ScrollStateAdapter and is
        // registered as an item touch listener below; the pager may be null.
        val scrollState = WebViewScrollState(binding?.articleRecyclerView!!, parentPager)
        val scrollCallback = ScrollStateAdapter(scrollState)
        contentAdapter = ArticleAdapter(
            activityContext,
            articleViewModel,
            viewLifecycleOwner,
            instagramManager,
            TwitterManager(),
            TikTokManager(),
            networkMonitor,
            screenInfo().isTablet(),
            scrollCallback
        )

        val binding = binding
        if (binding != null) {
            binding.articleRecyclerView.isNestedScrollingEnabled = true
            binding.articleRecyclerView.apply {
                setHasFixedSize(false)
                layoutManager = LinearLayoutManager(activity as Context)
                this.adapter = contentAdapter
                // Keeps no recycled views for view type 10, so those holders are created fresh
                // each time.
                recycledViewPool.setMaxRecycledViews(10, 0)
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Example: offset 30 and dy -50 give max(-20, 0) = 0, so overscroll upward
                        // never makes the offset negative.
                        scrollOffset = max(scrollOffset + dy, 0)
                        // The pixel offset is converted to dp before being reported.
                        pageViewModel.onScrollDepthChanged(screenInfo().pxToDp(scrollOffset))
                        // canScrollVertically(1) is false at the bottom; requiring dy > 0 reports
                        // only a downward scroll that lands there, not a zero-distance layout
                        // pass.
                        if (!recyclerView.canScrollVertically(1) && dy > 0) {
                            pageViewModel.onScrolledToBottom()
                        }
                        super.onScrolled(recyclerView, dx, dy)
                    }
                })
                addOnItemTouchListener(scrollState)
            }
            binding.errorView.retryButton.setOnClickListener {
                // The loading view shows at once, then the reload runs after 1000 ms.
                showLoadingState()
                handler.postDelayed(reloadRunnable, 1000L)
            }
        }
    }

    private fun loadArticle() {
        // Uses the current time rather than the argument timestamp.
        articleViewModel.fetchArticle(articleId, postId, DateTime.now())
    }

    internal fun setupShareButton(tabsData: CustomTabsData) {
        // Equality against the defaults decides visibility: only non-empty data shows the button
        // and wires the share tap and its tracking.
        if (tabsData != CustomTabsDataDefaults.empty()) {
            shareButton?.show()
            shareButton?.setOnClickListener {
                activity?.let {
                    it.shareContent(tabsData)
                    articleViewModel.trackShareTap()
                }
            }
        } else {
            shareButton?.hide()
        }
    }

    internal fun openInCustomTab(url: String) {
        val activity = activity
        // Does nothing when the fragment is detached.
        if (activity != null) {
            customTabsManager.openUrl(activity, url, CustomTabsData("", url))
        }
    }

    internal fun openPaywall(articleId: String) {
        lifecycleScope.launch {
            // The first subscriber-only value picks the entitlement; the paywall is not launched
            // if the fragment has no context by then.
            val isSubscriber = pageViewModel.isSubscriberOnly(articleId).first()
            val entitlement =
                if (isSubscriber) Entitlement.METRO_SUBSCRIBER_ONLY else Entitlement.METRO_ARTICLE
            val context = context
            if (context != null) {
                PremiumPaywallActivity.launch(context, entitlement)
            }
        }
    }

    internal fun showOpenAppDialog(appName: String, targetUrl: String) {
        messageDisplayManager
            .showMessage(
                getString(R.string.social_media_open_dialog_message, appName),
                getString(R.string.social_media_open_dialog_title, appName),
                R.style.MaterialTheme_Dialog,
                requireContext()
            )
            .setPositiveButton(getString(R.string.external_open_dialog_positive_button)) {
                // Opens targetUrl with ACTION_VIEW only when the positive button is tapped; the
                // negative button just closes the dialog.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)).setComponent(null))
            }
            .setNegativeButton(getString(R.string.external_open_dialog_negative_button)) {
            }
            .show()
    }

    private fun showErrorState(message: String) {
        // Each of the three view-state methods returns early when the view binding is gone, such
        // as after onDestroyView.
        val binding = binding ?: return
        binding.articleRecyclerView.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        binding.errorView.root.show()
        binding.errorView.errorMessage.text = message
        binding.meteringFragmentContainer.hide()
    }

    internal fun showContentState() {
        val binding = binding ?: return
        binding.progressBar.visibility = View.INVISIBLE
        binding.articleRecyclerView.show()
        binding.meteringFragmentContainer.show()
    }

    internal fun showLoadingState() {
        val binding = binding ?: return
        binding.articleRecyclerView.visibility = View.INVISIBLE
        binding.errorView.root.visibility = View.INVISIBLE
        binding.progressBar.show()
        binding.meteringFragmentContainer.hide()
    }

    internal fun bindContent(content: Pair<ArticleContent?, VideoAd?>) {
        val binding = binding ?: return
        // The white background is set even when the content is null.
        binding.articleContainer.setBackgroundResource(android.R.color.white)
        // A null article leaves the adapter's items unchanged, but the saved list state is still
        // applied.
        content.first?.let { c ->
            contentAdapter?.updateItems(c.elements, c.resources, content.second)
        }
        restoreListState()
    }

    internal fun handleRecommendation(response: RecommendationsResponse) {
        // Recommendations are appended to the adapter and do nothing when it is null.
        contentAdapter?.addRecommendations(RecommendationsContent(response, screenInfo().isTablet()))
    }

    internal fun handleResultStatus(errorState: ResultStatus) {
        val throwable = errorState.throwable
        // An unsupported type sends the URL to a custom tab and closes the activity; a failure
        // replaces the list with the error view; otherwise the message is shown as a snackbar over
        // the content.
        if (throwable is ArticleViewModel.NotSupportedTypeException) {
            openInCustomTab(throwable.url)
            activity?.finish()
        } else if (!errorState.success) {
            showErrorState(errorState.errorMessage)
        } else {
            val binding = binding
            if (binding != null) {
                Snackbar.make(binding.articleContainer, errorState.errorMessage, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun restoreListState() {
        // listState is set only from a restored bundle, so a first launch skips this.
        if (listState != null) {
            val binding = binding
            if (binding != null) {
                binding.articleRecyclerView?.layoutManager?.onRestoreInstanceState(listState)
            }
        }
    }

    private fun collectWhenResumed() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED, ObserveAllScope(this@ArticleFragment))
        }
    }

    fun onTypeSelected(type: PushType) {
        articleViewModel.trackEvent(type)
    }

    /**
     * As a CoroutineScope extension, launchIn ties the collection to the caller's scope; each
     * dismissed loading-dialog event marks the load as cancelled.
     */
    internal fun CoroutineScope.observeGlobalEvents() {
        LoadingDialogFilterFlow(
            GlobalEventFilterFlow(eventBus().events().filterIsInstance())
        ).onEach { event: GlobalEvent.LoadingDialogFragmentDismissed ->
                    Timber.d("GlobalEvent: $event")
                    articleViewModel.markLoadCancelled()
                }.launchIn(this)
    }

    companion object {
        fun newInstance(
            articleId: String,
            postId: String? = null,
            lastModified: DateTime = DateTime.now(),
            universalLink: String? = null
        ): ArticleFragment {
            // The bundle keys match the lazy property reads; the date is stored as millis and null
            // post ids or links are stored as null.
            return ArticleFragment().apply {
                arguments = bundleOf(
                    "param.article_id" to articleId,
                    "param.post_id" to postId,
                    "param.article_last_modified" to lastModified.millis,
                    "param.universal_link" to universalLink
                )
            }
        }
    }
}
