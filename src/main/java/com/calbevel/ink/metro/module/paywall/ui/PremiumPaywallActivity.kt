/*
 * Shows subscription packages in a tabbed pager and closes itself once a purchase succeeds. Intent
 * extras are read lazily and decide the toolbar button, the exit animation, whether packages are
 * suppressed, and a link that is handed to the view model. onCreate sets up the views and toolbar
 * first, then attaches billing, and then starts two repeatOnLifecycle blocks (STARTED and RESUMED)
 * that receive this activity. The view model's flows drive the pager content, tab state, loading
 * indicator, error dialogs and purchase result. The companion's intent builders write the same
 * extra keys that the lazy properties read.
 */
package com.calbevel.ink.metro.module.paywall.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.ui.BaseActivity
import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.module.login.ui.RegisterActivity
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import uicomponents.common.event.GlobalEvent
import uicomponents.model.Entitlement
import uicomponents.model.paywall.PurchaseStatus
import uicomponents.model.paywall.SubscriptionErrorInfo
import uicomponents.model.paywall.SubscriptionPackageItemModel
import unnamed.ActivityFragmentsKt
import unnamed.BillingConnectionManager
import unnamed.IdRes
import unnamed.Logger
import unnamed.PaywallActivityBinding
import unnamed.PaywallViewModel
import unnamed.SubscriptionPagerAdapter
import unnamed.buildBundle
import unnamed.configureDecorView
import unnamed.createAlertDialog
import unnamed.hide
import unnamed.openUrl
import unnamed.show
import unnamed.showIf
import unnamed.showToast
import unnamed.withDefaults

