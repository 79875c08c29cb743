package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.BoringSolver
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.LazyChecker
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.model.TogglingSelectionHandler
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor

/**
 * Builds the grid view model over [crossword]; the game, cursor and selection it plays on are the
 * parts of the game that the container's executor saves.
 */
class GridViewModelFactory(
    private val crossword: Crossword,
    private val container: ScopedContainer
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val game = container.crosswordGame
        val cursor = WrapAroundCursor(crossword)
        val selectionHandler = TogglingSelectionHandler(crossword)
        container.executor.addPersistables(game, cursor, selectionHandler)
        return GridViewModel(
            game, selectionHandler, cursor, LazyChecker(game), container.repository, container.service,
            BoringSolver(), container.executor
        ) as T
    }
}
