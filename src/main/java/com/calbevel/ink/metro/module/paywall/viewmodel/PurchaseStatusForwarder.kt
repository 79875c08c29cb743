/*
 * Pushes each purchase status it is called with into the given relay through onNext, in call
 * order.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import uicomponents.model.paywall.PurchaseStatus

import unnamed.BehaviorSubjectRelay

/**
 * Forwards each purchase status to the relay.
 */
class PurchaseStatusForwarder(private val relay: BehaviorSubjectRelay<PurchaseStatus>) : (PurchaseStatus) -> Unit {
    fun transferResponse(p1: PurchaseStatus) {
        relay.onNext(p1)
    }

    /**
     * Same as transferResponse: the status reaches the relay unchanged.
     */
    override fun invoke(p1: PurchaseStatus) {
        transferResponse(p1)
    }
}
