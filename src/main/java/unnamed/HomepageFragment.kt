/*
 * Hosts the homepage news feed and the view state wrapped around it. HomeFragmentFactory builds
 * the fragment from injected dependencies, and the view model is created lazily from those same
 * dependencies through HomeViewModelFactory. setupViews starts the "home_page_tti" trace, binds
 * the list and swipe layout, and creates StoryFeedAdapter; showArticles later feeds both adapters
 * and stops that trace. onResume subscribes to the auto-refresh and visited streams and onPause
 * stops auto-refresh. While the app bar collapses, onOffsetChanged fades the tag line and shrinks
 * its bottom margin, measuring once per view; onDestroyView resets that measurement.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calbevel.ink.metro.survey.SurveyInteractor
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.MobileAppCustomComponent
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.utils.StoryTileViewFactory

/**
 * Several constructor parameters are not properties: they are read only by init or captured by the
 * viewModels lambda, so they are used when the view model is first requested rather than when the
 * fragment is built.
 */
class HomepageFragment(
    appInterface: BaseAppInterface,
    templateEngine: TemplateEngine,
    newsFeedRepository: NewsFeedRepository,
    sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    newsFeedItemModelFactory: NewsFeedItemModelFactory,
    adPolicy: uicomponents.homepage.ads.HomepageAdsPolicy,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    customTabsManager: CustomTabsManager,
    flowBus: EventBus,
    private val autoRefreshManager : AutoRefreshManager,
    private val featureFlagManager: FeatureFlagManager,
    @IdRes private val containerViewId: Int?,
    @ColorRes private val tagColorResId: Int?,
    nuidRepository: NuidRepository,
    private val latestPostsRepository: uicomponents.homepage.repository.BaseLatestPostsRepository,
    private val performanceTraceHelper: PerformanceTraceHelper,
    private val storyTileViewFactory: StoryTileViewFactory,
    private val surveyInteractor: SurveyInteractor
) : HomeFeedListFragment<HomepageNewsFeedViewModel>(
    analytics,
    appInterface,
    configRepository,
    customTabsManager,
    R.layout.fragment_homepage
), AppBarLayout.OnOffsetChangedListener{

    /**
     * Full bottom margin of the tag line, read from a dimension on the first offset callback; the
     * applied margin is this value times the current alpha.
     */
    private var tagLineMarginBottom = 0f
    private var tagLayoutParams: MarginLayoutParams? = null
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var feedAdapter: StoryFeedAdapter? = null
    /**
     * Stays UNSET until the first offset callback of each view and is put back to UNSET in
     * onDestroyView, so a recreated view measures its own app bar.
     */
    private var appBarScrollRange = UNSET // To ensure the range is only collected once
    /**
     * Last alpha applied to the tag line, which lets onOffsetChanged skip relayout when the fade
     * value has not moved.
     */
    private var lastAlpha = UNSET_FLOAT

    /**
     * Neither property is declared in this class, so these writes go to properties inherited from
     * the base fragment.
     */
    init {
        this.deviceInfo = deviceInfo
        this.flowBus = flowBus
    }

    /**
     * Lazy, so one ComponentAdapter lives as long as the fragment instance and survives view
     * recreation; it receives every feed list and also serves as the grid's span size lookup.
     */
    private val itemAdapter: ComponentAdapter by lazy { ComponentAdapter() }

    /**
     * The factory is built only when the view model is first needed; passing this lets it read the
     * fragment's own auto-refresh, feature flag and latest-posts dependencies.
     */
    override val viewModel: HomepageNewsFeedViewModel by viewModels {
        createViewModelFactory(
            appInterface,
            newsFeedRepository,
            sectionFilter,
            deviceInfo,
            imageUrlFormatter,
            configRepository,
            newsFeedItemModelFactory,
            adPolicy,
            environment,
            analytics,
            metroErrorUtil,
            templateEngine,
            this,
            nuidRepository
        )
    }

    /**
     * Lazy because getString needs an attached context; reading title before attachment would
     * throw.
     */
    val title: String by lazy { loadTitle(this) }

    /**
     * The offset listener is registered only when the AFR flag is off, so the tag-line fade never
     * runs in the AFR configuration.
     */
    override fun ViewDataBinding.setupBinding() = with(this as FragmentHomepageBinding) {
        setIsSmhVariant(productFlavor2 == getString(R.string.smh_variant))
        setIsAfr(UiComponents.uicConfig.isAFR)
        if(!getIsAfr())
            appBar.addOnOffsetChangedListener(this@HomepageFragment)
    }
    companion object{
        private const val UNSET = -1
        private const val UNSET_FLOAT = -1f

        /**
         * Maps its arguments position by position onto HomeViewModelFactory and takes
         * autoRefreshManager, featureFlagManager and latestPostsRepository from the fragment's
         * private fields.
         */
        private fun createViewModelFactory(
            bai: BaseAppInterface,
            ws: NewsFeedRepository,
            filter: SectionFilter,
            info: DeviceInfo,
            formatter: ImageUrlFormatter,
            repository: BaseConfigRepository,
            factory: NewsFeedItemModelFactory,
            policy: uicomponents.homepage.ads.HomepageAdsPolicy,
            environment: Environment,
            analytics: Analytics,
            util: MetroErrorUtil,
            engine: TemplateEngine,
            cy: HomepageFragment,
            repository1: NuidRepository
        ): ViewModelProvider.Factory = HomeViewModelFactory(
            bai,
            ws,
            filter,
            info,
            formatter,
            repository,
            factory,
            policy,
            environment,
            analytics,
            util,
            engine,
            cy.autoRefreshManager,
            cy.featureFlagManager,
            repository1,
            cy.latestPostsRepository
        )
        private fun loadTitle(cy: HomepageFragment) = cy.getString(R.string.title_homepage)
    }

    /**
     * Runs after startRefresh for the same emission; any state other than ActiveState also reloads
     * feature flags.
     */
    private fun refreshIfChanged(state: AutoRefreshManager.RefreshState) {
        if (state != AutoRefreshManager.RefreshState.ActiveState) {
            viewModel.refreshFeatureFlags()
        }
    }

    /**
     * For any state other than ActiveState, this shows the spinner, hands the state to the view
     * model and records the refresh. It then marks custom components as not ready and updates the
     * header with true and no callback.
     */
    private fun startRefresh(state: AutoRefreshManager.RefreshState) {
        if (state != AutoRefreshManager.RefreshState.ActiveState) {
            swipeRefreshLayout?.isRefreshing = true
            viewModel.startAutoRefresh(state)
            viewModel.trackAutoRefresh()
            feedAdapter?.setCustomComponentReady(false)
            feedAdapter?.updateHeader(true, null)
        }
    }

    /**
     * The base retry handling runs first, then the feed is reloaded from the view model.
     */
    override fun onRetry() {
        super.onRetry()
        viewModel.loadFeed()
    }

    override fun onCustomComponent(customComponent: MobileAppCustomComponent) {
        itemAdapter.addCustomComponent(customComponent)
    }

    /**
     * Manual refresh path: auto-refresh starts with no state argument. The header is updated only
     * when a swipe layout is bound, and the callback it receives routes to hideLoading.
     */
    override fun onRefreshRequested() {
        viewModel.startAutoRefresh()
        viewModel.refreshFeatureFlags()
        feedAdapter?.setCustomComponentReady(false)
        swipeRefreshLayout?.let {
            val refresh = { isVisible: Boolean -> hideLoading(this@HomepageFragment,isVisible) }
            feedAdapter?.updateHeader(it.isRefreshing) { isVisible -> refresh(isVisible) }
        }
    }

    /**
     * Works on the given fragment's adapter and sets the header to false with no callback. The
     * adapter is null after onDestroyView, so the call is then skipped.
     */
    private fun hideLoading(cy: HomepageFragment,isVisible: Boolean) {
        cy.feedAdapter?.updateHeader(false, null)
    }

    /**
     * The app bar is expanded before the base scroll so the header comes back into view along with
     * the top of the list.
     */
    override fun scrollToTop() {
        (binding as FragmentHomepageBinding?)?.appBar?.setExpanded(true)
        super.scrollToTop()
    }

    override fun setRecyclerView(view: RecyclerView?) {
        recyclerView = view
    }

    override fun setSwipeRefreshLayout(layout: SwipeRefreshLayout?) {
        swipeRefreshLayout = layout
    }

    /**
     * ComponentAdapter gets the whole list, while StoryFeedAdapter gets only its FeedItem entries.
     * For example, [FeedItem, other, FeedItem] gives it two items. The trace name must match the
     * one started in setupViews.
     */
    override fun showArticles(feeds: List<Any>) {
        itemAdapter.updateFeeds(feeds)
        feedAdapter?.submitFeeds(feeds.filterIsInstance<FeedItem>())
        performanceTraceHelper.stopTrace("home_page_tti")
    }

    override fun getRecyclerView(): RecyclerView? = recyclerView

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = swipeRefreshLayout

    /**
     * View-bound state is cleared before the base teardown, so the next view re-measures the app
     * bar and gets a fresh adapter.
     */
    override fun onDestroyView() {
        appBarScrollRange = UNSET
        tagLayoutParams = null
        feedAdapter = null
        super.onDestroyView()
    }

    /**
     * Alpha is 1 minus the offset over the cached range. For example, a totalScrollRange of 300
     * and a status bar of 60 give a range of 240. An offset of -120 then gives alpha 0.5, and the
     * bottom margin becomes half of tagLineMarginBottom.
     */
    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
        // Offset callbacks that arrive while the fragment is hidden are ignored.
        if (!isVisible) return
        (binding as FragmentHomepageBinding?)?.let {
            val view = it.tagLine ?: return
            // The range, margin and layout params are measured only once per view.
            if (appBarScrollRange == UNSET) {
                val statusBarHeight = ActivityFragmentsKt.getStatusBarHeight(requireActivity() as AppCompatActivity)
                // A null layout returns before the range is stored, so the next callback tries
                // again.
                appBarScrollRange = (layout ?: return).totalScrollRange - statusBarHeight
                tagLineMarginBottom = view.resources.getDimension(R.dimen.tag_line_margin_bottom)
                tagLayoutParams = view.layoutParams as MarginLayoutParams
            }

            view.alpha = 1 - abs(verticalOffset).toFloat() / appBarScrollRange
            // Repeated offsets, such as 0 giving alpha 1 each time, stop here and do not request a
            // layout.
            if (view.alpha == lastAlpha) return

            // Left, top and right margins are kept, and only the bottom margin scales with alpha;
            // any missing value aborts the update.
            tagLayoutParams?.setMargins(
                tagLayoutParams?.leftMargin ?: return,
                tagLayoutParams?.topMargin ?: return,
                tagLayoutParams?.rightMargin ?: return,
                (view.alpha * tagLineMarginBottom).toInt()
            )
            // Assigning the params back to the view is what triggers the relayout.
            view.layoutParams = tagLayoutParams
            lastAlpha = view.alpha
        }
    }

    /**
     * Pairs with onResume, so auto-refresh runs only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopAutoRefresh()
    }

    /**
     * New subscriptions are added to the shared disposables on every resume.
     */
    override fun onResume() {
        super.onResume()

        val disposableBag: CompositeDisposable = disposables
        val autoRefreshObservable = viewModel.autoRefreshObservable
        val subscribeOnScheduler: Scheduler = Schedulers.io()
        val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()

        // The work subscribes on the io scheduler and delivers on the main thread, because
        // startRefresh touches views. An error is logged and ends that subscription.
        val subscription = autoRefreshObservable
            .subscribeOn(subscribeOnScheduler)
            .observeOn(mainThreadScheduler)
            .subscribe(
                { state -> startRefresh(state); refreshIfChanged(state) },
                { e -> Logger.e(e) }
            )
        disposableBag.add(subscription)

        // Links are passed on only while userVisibleHint is true, and a deep link opens only if
        // the fragment still has an activity.
        val visitedObservable = viewModel.visitedObservable
            .filter { userVisibleHint }
            .observeOn(AndroidSchedulers.mainThread())
        val visitedSubscription = visitedObservable.subscribe(
            { link -> activity?.let { appInterface.openDeepLink(it, link) } },
            { e -> Logger.e(e) }
        )

        disposables.add(visitedSubscription)

        // Scroll flags are recomputed on each resume because the bottom padding colour depends on
        // the current context.
        updateAppBarScrollFlags()
        // The survey runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { surveyInteractor.executeSurvey(requireActivity()) }
    }

    /**
     * A null or zero id, or an id not found in the activity, falls back to the binding root, which
     * is itself null when no view is bound.
     */
    override fun getContainerView(): View? {
        containerViewId?.takeIf { it != 0 }?.let { containerId ->
            activity?.findViewById<View>(containerId)?.let { return it }
        }

        // Fallback if container view not found
        return (binding as FragmentHomepageBinding?)?.root
    }

    /**
     * Returns a colour int resolved from tagColorResId. When the id is null or zero, or no context
     * is attached, it returns TRANSPARENT.
     */
    override fun getBottomPadding(): Int {
        tagColorResId?.takeIf { it != 0 }?.let { colorResId ->
            context?.let { ctx ->
                ContextCompat.getColor(ctx, colorResId).let { return it }
            }
        }
        return Color.TRANSPARENT
    }

    /**
     * The order matters: the views are bound and feedAdapter is built before the recycler
     * configuration below reads both.
     */
    override fun setupViews()  {
        performanceTraceHelper.startTrace("home_page_tti")
        viewModel.trackPageView(true)
        setRecyclerView((binding as FragmentHomepageBinding?)?.recyclerView)
        setSwipeRefreshLayout((binding as FragmentHomepageBinding?)?.swipeRefreshLayout)

        feedAdapter = StoryFeedAdapter(
            diffItemCallback = FeedDiffCallback,
            pageTitle = title.toPageTitle(),
            lifecycleOwner = viewLifecycleOwner,
            appInterface = appInterface,
            storyTileViewFactory = storyTileViewFactory,
            liveBlogListener = viewModel::fetchLatestPosts,
            deviceInfo = deviceInfo
        )

        getRecyclerView()?.apply {
            tag = "index"
            // The grid has 60 spans, and each item's width in spans comes from itemAdapter.
            layoutManager = GridLayoutManager(requireContext(), 60).apply {
                orientation = LinearLayoutManager.VERTICAL
                spanSizeLookup = getItemAdapter()
            }
            // With no item animator, feed updates are applied without change animations.
            itemAnimator = null
            adapter = feedAdapter
            addItemDecoration(
                SpacingItemDecoration(requireContext(), resources.getDimension(R.dimen.medium_margin).toInt())
            )
        }
    }

    /**
     * Snap is set only on phones, in the AFR configuration, when the bottom padding is
     * TRANSPARENT. The assignment replaces any other scroll flags on the app bar content.
     */
    private fun updateAppBarScrollFlags() {
        if (!deviceInfo.isTablet() &&
            UiComponents.uicConfig.isAFR &&
            !hasBottomPadding()
        ) {
            ((binding as FragmentHomepageBinding?)?.appBarContent?.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            (binding as FragmentHomepageBinding?)?.appBar?.requestLayout()
        }
    }

    /**
     * Any colour int other than TRANSPARENT counts as padding, including colours with the high
     * alpha bit set, which are negative ints.
     */
    private fun hasBottomPadding() = getBottomPadding() != Color.TRANSPARENT

    /**
     * Exposes itemAdapter for the span size lookup under an explicit JVM name.
     */
    @JvmName("getComponentAdapter")
    private fun getItemAdapter() = itemAdapter

    /**
     * A FragmentFactory lets the framework recreate HomepageFragment with constructor arguments
     * after process death. bottomPadding is passed through as the fragment's tagColorResId.
     */
    abstract class HomeFragmentFactory constructor(
        private val appInterface: BaseAppInterface,
        private val templateEngine: TemplateEngine,
        private val newsFeedRepository: NewsFeedRepository,
        private val sectionFilter: SectionFilter,
        private val deviceInfo: DeviceInfo,
        private val imageUrlFormatter: ImageUrlFormatter,
        private val configRepository: BaseConfigRepository,
        private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
        private val adPolicy: HomepageAdsPolicy,
        private val environment: Environment,
        private val analytics: Analytics,
        private val metroErrorUtil: MetroErrorUtil,
        private val customTabsManager: CustomTabsManager,
        private val autoRefreshManager: AutoRefreshManager,
        private val featureFlagManager: FeatureFlagManager,
        private val flowBus: EventBus,
        @IdRes private val containerViewId: Int?,
        @ColorRes private val bottomPadding: Int,
        private val nuidRepository: NuidRepository,
        private val latestPostsRepository: uicomponents.homepage.repository.BaseLatestPostsRepository,
        private val performanceTraceHelper: PerformanceTraceHelper,
        private val storyTileViewFactory: StoryTileViewFactory,
        private val surveyInteractor: SurveyInteractor
    ) : FragmentFactory() {
        /**
         * The initialisation check runs for every class name, including names that would otherwise
         * go to the default reflective instantiation.
         */
        override fun instantiate(classLoader: ClassLoader, className: String) =
            if (!UiComponents.isInitialised()) {
                throw IllegalStateException("Please initialise UIComponents library")
            } else {
                when (className) {
                    HomepageFragment::class.java.name -> HomepageFragment(
                        appInterface,
                        templateEngine,
                        newsFeedRepository,
                        sectionFilter,
                        deviceInfo,
                        imageUrlFormatter,
                        configRepository,
                        newsFeedItemModelFactory,
                        adPolicy,
                        environment,
                        analytics,
                        metroErrorUtil,
                        customTabsManager,
                        flowBus,
                        autoRefreshManager,
                        featureFlagManager,
                        containerViewId,
                        bottomPadding,
                        nuidRepository,
                        latestPostsRepository,
                        performanceTraceHelper,
                        storyTileViewFactory,
                        surveyInteractor
                    )
                    else -> super.instantiate(classLoader, className)
                }
            }
    }
}
