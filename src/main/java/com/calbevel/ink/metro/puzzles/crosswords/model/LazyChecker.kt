package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.EndGameResult

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An instance of LazyChecker can be attached to a crossword and pull out states from an observable and then
 * check crossword state. Once every non-empty cell is filled in and no cell has an error, the game is ended
 * as solved or not solved.
 */
class LazyChecker(private val game: Game,
                  private val scheduler: Scheduler = Schedulers.newThread()
) : SolutionChecker {

    /**
     * Disabled by default until enable() is called.
     */
    override val isEnabled get() = enabled.get()

    override fun observe(crosswordObservable: Observable<Crossword>): Disposable {
        return crosswordObservable
                // make sure lazy checker is turned on
                .filter { enabled.get() }
                // check if crossword has been revealed
                .filter { !it.isRevealed() }
                // proceed only when every cell is input
                .filter { completelyAnswered(it) }
                // proceed only when no cell has error
                .filter { hasNoErrorCell(it) }
                .subscribeOn(scheduler)
                .subscribe { checkIfSolved(it) }
    }

    private val enabled = AtomicBoolean(false)

    /**
     * Disable lazy checker.
     */
    override fun disable() {
        enabled.set(false)
    }

    override fun enable() {
        enabled.set(true)
    }


    /**
     * Find out if this crossword has been correctly filled in. If so, the end state should be set to
     * `FINISHED_SOLVED`, `FINISHED_NOT_SOLVED` otherwise.
     */
    internal fun checkIfSolved(crossword: Crossword) {
        // take cells with a non-empty state only
        val endState = crossword.inputMatrix
                .asSequence()
                .filter { it.isStateNotEmpty() }
                .firstOrNull { !it.isAnswerCorrect(crossword) }
                ?.let { _ -> EndGameResult.FINISHED_NOT_SOLVED }
                ?: EndGameResult.FINISHED_SOLVED

        game.end(endState)
    }

    /**
     * Cells with an empty state are ignored. If none have a state, the result is true, so a grid
     * with no such cells counts as complete.
     */
    internal fun completelyAnswered(crossword: Crossword): Boolean {
        return crossword.inputMatrix.filter { it.isStateNotEmpty() }
                .takeIf { it.isNotEmpty() }
                ?.all { it.text.isNotEmpty() } ?: true
    }

    internal fun hasNoErrorCell(crossword: Crossword): Boolean {
        return crossword.inputMatrix.none { it.hasError() }
    }
}
