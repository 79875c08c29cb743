/*
 * Finishes the activity whenever a Unit signal arrives, ignoring the value itself.
 */
package com.calbevel.ink.metro.module.paywall.ui

internal class ViewModelCollector(private val activity: PremiumPaywallActivity) : suspend (Unit) -> Unit {

    override suspend operator fun invoke(unit: Unit) {
        activity.finish()
    }
}
