/*
 * Emits the result of the view model's appInterface.refreshedData() once into the given collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class LoadHeadlinesCollector(
    private val viewModel: HomepageNewsFeedViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(viewModel.appInterface.refreshedData())
    }
}
