package unnamed

import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The player's answers to the check, reveal and end-of-game choices, handed to the game screen as
 * game actions.
 */
class CheckAndRevealOptionsViewModel : BaseViewModel() {

    private val options = PublishSubject.create<GameAction>()

    fun observeOptions(): Observable<GameAction> = options.hide()

    fun checkPuzzle() = options.onNext(GameAction.CHECK_PUZZLE)

    /** Asks the player to confirm before the whole puzzle is revealed. */
    fun revealPuzzle() = options.onNext(GameAction.CONFIRM_REVEAL_PUZZLE)

    fun confirmReveal() = options.onNext(GameAction.REVEAL_PUZZLE)

    fun cancelReveal() = options.onNext(GameAction.CANCEL_REVEAL_PUZZLE)

    fun onShowIncorrectAnswers() = options.onNext(GameAction.SHOW_ERROR)

    fun onFigureItOutMyself() = options.onNext(GameAction.CANCEL_SHOW_ERROR)

    fun showSolution() = options.onNext(GameAction.SHOW_SOLUTION)

    fun startOver() = options.onNext(GameAction.START_OVER)
}
