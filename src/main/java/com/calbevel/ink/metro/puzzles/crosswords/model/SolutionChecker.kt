/*
 * Contract for a switchable checker that subscribes to a crossword stream.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface SolutionChecker {
    fun observe(crosswordObservable: Observable<Crossword>): Disposable
    fun enable()
    fun disable()
    val isEnabled: Boolean
}
