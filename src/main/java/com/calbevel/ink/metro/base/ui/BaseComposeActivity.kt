/*
 * Provides a base activity for Compose screens that inflates the mini-player parent layout on
 * creation, locks non-tablets to portrait, applies edge-to-edge window setup and starts the audio
 * bridge. Its collaborators arrive through setDependencies and are held in lateinit fields. A
 * search result click first goes through the view model's read-access check. Granted items open in
 * a custom tab or the article pager, and refused items go through the paywall check to the premium
 * paywall screen.
 */
package com.calbevel.ink.metro.base.ui

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import au.com.obvelix.pubapps.audio.di.AudioBridge
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.model.feeditem.SearchFeedItemModel
import uicomponents.paywall.interactor.BasePaywallRuleInteractor
import unnamed.ArticleClickMapper
import unnamed.ArticleStatusRepository
import unnamed.ComposeViewModel
import unnamed.CustomTabsData
import unnamed.EdgeToEdgeHelper
import unnamed.R.layout as LayoutIds2

/**
 * Shared base for Compose activities.
 * Sets up the window, orientation and mini player, and opens search results
 * while enforcing entitlement/paywall rules.
 */
open class BaseComposeActivity : AppCompatActivity() {

    /**
     * These backing fields are filled only by setDependencies. Reading any of them before that
     * call throws because they are lateinit.
     */
    private lateinit var _entitlementInteractor: BaseEntitlementInteractor

    private lateinit var _paywallRuleInteractor: BasePaywallRuleInteractor

    private lateinit var _deviceInfo: DeviceInfo

    private lateinit var _customTabsManager: CustomTabsManager

    private lateinit var _articleRepository: ArticleStatusRepository

    protected val articleRepository: ArticleStatusRepository
        get() = _articleRepository

    protected val customTabsManager: CustomTabsManager
        get() = _customTabsManager

    protected val deviceInfo: DeviceInfo
        get() = _deviceInfo

    private val viewModel: ComposeViewModel by viewModels()

    // Audio SDK contract handed to AudioBridge on create.
    @Inject
    lateinit var appContract: AudioBridge.Contract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_mini_player_parent)
        // This reads deviceInfo, so setDependencies must have run by this point or the lateinit
        // access throws.
        enforcePortraitIfNeeded()
        val decorView = window.decorView
        EdgeToEdgeHelper.setup(decorView, window)
        AudioBridge.start(this, appContract)
    }

    private fun enforcePortraitIfNeeded() {
        // Tablets keep whatever orientation is otherwise requested, and every other device is
        // fixed to portrait.
        if (!deviceInfo.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Supplies the shared dependencies used by this activity.
     */
    @Inject
    fun setDependencies(
        entitlementInteractor: BaseEntitlementInteractor,
        paywallRuleInteractor: BasePaywallRuleInteractor,
        deviceInfo: DeviceInfo,
        customTabsManager: CustomTabsManager,
        articleRepository: ArticleStatusRepository
    ) {
        this._entitlementInteractor = entitlementInteractor
        this._paywallRuleInteractor = paywallRuleInteractor
        this._deviceInfo = deviceInfo
        this._customTabsManager = customTabsManager
        this._articleRepository = articleRepository
    }

    /**
     * Opens a search result item, enforcing paywall/entitlement rules.
     */
    fun onSearchItemClicked(context: Context, searchFeedItemModel: SearchFeedItemModel) {
        // Both branches act inside the callback, so nothing opens until the view model reports
        // whether the item may be read.
        viewModel.checkReadAccess(searchFeedItemModel) { hasAccess ->
            val searchModel = searchFeedItemModel
            if (hasAccess) {
                // Maps the model, with its list position, into the click data used by both the
                // external and the in-app paths.
                val articleClick = ArticleClickMapper.toArticleClick(
                    searchModel,
                    this,
                    searchModel.position
                )
                if (searchModel.isExternalArticle) {
                    val customTabsData = CustomTabsData(articleClick.pageTitle, articleClick.url)
                    customTabsManager.openUrl(this, articleClick.url, customTabsData)
                    // Only the custom-tab path records the read in this activity.
                    markArticleRead(articleClick.articleId)
                } else {
                    // Uses the passed context, cast to Activity, as the launcher rather than this
                    // activity.
                    ArticlePagerActivity.start(context as Activity, articleClick, "")
                }
            } else {
                // Without access, the paywall check supplies the entitlement that the paywall
                // screen is opened with.
                viewModel.checkPaywall(searchFeedItemModel) { entitlement ->
                    PremiumPaywallActivity.launch(this, entitlement)
                }
            }
        }
    }

    private fun markArticleRead(articleId: String) {
        // The coroutine is tied to this activity's lifecycle, so destroying the activity cancels
        // writes that are still pending.
        lifecycleScope.launch {
            articleRepository.insertArticleStatusSuspend(
                articleId = articleId.orEmpty(),
                extra = "" // BaseComposeActivity does not receive contentId
            )
            // Runs only after the status insert has finished, because both suspend calls run in
            // order within one coroutine.
            articleRepository.markArticleVisitedSuspend(
                articleId = articleId.orEmpty(),
                extra = "" // BaseComposeActivity does not receive contentId
            )
        }
    }
}
