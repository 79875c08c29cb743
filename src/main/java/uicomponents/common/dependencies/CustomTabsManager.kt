/*
 * Declares one call that opens a URL in a custom tab, optionally with share data and extra request
 * headers.
 */
package uicomponents.common.dependencies

import android.content.Context
import android.os.Bundle

import unnamed.CustomTabsData

interface CustomTabsManager {
    fun openUrl(
        context: Context,
        url: String,
        shareInfo: CustomTabsData? = null,
        hasShare: Boolean = true,
        headers: android.os.Bundle? = null
    )
}
