/*
 * Runs one load of the given block through the repository's service and reports it as LoadState
 * values: Loading first, then Success, Failure or another Loading, chosen by the status of the
 * result.
 */
package unnamed

import com.calbedex.android_sdk.repository.exceptions.NetworkLoadException
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkFlowCollector(
    private val repository: StoriesDataSource,
    private val request: BlockEntity
) {

    suspend fun collect(flowCollector: FlowCollector<LoadState>) {
        flowCollector.emit(LoadState.Loading())

        with(
            repository.service.load(
                repository.requestId,
                request
            )
        ) {
            when (this.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS result with null data emits nothing after the first Loading.
                    this.data?.run {
                        flowCollector.emit(LoadState.Success(this))
                    }
                }
                ResourceStatus.FAILED -> {
                    // Falls back to a new NetworkLoadException when the result carries no
                    // exception, so Failure always has one.
                    flowCollector.emit(LoadState.Failure(exception ?: NetworkLoadException()))
                }
                ResourceStatus.LOADING -> {
                    flowCollector.emit(LoadState.Loading())
                }
            }
        }
    }

}
