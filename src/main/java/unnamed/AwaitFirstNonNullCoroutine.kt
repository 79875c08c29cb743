/*
 * Suspends until the view model's subscription package state holds a non-null value and returns
 * that first value, skipping any nulls before it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class AwaitFirstNonNullCoroutine(private val viewModel: PaywallViewModel) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
            viewModel.subscriptionPackagesState
                    .filterNotNull()
                    .first()
}
