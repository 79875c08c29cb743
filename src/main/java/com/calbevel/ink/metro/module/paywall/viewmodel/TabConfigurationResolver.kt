/*
 * Gets a TabSpec for a list by delegating to the view model's getCurrentTabConfiguration. Both
 * invoke and tabConfigurationFor return that result unchanged.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

class TabConfigurationResolver(private val viewModel: PremiumPaywallViewModel) : (List<*>) -> PremiumPaywallViewModel.TabSpec {
    fun tabConfigurationFor(it: List<*>): PremiumPaywallViewModel.TabSpec {
        return viewModel.getCurrentTabConfiguration(it)
    }

    override fun invoke(it: List<*>): PremiumPaywallViewModel.TabSpec {
        return tabConfigurationFor(it)
    }
}
