package uicomponents.common.repository

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import uicomponents.model.paywall.MeterRules

/**
 * This repository is responsible for managing the PaywallRules.
 */
interface BasePaywallRuleRepository {
    /**
     * Observe the rule lookup table for any changes.
     *
     * @return a Flow emitting the rule lookup table.
     */
    fun observeRules(params: Unit?): Flow<MeterRules>
    /**
     * Rules can be read three ways: a one-off fetch, a coroutine flow, or Rx update and event
     * streams.
     */
    fun fetchPaywallRules(): Single<MeterRules>
    fun observeRuleUpdates(): Observable<MeterRules>
    fun observeRuleEvents(): Observable<Long>
}
