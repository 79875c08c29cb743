/*
 * Ignores the passed graph and returns the view model's items observable, adapted to a Flow with
 * asFlow.
 */
package unnamed

import io.github.wax911.library.model.body.GraphContainer
import kotlinx.coroutines.rx2.asFlow

internal class GraphToFlowMapper(
    private val viewModel: HomepageNewsFeedViewModel
) {
    suspend operator fun invoke(graph: GraphContainer) =
        viewModel.itemsObservable.asFlow()
}
