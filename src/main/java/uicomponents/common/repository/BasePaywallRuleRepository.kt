package uicomponents.common.repository

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

/**
 * This repository is responsible for managing the PaywallRules.
 */
interface BasePaywallRuleRepository {
    /**
     * Observe the rule lookup table for any changes.
     *
     * @return a Flow emitting the rule lookup table.
     */
    fun observeRules(dummy: Any?): Flow<*>
    /**
     * Rules can be read three ways: a one-off fetch, a coroutine flow, or Rx update and event
     * streams.
     */
    fun fetchPaywallRules(): Single<*>
    fun observeRuleUpdates(): Observable<*>
    fun observeRuleEvents(): Observable<*>
}
