/*
 * Resolves an incoming link URI against the app's link host and the configured SKU list through
 * DeepLinkResolver, then acts on the result in a callback. The callback either routes to an
 * article through NotificationRouter or opens the link in a custom tab through CustomTabsManager.
 * onCreate first checks whether resolution should run at all, because intents built by
 * createIntent carry a flag that skips it. handleDeepLink calls finish as soon as resolve returns.
 */
package com.calbevel.ink.metro.module.deeplink.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.utils.NotificationRouter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.repository.BaseConfigRepository
import unnamed.DeepLinkResolver

@AndroidEntryPoint(AppCompatActivity::class)
class DeepLinkActivity: Hilt_DeepLinkActivity() {

    @Inject
    lateinit var notificationRouter: NotificationRouter

    @Inject
    lateinit var customTabsManager: CustomTabsManager

    @Inject
    lateinit var configRepository: BaseConfigRepository

    private fun handleDeepLink() {
        val uri = intent?.data
        DeepLinkResolver.resolve(uri, resources.getString(R.string.deep_link_host), configRepository.getSkuList(), this::onDeepLinkResolved)
        finish()
    }

    private fun onDeepLinkResolved(sluggableText: String?, articleId: String?, link: String?) {

        // route cases
        if (link.isNullOrBlank())
            // With no link, route using whatever slug and id were resolved, passing the blank link
            // through.
            notificationRouter.routeToArticleAndFinish(sluggableText, articleId, link, true);
        else {
            // A link without a slug counts as incomplete, e.g. link "a" with slug null gives true.
            val deepLinkIncomplete = !link.isNullOrBlank() && sluggableText.isNullOrBlank()

            // redirect to browser
            link.takeIf { deepLinkIncomplete }?.let {
                // Only incomplete links open in a tab; otherwise takeIf yields null and the elvis
                // routes to the article instead.
                customTabsManager.openUrl(this@DeepLinkActivity, it)
            } ?: notificationRouter.routeToArticleAndFinish(sluggableText, articleId, link, true);
        }

    }


    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a missing intent is handled as a deep link as well
        val shouldHandleDeepLink = getIntent()?.getBooleanExtra(PARAM_BRING_APP_TO_FOREGROUND, false) != true

        // An extra of true skips resolution, while a missing intent or extra leads to handling.
        if(shouldHandleDeepLink)
            handleDeepLink()
    }

    companion object {

        // is used to dictate whether a deeplink activity should always bring app to foreground or deeplink to something
        const val PARAM_BRING_APP_TO_FOREGROUND: String = "param.bring_app_to_foreground"

        /**
         * NEW_TASK lets the intent start from a non-activity context, and the extra makes onCreate
         * skip link handling.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, DeepLinkActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(PARAM_BRING_APP_TO_FOREGROUND, true)
            }
        }
    }

}
