package com.calbevel.ink.metro.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import androidx.browser.customtabs.CustomTabsIntent
import javax.inject.Inject
import uicomponents.common.dependencies.CustomTabsManager
import unnamed.CustomTabsData

/**
 * Opens pages in a Custom Tab of the user's browser, with a share action when asked and the
 * given request headers.
 */
class CustomTabsManagerImpl @Inject constructor() : CustomTabsManager {

    override fun openUrl(
        context: Context,
        url: String,
        shareInfo: CustomTabsData?,
        hasShare: Boolean,
        headers: Bundle?
    ) {
        val tabs = CustomTabsIntent.Builder()
            .setShareState(if (hasShare) CustomTabsIntent.SHARE_STATE_ON else CustomTabsIntent.SHARE_STATE_OFF)
            .build()
        headers?.let { tabs.intent.putExtra(Browser.EXTRA_HEADERS, it) }
        // Started from a context that may not be an activity
        if (context !is android.app.Activity) tabs.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        tabs.launchUrl(context, Uri.parse(url))
    }
}
