/*
 * Turns paging load states into one PagingState, with the first-load state taking priority over
 * the more-load state.
 */
package unnamed

import androidx.paging.LoadState

fun PagingLoadStates.toPagingState(): PagingState {
    // The append state is checked only when the first load is NotLoading. For example, a first
    // load that is Loading maps to FIRST_LOAD with 0, whatever the append state is.
    return when (val refresh = firstLoadState) {
        is LoadState.Loading -> {
            PagingState.Loading(
                LoadType.FIRST_LOAD,
                0,
            )
        }
        is LoadState.Error -> {
            PagingState.Error(
                LoadType.FIRST_LOAD,
                0,
                refresh.error,
                refresh.error.localizedMessage,
            )
        }
        is LoadState.NotLoading -> {
            // The second argument is 1 for MORE_LOAD results and 2 for the Complete result.
            when (val append = moreLoadState) {
                is LoadState.Loading -> {
                    PagingState.Loading(
                        LoadType.MORE_LOAD,
                        1,
                    )
                }
                is LoadState.Error -> {
                    PagingState.Error(
                        LoadType.MORE_LOAD,
                        1,
                        append.error,
                        append.error.localizedMessage,
                    )
                }
                is LoadState.NotLoading -> {
                    PagingState.Complete(
                        LoadType.LAST_LOAD,
                        2,
                    )
                }
            }
        }
    }
}

/**
 * This is true for MORE_LOAD states other than Error and for FIRST_LOAD Complete. For example,
 * MORE_LOAD Loading gives true and MORE_LOAD Error gives false.
 */
fun PagingState.isPendingLoad(): Boolean {
    return ((loadType == LoadType.MORE_LOAD && this !is PagingState.Error) ||
            (loadType == LoadType.FIRST_LOAD && this is PagingState.Complete))
}
