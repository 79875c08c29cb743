/*
 * Returns the result of the config repository's index page link lookup, called with null.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class FetchConfigCoroutine(private val viewModel: PaywallViewModel) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
            viewModel.configRepository.indexPageLink(null)
}
