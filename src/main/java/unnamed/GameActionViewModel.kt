package unnamed

import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * What the special instructions dialog asks of the game when it closes: a restart, or play on.
 */
class GameActionViewModel : BaseViewModel() {

    private val actions = PublishSubject.create<GameAction>()

    fun observeActions(): Observable<GameAction> = actions.hide()

    fun restartGame() = actions.onNext(GameAction.RESTART_GAME)

    fun resumeGame() = actions.onNext(GameAction.HIDE_SPECIAL_INSTRUCTION)
}
