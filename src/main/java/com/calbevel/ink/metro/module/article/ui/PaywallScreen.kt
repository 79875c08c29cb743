package com.calbevel.ink.metro.module.article.ui

import android.content.Context
import android.content.Intent
import uicomponents.model.Entitlement

/**
 * Opens the paywall with the extras and flags of PremiumPaywallActivity.launch. The paywall screen
 * (part F) is not in the build yet, so it is reached by name.
 */
internal fun Context.openPaywallScreen(entitlement: Entitlement? = null) {
    val intent = Intent().setClassName(this, "com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity")
        .putExtra("extra.requested.entitlement", entitlement)
        .putExtra("extra.fade.in.transition", true)
        .putExtra("extra.is.upgrade.requested", false)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
}
