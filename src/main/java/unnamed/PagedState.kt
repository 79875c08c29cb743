package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/** Which load of a paged feed a state belongs to: its first page, or a page after it. */
enum class PageLoadType { FIRST_LOAD, LOAD_MORE }

/**
 * The state of a paged feed's load, with the number of items the feed held when it was reported.
 */
sealed class PagedState(val loadState: PageLoadType, val count: Int) {
    class Loading(loadState: PageLoadType, count: Int) : PagedState(loadState, count)
    class Loaded(loadState: PageLoadType, count: Int) : PagedState(loadState, count)
    class Failed(loadState: PageLoadType, count: Int, val throwable: Throwable) : PagedState(loadState, count)

    companion object {
        /**
         * The paging library's load states as one state: the first page's while it loads or failed, else the next
         * page's; a load that settles belongs to the load that the state before it reported.
         */
        fun from(states: CombinedLoadStates, count: Int, previous: PagedState?): PagedState {
            val first = states.refresh
            val (type, state) = if (first is LoadState.NotLoading) PageLoadType.LOAD_MORE to states.append else PageLoadType.FIRST_LOAD to first
            return when (state) {
                is LoadState.Loading -> Loading(type, count)
                is LoadState.Error -> Failed(type, count, state.error)
                is LoadState.NotLoading -> Loaded(if (previous is Loading) previous.loadState else type, count)
            }
        }
    }
}
