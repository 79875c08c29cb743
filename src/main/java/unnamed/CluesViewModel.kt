package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.EventSource
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The clue chosen on the crossword screen, shared by the grid, the clue views and the controls.
 * Each choice carries the name of the view that made it; a view observing with [observeClues]
 * leaves out its own choices unless it asks for them, so no two views echo each other.
 */
class CluesViewModel(private val container: ScopedContainer) : BaseViewModel() {

    private val selections = BehaviorSubject.create<Pair<String, Crossword.Clue>>()
    private var crosswordId = -1

    fun setCrosswordId(id: Int) {
        crosswordId = id
    }

    fun selectClue(source: EventSource, clue: Crossword.Clue) {
        selections.onNext(source.getEventName() to clue)
    }

    fun observeClues(owner: EventSource, skipOwnSelections: Boolean = true): Observable<Crossword.Clue> =
        selections
            .filter { !skipOwnSelections || it.first != owner.getEventName() }
            .map { it.second }
}

class CluesViewModelFactory(private val container: ScopedContainer) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CluesViewModel(container) as T
}
