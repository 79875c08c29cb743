package unnamed

import com.calbevel.ink.metro.puzzles.index.ui.ListItem

/**
 * A load of the puzzles index: under way, its items, or its error.
 */
sealed class IndexState {

    object Loading : IndexState()

    data class Success(val items: List<ListItem>) : IndexState()

    data class Error(val error: Throwable) : IndexState()
}
