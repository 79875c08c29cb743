/*
 * Maps every purchase status update to one fixed TabSpec(0, true, null, true).
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import unnamed.PurchaseEvent

object TabSpecFactory : (PurchaseEvent.PurchaseStatusUpdate) -> PremiumPaywallViewModel.TabSpec {
    fun createTabSpec(it: PurchaseEvent.PurchaseStatusUpdate): PremiumPaywallViewModel.TabSpec {
        // The argument is never read, so any two updates produce equal specs.
        return PremiumPaywallViewModel.TabSpec(0, true, null, true)
    }

    override fun invoke(it: PurchaseEvent.PurchaseStatusUpdate): PremiumPaywallViewModel.TabSpec {
        return createTabSpec(it)
    }
}
