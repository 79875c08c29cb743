/*
 * Tests the crossword and sudoku models without screens, by running their command objects directly
 * against grids built in the test, and checks how a refused fetch surfaces. The crossword commands
 * share a cursor, a selection handler and a subject of updates. A LazyChecker on the trampoline
 * scheduler checks each update synchronously, so the end state can be asserted right after a
 * command. The companion object holds helpers the other puzzle tests use: startPuzzles for the
 * database and schedulers, and crosswordOf and response for building GraphQL answers.
 */
package com.calbevel.ink.metro.puzzles

import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.crosswords.model.CheckPuzzleCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent
import com.calbevel.ink.metro.puzzles.crosswords.model.InputCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.LazyChecker
import com.calbevel.ink.metro.puzzles.crosswords.model.RevealWordCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectCellCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.ShowErrorCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.TogglingSelectionHandler
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDatabase
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponseMapper
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuInputCommand
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuMatrix
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSelectCellCommand
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.content.ContentStubRule
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The rules the games rest on: checking a crossword grid and a sudoku grid; a puzzles call that fails.
 */
@RunWith(RobolectricTestRunner::class)
class PuzzleRulesTest {

    @Test
    fun crosswordMarksWrongLettersRevealsAWordAndEndsSolved() {
        // Goes through the same mapper the app uses for a fetched answer; the rows read CAT and
        // TOP across, and CAT and TOP down the outer columns, around a middle '.'.
        val crossword = GraphQlResponseMapper().map(response(crosswordOf("CAT", "A.O", "TOP")))
        val cursor = WrapAroundCursor(crossword)
        val selection = TogglingSelectionHandler(crossword)
        val updates = PublishSubject.create<Crossword>()
        val events = PublishSubject.create<GameEvent>()
        val checked = events.test()
        val game = CrosswordGame()
        // Records each end state the game emits.
        val ends = game.endStateObservable().test()
        // Trampoline runs each check on the calling thread, so the game has the result before
        // execute returns.
        val checker = LazyChecker(game, Schedulers.trampoline()).apply { enable() }
        checker.observe(updates)

        // Cell (0, 0) starts the first across word, so the letters that follow go along row 0.
        SelectCellCommand(selection, cursor, updates, 0, 0).execute()
        "CAX".forEach { InputCommand(selection, cursor, updates, it.toString()).execute() }
        // Only the cell holding X, column 2 of row 0, is flagged; C and A match CAT.
        ShowErrorCommand(cursor, updates).execute()
        assertTrue(crossword[2, 0].hasError())
        assertFalse(crossword[0, 0].hasError())

        CheckPuzzleCommand(cursor, events, updates).execute()
        // A check on this unfinished grid with a wrong letter emits no game event.
        checked.assertNoValues()

        SelectCellCommand(selection, cursor, updates, 1, 0).execute()
        // (1, 0) lies only in the across word, so revealing the word writes T over the X.
        RevealWordCommand(cursor, updates).execute()
        assertEquals("T", crossword[2, 0].text)
        // (0, 1) and (0, 2) lie only in column 0's down word because the middle cell is '.', so A
        // and T go down.
        SelectCellCommand(selection, cursor, updates, 0, 1).execute()
        "AT".forEach { InputCommand(selection, cursor, updates, it.toString()).execute() }
        // Likewise (1, 2) lies only in row 2's across word, so O and P fill (1, 2) and (2, 2).
        SelectCellCommand(selection, cursor, updates, 1, 2).execute()
        "OP".forEach { InputCommand(selection, cursor, updates, it.toString()).execute() }
        // (2, 1) is still empty, so there is no end state yet.
        ends.assertNoValues()
        SelectCellCommand(selection, cursor, updates, 2, 1).execute()
        InputCommand(selection, cursor, updates, "O").execute()
        // This letter fills every cell but the middle '.', and the game emits exactly one
        // finished-solved result.
        ends.assertValue(Pair(false, EndGameResult.FINISHED_SOLVED))
    }

