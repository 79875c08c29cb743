/*
 * Collects list values and pushes each one, combined through create with the fixed refresh state,
 * into the view model's stateHolder through onNext.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.homepage.refresh.AutoRefreshManager

class HeadlineEmitter(
    private val viewModel: HomepageNewsFeedViewModel,
    private val refreshState: AutoRefreshManager.RefreshState
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        viewModel.stateHolder.onNext(create(value, refreshState))
    }
}
