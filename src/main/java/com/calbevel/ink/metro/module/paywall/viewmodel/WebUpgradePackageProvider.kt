/*
 * Builds the web upgrade entry as a SubscriptionPackageItemModel. Its texts are read through
 * metroErrorUtil.getString, and its price comes from the view model's feature flags under
 * paywall_web_upgrade_price. Each call to invoke creates a new model.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import uicomponents.model.paywall.SubscriptionPackageItemModel

import unnamed.MetroErrorUtil
import unnamed.R

// Builds the locally defined web upgrade package
class WebUpgradePackageProvider(
    private val metroErrorUtil: MetroErrorUtil,
    private val viewModel: PremiumPaywallViewModel
) : Function0<SubscriptionPackageItemModel> {
    override operator fun invoke(): SubscriptionPackageItemModel {
        // The field names do not match the resource names. inAppCode holds the header text,
        // description holds the headline, subscriberDesc holds the privacy URL and tag holds the
        // conditions URL. nonSubscriberDesc is the non-subscriber text, formatted with the casual
        // app name as its only argument. isInApp is false and intermediary is null.
        return SubscriptionPackageItemModel(
            headline = metroErrorUtil.getString(R.string.paywall_web_upgrade_package_name),
            inAppCode = metroErrorUtil.getString(R.string.paywall_web_upgrade_header),
            inAppDescription = "",
            description = metroErrorUtil.getString(R.string.paywall_web_upgrade_headline),
            inAppPrice = "",
            isInApp = false,
            intermediary = null,
            iapCode = "",
            iapDescription = "",
            price = viewModel.featureFlags.getString("paywall_web_upgrade_price"),
            nonSubscriberDesc = String.format(
                metroErrorUtil.getString(R.string.paywall_web_upgrade_non_subscriber_text),
                metroErrorUtil.getString(R.string.app_name_casual)
            ),
            interval = "",
            subscriberDesc = metroErrorUtil.getString(R.string.paywall_web_upgrade_privacy_url),
            tag = metroErrorUtil.getString(R.string.paywall_web_upgrade_conditions_url),
            handle = "web upgrade",
            basePrice = ""
        )
    }
}
