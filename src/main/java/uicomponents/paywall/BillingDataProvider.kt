/*
 * Exposes purchases both as a coroutine Flow and as an RxJava Observable.
 */
package uicomponents.paywall

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

interface BillingDataProvider {
  fun flowPurchases(params: List<*>? = null): Flow<List<*>>
  fun observePurchases(): Observable<List<*>>
}
