/*
 * An abstract fragment base that connects a feed view model's reactive streams to a list UI. When
 * the view is created, it sets up the views and subscribes to feed results and remote config
 * rules. It then enables pull-to-refresh, starts loading, and collects app-wide events in the view
 * lifecycle scope. On each resume it subscribes to click, ad, tracking and banner streams. The
 * list's layout manager state is kept in savedListState and reapplied once after the next results
 * delivery; it is captured on view destruction and read back from the saved bundle. Subclasses
 * supply the view model, the list and refresh views, and how articles are shown.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.event.GlobalEvent
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.UiComponents
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.model.Entitlement
import uicomponents.model.MobileAppCustomComponent
import uicomponents.model.feeditem.ArticleClick

/**
 * VM fixes the concrete view model type, so a subclass exposes its own viewModel while this class
 * only calls HomeFeedViewModel operations on it.
 */
abstract class HomeFeedListFragment<VM : HomeFeedViewModel>(
        private val analytics: Analytics,
        protected val appInterface: BaseAppInterface,
        private val configRepository: BaseConfigRepository,
        private val customTabsManager: CustomTabsManager,
        layoutResId: Int
                                ) : BaseFeedFragment(layoutResId) {
    /**
     * Layout manager state waiting to be applied. It is set from the saved bundle or in
     * onDestroyView, and restoreScrollState clears it after one use, so later result emissions do
     * not move the list back.
     */
    private var savedListState: Parcelable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before the subscriptions and refresh setup, because those steps look up
        // the list and refresh views through the subclass getters.
        setupViews()
        initDisposables()
        setupRefresh()

        // Loading starts only after initDisposables has subscribed to results.
        viewModel.loadFeed()
        viewLifecycleOwner.lifecycleScope.launch {
            collectGlobalEvents(this)
        }

        // The saved state is only stored here; it is applied when restoreScrollState runs after
        // the next results delivery.
        savedInstanceState?.let { savedListState = it.getParcelable("news.list.state") }
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Saving is skipped when there is no view. The state goes under the same key that
        // onViewCreated reads back.
        if (view != null) {
            getRecyclerView()?.let {
                state.putParcelable(
                        "news.list.state",
                        it.layoutManager?.onSaveInstanceState()
                                   )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds four subscriptions to resumeDisposables. Every one filters on the view
        // lifecycle being RESUMED, so events arriving in any other state are dropped.
        resumeDisposables.add(
                viewModel
                        .contentEventStream
                        .filter { isResumedForClick(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleArticleClick, { Logger.e(it) })
                             )
        // Ad clicks with an empty url are dropped. The rest open directly through openArticle,
        // without the entitlement lookup that content clicks go through.
        resumeDisposables.add(
                viewModel
                        .adEventStream
                        .filter { it.url.isNotEmpty() && isResumedForClick(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { openArticle(it) }
                             )
        // The headline and banner streams only report analytics through trackClick, labelled
        // "article headline" and "article image".
        resumeDisposables.add(
                viewModel
                        .trackingEventStream
                        .filter { isResumedForHeadline(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { trackHeadlineClick(it) },
                                { Logger.e(it) }
                                  )
                             )
        resumeDisposables.add(
                viewModel
                        .bannerEventStream
                        .filter { isResumedForImage(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { trackImageClick(it) },
                                { Logger.e(it) }
                                  )
                             )
    }

    override fun onDestroyView() {
        // The layout state is captured before the adapter and view references are released, so the
        // scroll position survives a later recreation of the view. Nulling the adapter and the
        // subclass references stops this fragment from holding the old view tree.
        savedListState = getRecyclerView()?.layoutManager?.onSaveInstanceState()
        getRecyclerView()?.adapter = null
        setRecyclerView(null)
        setSwipeRefreshLayout(null)
        super.onDestroyView()
    }

    protected val productFlavor2: String
        get() = UiComponents.uicConfig.productFlavor

    abstract val viewModel: VM

    /**
     * Both subscriptions go into the view disposables, and the event bus collection runs in the
     * view lifecycle scope, so all three end with the current view.
     */
    protected open fun initDisposables() {
        getViewDisposables().add(
                viewModel
                        .results
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Each emission pairs the article list with a refresh state.
                                    // The spinner is stopped, and the list scrolls to the top only
                                    // for StoppedState. Any pending saved position is applied
                                    // afterwards, so it wins over that scroll to top.
                                    articles ->
                                    showArticles(articles.first)
                                    getSwipeRefreshLayout()?.let { ViewUtils.stopRefreshing(it) }
                                    if (articles.second == AutoRefreshManager.RefreshState.StoppedState) {
                                        scrollToTop()
                                    }
                                    restoreScrollState()
                                },
                                { Logger.e(it) })
                                )
        getViewDisposables().add(
                configRepository.fetchRules()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    val customComponent = it.data!!.mobileAppConfig.config.customComponent
                                    // Only a non-null custom component from the config reaches the
                                    // subclass.
                                    if (customComponent != null) {
                                        onCustomComponent(customComponent)
                                    }
                                },
                                { Logger.e(it) }
                                )
                                )

        //Event bus events
        viewLifecycleOwner.lifecycleScope.launch() {
            // Dismiss events are routed to GlobalEventHandler for as long as the view lifecycle lasts.
            FilteredFlow(flowBus.events())
                .onEach(GlobalEventHandler(this@HomeFeedListFragment))
                .launchIn(this)
        }
    }

    /**
     * Two collectors run in the caller's scope over the same app state event stream, each
     * narrowing it by type. Article view events scroll the list to the article's position; refresh
     * responses are acted on only when loaded from cache.
     */
    private fun collectGlobalEvents(scope: CoroutineScope) {
        GlobalEventFlow(appInterface.getAppState().events())
            .onEach {
                Logger.d("GlobalEvent: $it")
                getRecyclerView()?.scrollToPosition(it.articleInfo.position)
            }
            .launchIn(scope)

        RefreshEventFlow(appInterface.getAppState().events())
            .onEach {
                Logger.d("GlobalEvent: $it")
                if (it.responseStatus.loadedFromCache) {
                    getSwipeRefreshLayout()?.let { layout -> ViewUtils.stopRefreshing(layout) }
                    // When the content came from cache, the spinner is stopped and a message is
                    // shown. The message uses the exception's message, or an empty string when
                    // there is none, together with lastUpdated.
                    showMessage(it.responseStatus.exception?.message ?: "",it.lastUpdated)
                }
            }
            .launchIn(scope)
    }


    protected abstract fun setupViews()

    /**
     * Without a SwipeRefreshLayout, pull-to-refresh is not set up. Otherwise each manual pull is
     * tracked before the subclass reloads.
     */
    private fun setupRefresh() {
        getSwipeRefreshLayout()?.let {
            ViewUtils.enableRefresh(it)
            it.setOnRefreshListener {
                viewModel.trackManualRefresh()
                onRefreshRequested()
            }
        }
    }

    protected abstract fun setRecyclerView(recyclerView: RecyclerView?)
    protected abstract fun setSwipeRefreshLayout(swipeRefreshLayout: SwipeRefreshLayout?)


    /**
     * take(1) followed by single(true) yields the first Boolean from observeArticle, or true if
     * the source completes empty. That flag then picks the article or the paywall in
     * returnFromAppNavigation.
     */
    protected fun checkAndOpenArticle(articleClick: ArticleClick) {
        resumeDisposables.add(
                appInterface.observeArticle(articleClick.articleId)
                        .take(1)
                        .single(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { returnFromAppNavigation(articleClick, it) },
                                { Logger.e(it) })
                             )
    }

    protected abstract fun showArticles(articles: List<Any>)

    protected abstract fun getRecyclerView(): RecyclerView?
    protected abstract fun getSwipeRefreshLayout(): SwipeRefreshLayout?

    private fun returnFromAppNavigation(
            articleClick: ArticleClick,
            hasEntitlement: Boolean
                                       ) {
        // Nothing opens if the fragment has no activity when the lookup completes. The optional
        // path argument is passed in both branches.
        activity?.let {

            val path = arguments?.getString("path")
            if (hasEntitlement) {
                appInterface.openArticleAtPath(it, articleClick, path)
            } else {
                // The paywall's entitlement is chosen by the isAFR flag in the shared config.
                val entitlement: Entitlement = if (UiComponents.uicConfig.isAFR) {
                    Entitlement.AFR_ARTICLE
                } else {
                    Entitlement.METRO_ARTICLE
                }
                appInterface.openPaywallWithInternalArticle(
                        it, entitlement, false, null, path, articleClick
                )
            }
        }
    }

    /**
     * Only the results subscription in this class calls this, when the refresh state is
     * StoppedState.
     */
    open fun scrollToTop() {
        getRecyclerView()?.scrollToPosition(0)
    }

    protected abstract fun onRefreshRequested()
    protected abstract fun onCustomComponent(customComponent: MobileAppCustomComponent)
    /**
     * A missing RecyclerView still clears the pending state, so a saved position is never applied
     * late to a different list.
     */
    protected fun restoreScrollState() {
        if (savedListState != null) {
            getRecyclerView()?.layoutManager?.onRestoreInstanceState(savedListState)
            savedListState = null
        }
    }

    private fun isResumedForClick(it: ArticleClick): Boolean {
        return viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
    }

    private fun openArticle(click: ArticleClick) {
        activity?.let { appInterface.openArticle(it, click) }
    }

    private fun isResumedForHeadline(it: ArticleClick): Boolean {
        return viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
    }

    private fun trackHeadlineClick(click: ArticleClick) {
        viewModel.trackClick("index", "article headline", click.sectionName, click.layoutName)
    }

    private fun isResumedForImage(it: ArticleClick): Boolean {
        return viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
    }

    private fun trackImageClick(click: ArticleClick) {
        viewModel.trackClick("index", "article image", click.sectionName, click.layoutName)
    }

    private fun handleArticleClick(click: ArticleClick) {
        checkAndOpenArticle(click)
    }


    /**
     * Narrows an untyped event stream to ArticleViewEvent. Each collect call collects the source
     * anew and forwards only matching values.
     */
    class GlobalEventFlow(private val flow: Flow<Any>) : Flow<GlobalEvent.ArticleViewEvent> {
        override suspend fun collect(collector: FlowCollector<GlobalEvent.ArticleViewEvent>) {
            flow.collect(GlobalEventCollector(collector))
        }

        class GlobalEventCollector(private val collector: FlowCollector<GlobalEvent.ArticleViewEvent>) : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is GlobalEvent.ArticleViewEvent)
                    collector.emit(value)
            }
        }
    }
}
