/*
 * Plays the crossword for 2026-12-14 through GridViewModel against the content stub. It checks
 * that a wrong letter is marked, a revealed word fills its answer, a chosen clue moves the cursor,
 * the last letter ends the game as solved, and the entries are saved. The repository must be
 * refreshed for the day before the metadata lookup can find the puzzle's id. The saved crossword
 * is then loaded by that id. The executor gets its persistables and game id before the view model
 * is built on it, so moves can be saved as they are made.
 */
package com.calbevel.ink.metro.puzzles

import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.crosswords.model.BoringSolver
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent
import com.calbevel.ink.metro.puzzles.crosswords.model.LazyChecker
import com.calbevel.ink.metro.puzzles.crosswords.model.SerialCommandExecutor
import com.calbevel.ink.metro.puzzles.crosswords.model.TogglingSelectionHandler
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.content.ContentStubRule
import unnamed.GridViewModel
import unnamed.DateFormatter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Plays the day's crossword (the app's puzzles service fetches it from the content stand-in) through
 * its view model: letters, a check that marks a wrong one, a revealed word, a clue chosen, and the
 * solved end; the game's state is saved as it goes.
 */
@RunWith(RobolectricTestRunner::class)
class CrosswordPlayTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Before
    fun setUp() {
        PuzzleRulesTest.startPuzzles()
    }

    /**
     * Resets RxJava's global plugin hooks, so later tests start from the default schedulers and
     * error handling.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun enterLettersCheckRevealChooseAClueAndFinish() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2026-12-14")!!
        val repository = Puzzles.createRepository()
        repository.refreshPuzzles(day).subscribeOn(Schedulers.io()).blockingAwait()
        // single() fails the test unless exactly one crossword is listed for the start of that
        // day.
        val id = repository.getCrosswordMetadataByDate(DateFormatter.startOfDay(day))
            .subscribeOn(Schedulers.io()).blockingGet().single().id
        val crossword = repository.getSavedCrosswordWithGameState(id).subscribeOn(Schedulers.io()).blockingGet().crossword

        val game = CrosswordGame()
        val cursor = WrapAroundCursor(crossword)
        val selection = TogglingSelectionHandler(crossword)
        val executor = SerialCommandExecutor(repository, Puzzles.puzzlesService)
        executor.addPersistables(game, cursor, selection)
        executor.setGameId(id)
        val play = GridViewModel(
            game, selection, cursor, LazyChecker(game), repository, Puzzles.puzzlesService, BoringSolver(), executor
        )
        // Both observers subscribe before setCrossword, so they record every event of the game.
        val checks = play.checks.test()
        val ends = play.endState.test()
        play.setCrossword(crossword, true)
        // The solution checker subscribes on the background thread; a task queued behind it waits
        // until it listens (a person never fills the grid that fast).
        Completable.complete().subscribeOn(Schedulers.newThread()).blockingAwait()

        // Typing from (0,0) fills "C", "A", "X" across into [0,0], [1,0] and [2,0]. The check then
        // flags the "X" at [2,0], and a check that finds an error emits no event.
        play.selectCell(0, 0)
        "CAX".forEach { play.inputText(it.toString()) }
        play.selectCell(1, 0)
        play.checkGroup()
        assertTrue(crossword[2, 0].hasError())
        checks.assertNoValues()

        // Revealing the word replaces the wrong "X" at [2,0] with the answer's "T".
        play.revealWord()
        assertEquals("T", crossword[2, 0].text)
        play.selectClue(crossword.downClues.first { it.question == "Summit" })
        assertEquals("Summit", cursor.currentGroup().clue.question)
        // "OP" typed from [2,1] fills [2,1] and [2,2]. Reselecting [2,1] before checking checks
        // the Summit word, and with no error the check emits a single Checked event.
        play.selectCell(2, 1)
        "OP".forEach { play.inputText(it.toString()) }
        play.selectCell(2, 1)
        play.checkGroup()
        assertTrue(checks.values().single() is GameEvent.Checked)

        play.selectCell(0, 1)
        "AT".forEach { play.inputText(it.toString()) }
        ends.assertNoValues()
        // The "O" at [1,2] completes the grid, after "AT" went into [0,1] and [1,1].
        play.selectCell(1, 2)
        play.inputText("O")
        // The end event may arrive from another thread, so the observer is polled with 10 ms
        // sleeps for up to 30 s.
        ends.awaitCount(1, { Thread.sleep(10) }, TimeUnit.SECONDS.toMillis(30))
        ends.assertValue(Pair(false, EndGameResult.FINISHED_SOLVED))

        // The reload reads the saved state back. "P" at [2,2] was typed well before the final "O",
        // so both letters show that entries were saved during play.
        val saved = repository.getSavedCrosswordWithGameState(id).subscribeOn(Schedulers.io()).blockingGet()
        assertFalse(saved.isANewGame)
        assertEquals("O", saved.crossword[1, 2].text)
        assertEquals("P", saved.crossword[2, 2].text)
    }
}
