/*
 * Forwards each emitted package model to the activity's bindSinglePackage, so every emission binds
 * exactly one package, in arrival order.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.SubscriptionPackageItemModel

internal class PackageCollector(private val activity: PremiumPaywallActivity) : FlowCollector<SubscriptionPackageItemModel> {
    override suspend fun emit(value: SubscriptionPackageItemModel) {
        activity.bindSinglePackage(value)
    }
}
