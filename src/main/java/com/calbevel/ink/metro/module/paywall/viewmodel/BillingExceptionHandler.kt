/*
 * Handles billing errors by passing each throwable to the view model's handleBillingException and
 * returning its Single.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import io.reactivex.Single

class BillingExceptionHandler(private val viewModel: PremiumPaywallViewModel) : (Throwable) -> Single<*> {
    override fun invoke(it: Throwable): Single<*> {
        return viewModel.handleBillingException(it)
    }
}
