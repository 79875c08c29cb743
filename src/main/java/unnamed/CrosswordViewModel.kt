package unnamed

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordRequest
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Loads the crossword screen's puzzle by id, with the player's saved grid when there is one, and
 * hands each step on as a [CrosswordRequest]. The container's executor saves the game under this id.
 */
class CrosswordViewModel(crosswordId: Int, private val container: ScopedContainer) : BaseViewModel() {

    private val requests = BehaviorSubject.create<CrosswordRequest>()

    init {
        container.executor.setGameId(crosswordId)
    }

    fun loadCrossword(id: Int) {
        requests.onNext(CrosswordRequest.InProgress)
        disposables.add(
            container.repository.getSavedCrosswordWithGameState(id)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { requests.onNext(CrosswordRequest.Successful(it)) },
                    { requests.onNext(CrosswordRequest.Failure(it)) }
                )
        )
    }

    fun observeRequests(): Observable<CrosswordRequest> = requests.hide()
}