@AndroidEntryPoint(BaseActivity::class)
class PremiumPaywallActivity :
    Hilt_PremiumPaywallActivity<PaywallActivityBinding>(R.layout.activity_paywall_premium) {

    @Inject
    lateinit var billingConnectionManager: BillingConnectionManager
    @Inject
    lateinit var notificationRouter: NotificationRouter

    internal val viewModel: PaywallViewModel by viewModels()

    /**
     * Defaults to true when the extra is absent, so intents built by createIntent get the close
     * button and the fade-out exit. launch writes this extra from its fadeIn argument.
     */
    private val fadeInTransition by lazy { intent.getBooleanExtra("extra.fade.in.transition", true) }

    /**
     * Defaults to false and is passed once to setSuppressPackages in onCreate.
     */
    private val upgradeRequested by lazy { intent.getBooleanExtra("extra.is.upgrade.requested", false) }

    /**
     * May be null. It is forwarded to the view model every time a tab spec is applied, not just
     * once.
     */
    private val universalLink by lazy {
        intent?.getStringExtra("param.universal_link")
    }

    /**
     * overridePendingTransition runs after super.finish so it replaces the default exit animation
     * with a plain fade-out. It only does so when the activity was opened with the fade-in
     * transition.
     */
    override fun finish() {
        super.finish()
        if (fadeInTransition) overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.configureDecorView()

        // Basic view initialization
        setupViews()

        viewModel.setSuppressPackages(upgradeRequested)

        viewModel.onPurchaseFailure()

        // Billing & lifecycle integration
        lifecycle.addObserver(billingConnectionManager)

        // repeatOnLifecycle runs the block each time the activity reaches STARTED and cancels it
        // when the activity drops below STARTED. A stop and restart therefore restarts whatever
        // the block collects.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED, ScopedRunner(this@PremiumPaywallActivity))
        }

        ActivityFragmentsKt.routeNotificationIntent(this, savedInstanceState, notificationRouter)

        // Same pattern, but tied to RESUMED, so this block is cancelled on every pause and rerun
        // on every resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED, ScopedLauncher(this@PremiumPaywallActivity))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        viewModel.onPurchaseSuccess()
        super.onDestroy()
    }



    /**
     * Returns true for every item, so items other than home are consumed here without being
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Only page selection matters here: the new index is reported to the view model through
     * selectTab. Scroll callbacks are left empty.
     */
    private val pageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                pos: Int,
                posOffset: Float,
                posOffsetPx: Int,
            ) {}

            override fun onPageSelected(pos: Int) {
                viewModel.selectTab(pos)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

    /**
     * Every ShowLoadingEvent relaunches the paywall with default options (fade-in, no upgrade, no
     * link) and finishes this instance. Because launch sets CLEAR_TOP, the relaunch can reuse an
     * existing task entry. Errors in the stream are only logged, and collection then ends.
     */
    internal fun CoroutineScope.observeGlobalEvents() {
        flowBus.events()
            .filterIsInstance<GlobalEvent.ShowLoadingEvent>()
            .onEach {
                Logger.d("GlobalEvent: $it")
                // Reopen the paywall with default options and close this instance
                PremiumPaywallActivity.launch(this@PremiumPaywallActivity)
                finish()
            }.catch { reportError(it) }
            .launchIn(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbarBinding?.root)
        supportActionBar?.title = ""
        // With the fade-in transition a custom close button replaces the up arrow; otherwise the
        // standard home-up arrow is shown.
        if (fadeInTransition) showCloseButton() else  showHomeUpButton()
    }

    private fun setupViews() {
        setupToolbar()

        // The tab layout is looked up by id and linked to the pager, so tabs mirror the pager's
        // pages.
        val tabLayout = findViewById<TabLayout>(IdRes.paywallTabLayout)
        binding?.apply {
            paywallPager.setAllChildrenEnabled(true)
            tabLayout.setupWithViewPager(paywallPager)
        }
    }

    /**
     * Every collector is launched as a child of the receiver scope, so all of them are cancelled
     * together when that scope ends.
     */
    internal fun CoroutineScope.collectViewModelState() {
        launch {
            // transformLatest cancels the previous transformation when a new non-null list
            // arrives, so only the newest package list is fully processed.
            viewModel
                .getPackageItemsFlow()
                .filterNotNull()
                .onEach(ListCollector(this@PremiumPaywallActivity))
                .transformLatest(ListFlowCollector(this@PremiumPaywallActivity))
                .catch(ErrorCollector(this@PremiumPaywallActivity))
                .collect(StateCollector(this@PremiumPaywallActivity))
        }
        launch {
            viewModel.getErrorFlow()
                .filterNotNull()
                .onEach(ViewModelCollector(this@PremiumPaywallActivity))
                .launchIn(this)
        }
        launch {
            viewModel.getPricingFlow()
                .filterNotNull()
                .collect(PackageCollector(this@PremiumPaywallActivity))
        }
        launch {
            viewModel.getSubscriptionErrorFlow()
                .filterNotNull()
                .collect(ErrorInfoCollector(this@PremiumPaywallActivity))
        }

        launch {
            viewModel.getTabFlow()
                .filterIsInstance<Boolean>()
                .collect(FinishCollector(this@PremiumPaywallActivity))
        }

        // The progress bar and the pager are always toggled opposite each other: true shows only
        // the spinner, false shows only the pager.
        viewModel.getLoadingFlow().onEach { isLoading ->
            binding?.apply {
                progressLayout.commonProgressBar.showIf(isLoading)
                paywallPager.showIf(!isLoading)
            }
        }.launchIn(this)

        // If any upstream step throws, the failure toast is shown and this collection stops for
        // the life of the scope.
        viewModel.getPurchaseInfoFlow().filterNotNull().onEach {
            handlePurchaseStatus(it)
        }.catch { showPurchaseFailure() }.launchIn(this)
    }

    internal fun onTabSpecChanged(tabSpec: PaywallViewModel.TabSpec) {
        // On the animated path the pager fades to 0, the spec is applied in the end action, and
        // then the pager fades back in. The warning bar slide starts at once without waiting for
        // the fade.
        if (tabSpec.animateTransition) {
            setContentVisibility(false) {
                applyTabSpec(tabSpec)
                setContentVisibility(true)
            }
            if (tabSpec.subscriptionWarningText == null) {
                moveWarningBarOut()
            }
        } else {
            applyTabSpec(tabSpec)
        }
    }

    /**
     * The page listener is removed before currentItem is set and added back afterwards. This keeps
     * the programmatic page change from calling selectTab back into the view model.
     */
    private fun applyTabSpec(tabSpec: PaywallViewModel.TabSpec) {
        binding?.apply {
            paywallPager.removeOnPageChangeListener(pageChangeListener)
            paywallPager.currentItem = tabSpec.selectedIndex
            setPagingAndTabs(tabSpec.isTabBarVisible)
            val warningText = tabSpec.subscriptionWarningText
            subscriptionWarningText.text = warningText
            // Both null and blank warning text hide the info container.
            paywallInfoContainer.showIf(!warningText.isNullOrBlank())
            viewModel.setUniversalLink(universalLink)

            paywallPager.addOnPageChangeListener(pageChangeListener)
        }
    }

    /**
     * Paging and the tab bar are switched together, so hidden tabs also mean the user cannot
     * swipe.
     */
    private fun setPagingAndTabs(isVisible: Boolean) {
        binding?.apply {
            paywallPager.setPagingEnabled(isVisible)
            if (isVisible) {
                paywallTabLayout.show()
            } else {
                paywallTabLayout.hide()
            }
        }
    }

    /**
     * The first call creates the adapter with the activity's fragment manager. Later calls only
     * push the new list into it, which relies on the existing adapter being a
     * SubscriptionPagerAdapter.
     */
    internal fun bindPackages(items: List<SubscriptionPackageItemModel>) {
        binding?.apply {
            if (paywallPager.adapter == null) {
                paywallPager.adapter =
                    SubscriptionPagerAdapter(supportFragmentManager, items)
            } else {
                (paywallPager.adapter as SubscriptionPagerAdapter).setPackages(items)
            }
        }
    }

    /**
     * Wraps the single item in a one-element list so the pager uses the same adapter path.
     */
    internal fun bindSinglePackage(item: SubscriptionPackageItemModel) = bindPackages(listOf(item))

    // -----------------------------------------------------------
    // Pricing / purchase state
    // -----------------------------------------------------------
    internal fun handlePurchaseStatus(status: PurchaseStatus) {
        // Only SUCCESS is acted on; all other statuses are ignored here. On success the register
        // screen may be opened before this activity finishes.
        if (status == PurchaseStatus.SUCCESS) {
            showToast(getString(R.string.purchase_successful))
            openRegisterIfNeeded()
            finish()
        }
    }

    internal fun openRegisterIfNeeded() {
        // Registration is opened only for web-upgrade users; everyone else just sees the paywall
        // close.
        if (viewModel.isWebUpgradeUser()) {
            RegisterActivity.start(caller = this)
        }
    }

    /**
     * The positive button fills the store URL template with the sku id first and the package name
     * second, then opens that URL. The negative button only dismisses the dialog.
     */
    internal fun showSubscriptionError(error: SubscriptionErrorInfo) {
        createAlertDialog(
            title = error.title,
            message = error.messages,
            positiveText = getString(R.string.go_to_google_play),
            positiveAction = {
                var playStoreUrl = getString(R.string.play_store_subscription_url)
                playStoreUrl = String.format(playStoreUrl, error.skuId, packageName)
                openUrl(playStoreUrl)
            },
            negativeText = getString(R.string.cancel),
            negativeAction = { dismiss() },
        ).show()
    }

    internal fun reportError(throwable: Throwable) = Logger.e(throwable)

    internal fun showPurchaseFailure() {
        Logger.e("Error occur during purchase")
        showToast(getString(R.string.purchase_failed))
    }

    // -----------------------------------------------------------
    // Animation helpers
    // -----------------------------------------------------------
    private fun setContentVisibility(
        visible: Boolean,
        endAction: (() -> Unit)? = null,
    ) {
        // When endAction is null, a null Runnable is passed, so no end callback is installed.
        binding?.apply {
            paywallPager
                .animate()
                .alpha(if (visible) 1f else 0f)
                .withDefaults()
                .withEndAction(endAction?.let { action -> Runnable { action() } })
                .start()
        }
    }

    private fun moveWarningBarOut() {
        binding?.apply {

            // The negative height moves each view upward by exactly the warning background's
            // height.
            val height = -warningBackgroundView.height.toFloat()
            slideOutView(subscriptionGradientBar, height)
            slideOutView(subscriptionWarningText, height)
            slideOutView(warningBackgroundView, height)
        }
    }

    /**
     * After the slide finishes, the view's translation is reset to 0, so this helper does not keep
     * the view off-screen or change its visibility.
     */
    private fun slideOutView(
        view: View,
        height: Float,
    ) {
        view
            .animate()
            .translationY(height)
            .withDefaults()
            .withEndAction { reset(view) }
            .start()
    }

    private fun reset(view: View) {
        view.translationY = 0f
    }



    /**
     * Disables the action bar's home and up display so only the custom close button remains, and
     * that button finishes the activity.
     */
    private fun showCloseButton() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
        }

        binding?.toolbarBinding?.apply {
            paywallToolbarCloseButton.show()
            paywallToolbarCloseButton.setOnClickListener(::onCloseClicked)
        }
    }

    private fun showHomeUpButton() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        binding?.toolbarBinding?.apply {
            paywallToolbarCloseButton.hide()
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    companion object {
        /**
         * Marks the intent with FLAG_ACTIVITY_NEW_TASK. It carries no fade or upgrade extras, so
         * the activity falls back to fade-in true and upgrade false.
         */
        fun createIntent(
            context: Context,
            articleId: String,
            postId: String?,
            notificationId: String? = null,
            entitlement: Entitlement? = null,
            universalLink: String? = null,
            topicId: String? = null,
        ) =
            Intent(context, PremiumPaywallActivity::class.java)
                .apply {
                    // Extras are added only when buildBundle returns a non-null bundle.
                    buildBundle(
                        "param.article_id" to articleId,
                        "param.post_id" to postId,
                        "param.notification_id" to notificationId,
                        "param.topic_id" to topicId,
                        "extra.requested.entitlement" to entitlement,
                        "param.universal_link" to universalLink,
                    )?.let { putExtras(it) }
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

        /**
         * setFlags replaces all flags with NEW_TASK and CLEAR_TOP. The options bundle carries a
         * fade-in animation only when fadeIn is true; otherwise an empty Bundle is passed.
         */
        fun launch(
            caller: Context,
            entitlement: Entitlement? = null,
            fadeIn: Boolean = true,
            isUpgradeRequested: Boolean = false,
            universalLink: String? = null,
        ) = caller.startActivity(
            Intent(caller, PremiumPaywallActivity::class.java)
                .apply {
                    buildBundle(
                        "extra.requested.entitlement" to entitlement,
                        "extra.fade.in.transition" to fadeIn,
                        "extra.is.upgrade.requested" to isUpgradeRequested,
                        "param.universal_link" to universalLink,
                    )?.let { putExtras(it) }
                }.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP,
                ),
            if (fadeIn) ActivityOptions.makeCustomAnimation(caller, android.R.anim.fade_in, 0).toBundle() else Bundle(),
        )
    }
}
