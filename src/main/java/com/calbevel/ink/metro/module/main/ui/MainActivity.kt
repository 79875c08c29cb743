/*
 * The main screen's activity: onCreate installs the injected fragment factory, fills the page
 * container with one page per tab and routes bottom navigation taps to the top stories view model,
 * which chooses the tab. Pages change only when the view model's tab selection stream emits, not
 * on the tap itself. The view model's update, filtered update and refresh progress streams are
 * observed on the main thread, held in lifecycleDisposables, and drive the update dialogs and the
 * refresh status view. The price increase flow runs in lifecycleScope and leads to
 * onShowDialogEvent, whose confirm callback records the dismissal time through the view model.
 */
package com.calbevel.ink.metro.module.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import com.calbevel.ink.metro.databinding.ActivityMainBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import kotlinx.coroutines.launch
import uicomponents.common.priceChange.PriceIncrease
import uicomponents.model.AppUpdate
import uicomponents.model.apifront.Page
import uicomponents.model.topstories.RefreshStatus
import unnamed.AppFragmentFactory
import unnamed.NavigationTab
import unnamed.PriceIncreaseDialog
import unnamed.TopStoriesViewModel

/**
 * The main screen: the tabs (home, my news, browse, podcasts, today's paper) in a page container
 * above the bottom navigation, the refresh status of the headlines, app update prompts and the
 * price increase message.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity<ActivityMainBinding>(R.layout.activity_main) {

    /**
     * Built on first access from this activity's store, factory and creation extras, so fragments
     * can reach the same instance through getActivityViewModel.
     */
    private val viewModel: TopStoriesViewModel by ViewModelLazy(
        TopStoriesViewModel::class,
        MainActivityViewModelStoreProducer(this),
        MainActivityViewModelFactoryProducer(this),
        MainActivityCreationExtrasProducer(null, this)
    )

    @Inject
    lateinit var fragmentFactory: AppFragmentFactory

    fun getActivityViewModel(): TopStoriesViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a binding nothing is set up: no pages, no navigation listener and no
        // subscriptions.
        val binding = binding ?: return
        // Set before the page container is initialised with this fragment manager, so the tab
        // fragments it creates come from the injected factory.
        supportFragmentManager.fragmentFactory = fragmentFactory
        binding.pageContainer.init(this, supportFragmentManager)
        addTabPages(binding.pageContainer)
        // The tap does not switch pages; the view model is told, and the page changes when
        // getTabSelections emits below.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> viewModel.onHomeClicked()
                R.id.navigation_my_news -> viewModel.onMyNewsClicked()
                R.id.navigation_browse -> viewModel.onBrowseClicked()
                R.id.navigation_podcasts -> viewModel.onPodcastsClicked()
                R.id.navigation_todays_paper -> viewModel.onTodaysPaperClicked()
            }
            // Returning true marks the tapped item as selected, even for an id the when does not
            // match.
            true
        }
        // The page is chosen by the tab's tag, the same tag addTabPages registered it under.
        lifecycleDisposables += viewModel.getTabSelections()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { tab -> binding.pageContainer.setCurrentPageByTag(tab.tag) }
        lifecycleDisposables += viewModel.getAppUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ForceUpdateReference(this)::invoke)
        lifecycleDisposables += viewModel.getFilteredAppUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OptionalUpdateReference(this)::invoke)
        lifecycleDisposables += viewModel.getRefreshProgressStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshStatusListener(this)::invoke)
        // Tied to lifecycleScope, so the price increase collection is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch { PriceIncreaseFlowCoroutine(this@MainActivity).invoke(this) }
        // Runs on every onCreate, including after recreation.
        viewModel.trackHomepageView()
    }

    /**
     * The page of each tab, by its fragment's class: the page container makes each fragment through
     * the app's fragment factory when its tab is first shown. A tab whose fragment is not in the
     * build has no page.
     */
    private fun addTabPages(container: PageContainer) {
        // runCatching drops any throwable from Class.forName, such as a missing class, so that tab
        // is skipped while the others are still added in list order.
        TAB_FRAGMENTS.forEach { (tab, className) ->
            runCatching { Class.forName(className) }.onSuccess { container.addClassPage(tab.tag, it) }
        }
    }

    fun handleForceUpdate(appUpdate: AppUpdate) {
        showUpdateDialog(appUpdate)
    }

    /**
     * Both the negative button and cancelling the dialog, by back or an outside tap, defer the
     * update; only the positive button opens the update link.
     */
    fun handleOptionalUpdate(appUpdate: AppUpdate) {
        AlertDialog.Builder(this)
            .setTitle(appUpdate.title)
            .setMessage(appUpdate.message)
            .setPositiveButton(appUpdate.positiveButtonText) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(appUpdate.link)))
            }
            .setNegativeButton(appUpdate.negativeButtonText) { _, _ -> viewModel.deferUpdate() }
            .setOnCancelListener { viewModel.deferUpdate() }
            .show()
    }

    /**
     * In progress shows the fixed refresh text, success hides the view, and failure shows the
     * status's own error message.
     */
    fun showRefreshStatus(status: RefreshStatus) {
        val view = binding?.refreshStatus ?: return
        when (status) {
            is RefreshStatus.InProgress -> {
                view.setText(R.string.refresh_in_progress)
                view.visibility = View.VISIBLE
            }
            is RefreshStatus.Successful -> view.visibility = View.GONE
            is RefreshStatus.Failure -> {
                view.text = status.errorMessage
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Whatever page is passed, the home tab is shown.
     */
    fun loadPage(page: Page) {
        binding?.pageContainer?.setCurrentPageByTag(NavigationTab.HOME.tag)
    }

    /** The price increase notice; confirming it holds the next one back for a day. */
    fun onShowDialogEvent(priceIncrease: PriceIncrease) {
        // Each call adds a new wrap-content host view on top of the activity's content.
        val host = ComposeView(this)
        addContentView(host, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        host.setContent {
            with(priceIncrease) {
                PriceIncreaseDialog(subscriptionName, newPrice, oldPrice, expectedChargeDate) {
                    viewModel.updatePriceChangeTime(System.currentTimeMillis())
                    viewModel.trackPriceIncreaseDismissed(subscriptionName, newPrice)
                }
            }
        }
    }

    companion object {
        /**
         * Classes are named as strings so that a tab whose module is absent from the build is
         * skipped by addTabPages instead of failing to link.
         */
        private val TAB_FRAGMENTS = listOf(
            NavigationTab.HOME to "unnamed.HomepageFragment",
            NavigationTab.MY_NEWS to "com.calbevel.ink.metro.module.mynews.ui.MyNewsFragment",
            NavigationTab.BROWSE to "unnamed.MoreFragment",
            NavigationTab.PODCASTS to "au.com.obvelix.pubapps.audio.podcasts.ui.PodcastsFragment",
            NavigationTab.TODAYS_PAPER to "com.calbevel.ink.metro.module.todayspaper.TodaysPaperTabFragment",
        )

        /**
         * A plain explicit intent with no flags, started from whatever context is passed.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
