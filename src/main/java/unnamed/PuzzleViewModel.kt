/*
 * Builds the crossword screen's view model through a ViewModelProvider factory. The factory hands
 * its crossword and container to every view model it creates, and creating one is what sends the
 * screen report. The report's publish date is the crossword's date with a midnight UTC time added.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

/**
 * The crossword screen's own view model: it reports the crossword's page once per screen.
 */
class PuzzleViewModel(crossword: Crossword, container: ScopedContainer) : BaseViewModel() {

    init {
        // The date string is used as it stands, with "T00:00:00Z" appended to it.
        container.service.trackScreen(
            PuzzleScreen.Crossword(pageName = crossword.name, author = crossword.author, publishDate = "${crossword.date}T00:00:00Z")
        )
    }
}

class PuzzleViewModelFactory(
    private val crossword: Crossword,
    private val container: ScopedContainer
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Whatever modelClass is asked for, a PuzzleViewModel comes back, so callers must request that
     * class or a supertype of it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PuzzleViewModel(crossword, container) as T
}
