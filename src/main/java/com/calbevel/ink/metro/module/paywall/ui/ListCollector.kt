/*
 * Passes each received list to the activity's bindPackages, casting it unchecked to package
 * models, so wrong element types only fail later when items are read.
 */
package com.calbevel.ink.metro.module.paywall.ui

import uicomponents.model.paywall.SubscriptionPackageItemModel

internal class ListCollector(private val activity: PremiumPaywallActivity) : suspend (List<*>) -> Unit {

    /**
     * Invokes bind packages with event.
     */
    override suspend fun invoke(event: List<*>) {
        @Suppress("UNCHECKED_CAST")
        activity.bindPackages(event as List<SubscriptionPackageItemModel>)
    }
}
