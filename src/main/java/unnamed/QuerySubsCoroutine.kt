/*
 * Queries the purchase history for the "subs" type through the Rx billing wrapper, suspends until
 * the result arrives, and returns it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await

internal class QuerySubsCoroutine(private val viewModel: PaywallViewModel) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
            viewModel.rxBilling.queryPurchaseHistory("subs").await()
}
