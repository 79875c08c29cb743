package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that queries billing for products of the "subs" type.
 */
internal class QuerySubsCoroutine(private val viewModel: PaywallViewModel) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
            viewModel.rxBilling.l("subs", null)
}