    @Test
    fun sudokuWarnsOfARepeatedDigitAndIsSolvedByTheSolution() {
        // Row r, column c holds (3r + r / 3 + c) % 9 + 1: row 0 is 1 to 9, row 1 starts at 4, row
        // 3 at 2; every row, column and box holds 1 to 9 once.
        val solution = (0..8).map { r -> (0..8).map { c -> (r * 3 + r / 3 + c) % 9 + 1 } }
        // One blank a row, off the diagonal, so a mix-up of rows and columns shows; sudoku[x, y] is
        // column x of row y.
        val start = solution.mapIndexed { row, values -> values.mapIndexed { column, v -> if (column == (row + 1) % 9) 0 else v } }
        // The subject below hands this same Sudoku to each command, so the asserts read the grid
        // the commands changed.
        val sudoku = Sudoku("EASY", "2026-12-14", SudokuMatrix.from(start), SudokuMatrix.from(solution))
        val subject = BehaviorSubject.createDefault(sudoku)

        // Column 1 of row 0 is that row's blank.
        SudokuSelectCellCommand(subject, 1, 0).execute()
        // solution[0][2] is 3, which already stands at column 2 of row 0, so the cell takes it
        // with a warning and the grid is not solved.
        SudokuInputCommand(subject, solution[0][2]).execute()
        assertTrue(sudoku[1, 0].isBeingEditedWithWarning())
        assertFalse(sudoku.isSolved())

        (0..8).forEach { row ->
            SudokuSelectCellCommand(subject, (row + 1) % 9, row).execute()
            SudokuInputCommand(subject, solution[row][(row + 1) % 9]).execute()
        }
        // The last selection was row 8's blank, column (8 + 1) % 9 = 0.
        assertTrue(sudoku[0, 8].isBeingEdited())
        assertTrue(sudoku.isSolved())
    }

    @Test
    fun aCallThatTheApiRefusesEndsInNoSuchElement() {
        // The content stand-in answers a GraphQL error without data for a date it cannot read.
        Puzzles.puzzlesService.fetchPuzzle("14 December").subscribeOn(Schedulers.io()).test()
            .awaitDone(30, TimeUnit.SECONDS)
            .assertError(NoSuchElementException::class.java)
    }

    companion object {
        /**
         * Shared for the class; the screen tests call startPuzzles under their own rule.
         */
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()

        /**
         * Empties puzzles.db (it outlives a test in this process) for the puzzles that the app started
         * (InkApplication.onCreate: Puzzles.init with the app's PuzzlesService, which asks the content
         * stand-in); saves and loads run one after another on one background thread, a new one for each
         * test (work that an earlier test left on a shared thread would hold this test's up).
         */
        fun startPuzzles() {
            // One Scheduler over a new single-thread executor, returned for both io and newThread,
            // so saves and loads run in the order they are subscribed.
            val thread = Schedulers.from(Executors.newSingleThreadExecutor())
            RxJavaPlugins.setIoSchedulerHandler { thread }
            RxJavaPlugins.setNewThreadSchedulerHandler { thread }
            val database = PuzzlesDatabase.getInstance(ApplicationProvider.getApplicationContext())
            // Room refuses clearAllTables on the main thread, so it runs on that background
            // thread, and the test blocks until the tables are empty.
            Completable.fromAction { database.clearAllTables() }.subscribeOn(Schedulers.io()).blockingAwait()
        }

        /**
         * Builds one crossword answer from row strings, each row split into one-letter strings;
         * the clues are fixed, which is why the tests expect Pet and Summit.
         */
        fun crosswordOf(vararg rows: String) = GraphQlResponse.Crossword(
            author = "Setter",
            clues = GraphQlResponse.Clues(
                across = listOf(GraphQlResponse.Clue(1, "Pet"), GraphQlResponse.Clue(3, "Summit")),
                down = listOf(GraphQlResponse.Clue(1, "Pet"), GraphQlResponse.Clue(2, "Summit"))
            ),
            date = "2026-12-14",
            grid = rows.map { row -> row.map { it.toString() } },
            id = "cw-1",
            name = "Quick",
            specialInstructions = "",
            type = "quick"
        )

        /**
         * Wraps the crosswords and sudokus as the results of a puzzles-by-date answer; sudokus
         * default to none.
         */
        fun response(vararg crosswords: GraphQlResponse.Crossword, sudokus: List<GraphQlResponse.Sudoku> = emptyList()) =
            GraphQlResponse(GraphQlResponse.PuzzlesByDate(null, GraphQlResponse.Results(crosswords.toList(), sudokus)))
    }
}
