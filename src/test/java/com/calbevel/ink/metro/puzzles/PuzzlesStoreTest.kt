/*
 * Runs the puzzles repository against a real puzzles.db with a PuzzlesService written in the test.
 * The service answers every date with the same crossword and sudoku and records the dates it is
 * asked for and the screens it is told to track. Refresh stores the answer; the metadata queries,
 * the saved-game reads and the game executors then all go through the same repository. Io and
 * newThread work share Rx's single thread, so a save queued by an executor runs before a read
 * subscribed after it, and the test can read a game back right after playing it.
 */
package com.calbevel.ink.metro.puzzles

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.model.RxTimer
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame
import com.calbevel.ink.metro.puzzles.crosswords.model.InputCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectCellCommand
import com.calbevel.ink.metro.puzzles.crosswords.model.SerialCommandExecutor
import com.calbevel.ink.metro.puzzles.crosswords.model.TogglingSelectionHandler
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDatabase
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuCommandExecutor
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.calbevel.ink.metro.puzzles.index.ui.ListItem
import unnamed.DateFormatter
import unnamed.IndexState
import unnamed.IndexViewModel
import java.util.Date
import unnamed.PuzzleScreen
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The day's puzzles stored in puzzles.db, and a game's state saved and read back through the
 * repository, in the JSON that the games write.
 */
@RunWith(RobolectricTestRunner::class)
class PuzzlesStoreTest {

    /**
     * Midnight of the fixed day in the default time zone.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2026-12-14")!!

    /**
     * The same grid as in PuzzleRulesTest: row r, column c holds (3r + r / 3 + c) % 9 + 1.
     */
    private val solution = (0..8).map { r -> (0..8).map { c -> (r * 3 + r / 3 + c) % 9 + 1 } }

    private val service = object : PuzzlesService {
        // Each date passed to fetchPuzzle, in call order.
        val dates = mutableListOf<String>()
        override fun fetchPuzzle(date: String): Single<GraphQlResponse> {
            dates += date
            // In this start grid x is the row and y the column, and x == y blanks the diagonal:
            // (0, 0), (1, 1) up to (8, 8).
            val sudoku = GraphQlResponse.Sudoku(
                "sd-1", "2026-12-14", solution.mapIndexed { x, row -> row.mapIndexed { y, v -> if (x == y) 0 else v } },
                solution, "GENTLE"
            )
            // The same answer whatever date is asked for.
            return Single.just(
                PuzzleRulesTest.response(PuzzleRulesTest.crosswordOf("CAT", "A.O", "TOP"), sudokus = listOf(sudoku))
            )
        }
        override fun logError(t: Throwable) = Unit
        override fun logWarning(t: Throwable) = Unit
        // A blocking queue, so the test can wait with poll for a screen tracked on another thread.
        val screens = java.util.concurrent.LinkedBlockingQueue<PuzzleScreen>()
        override fun trackScreen(screen: PuzzleScreen) {
            screens.add(screen)
        }
        override fun trackEvent(category: String, action: String, label: String?) = Unit
    }

    @Before
    fun setUp() {
        // Saves and loads run one after another on one background thread, as Room wants them off the
        // main thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.single() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.single() }
        // puzzles.db outlives a test in this process: each test starts from an empty one.
        val database = PuzzlesDatabase.getInstance(ApplicationProvider.getApplicationContext())
        // Room refuses this on the main thread; blockingAwait holds the test until the tables are
        // empty.
        Completable.fromAction { database.clearAllTables() }.subscribeOn(Schedulers.io()).blockingAwait()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Points Puzzles at this database and at the test's service: the locator hands out the
        // service for PuzzlesService and null for any other class.
        Puzzles.init(context, object : ServiceLocator {
            override fun getInstance(clazz: Class<*>): Any? = service.takeIf { clazz == PuzzlesService::class.java }
        }, database)
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun refreshStoresTheDaysPuzzlesAndAGameIsSavedAndRestored() {
        val repository = Puzzles.createRepository()
        repository.refreshPuzzles(day).subscribeOn(Schedulers.io()).blockingAwait()
        // The second refresh fetches again, both times with the day as yyyy-MM-dd, yet the queries
        // below still find one crossword and one sudoku.
        repository.refreshPuzzles(day).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(listOf("2026-12-14", "2026-12-14"), service.dates)

        // Both queries are keyed by the start of the day.
        val crosswords = repository.getCrosswordMetadataByDate(DateFormatter.startOfDay(day)).subscribeOn(Schedulers.io()).blockingGet()
        val sudokus = repository.getSudokuMetadataByDate(DateFormatter.startOfDay(day)).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("Setter"), crosswords.map { it.author })
        assertEquals(listOf("GENTLE"), sudokus.map { it.level })

        val id = crosswords.single().id
        val fresh = repository.getSavedCrosswordWithGameState(id).subscribeOn(Schedulers.io()).blockingGet()
        // Nothing is saved yet for this id, so the read gives a new game.
        assertTrue(fresh.isANewGame)
        val crossword = fresh.crossword
        val cursor = WrapAroundCursor(crossword)
        val selection = TogglingSelectionHandler(crossword)
        val executor = SerialCommandExecutor(repository, service)
        // The game, cursor and selection are registered with the executor for saving under this
        // game id.
        executor.addPersistables(CrosswordGame(), cursor, selection)
        executor.setGameId(id)
        val updates = PublishSubject.create<Crossword>()
        // Goes through the executor rather than execute() directly, so the typed C gets saved.
        executor.execute(SelectCellCommand(selection, cursor, updates, 0, 0))
        executor.execute(InputCommand(selection, cursor, updates, "C"))

        // Subscribed on the same single thread as the save, this read runs after it.
        val saved = repository.getSavedCrosswordWithGameState(id).subscribeOn(Schedulers.io()).blockingGet()
        assertFalse(saved.isANewGame)
        assertEquals("C", saved.crossword[0, 0].text)
        // Only the typed cell holds a letter; (1, 0) reads back empty.
        assertEquals("", saved.crossword[1, 0].text)
        // The down clues come back in order from the stored JSON.
        assertEquals(listOf("Pet", "Summit"), saved.crossword.downClues.map { it.question })

        val sudokuId = sudokus.single().id
        val game = newGameStateManager(repository, sudokuId)
        // Waits for the first grid out of the manager.
        game.sudoku.blockingFirst()
        // The restore goes on after the grid is out: its page is reported once the game's parts are
        // registered for saving.
        checkNotNull(service.screens.poll(30, java.util.concurrent.TimeUnit.SECONDS))
        // (4, 4) is a diagonal blank; solution[4][4] is (12 + 1 + 4) % 9 + 1 = 9.
        game.selectCell(4, 4)
        game.input(solution[4][4])
        // After onStop, a new manager for this id finds the typed digit and the selection.
        game.onStop()

        // The restored grid is out before its selection is replayed: read it once its page is reported.
        val restoredGame = newGameStateManager(repository, sudokuId)
        // The first poll already took the first manager's report, so this one waits for the new
        // manager's.
        checkNotNull(service.screens.poll(30, java.util.concurrent.TimeUnit.SECONDS))
        val restored = restoredGame.sudoku.blockingFirst()
        // The typed 9 comes back, while the untouched blank (5, 5) is still 0.
        assertEquals(solution[4][4], restored[4, 4].answer)
        assertEquals(0, restored[5, 5].answer)
        assertEquals(Sudoku.Cell.SelectionState.EDITING, restored[4, 4].selectionState)
    }

    @Test
    fun indexShowsTheDaysPuzzlesAndAnErrorForADayWithout() {
        val repository = Puzzles.createRepository()
        // showSudoku is on, so the items include the sudoku section.
        val index = IndexViewModel(repository, service, day).apply { showSudoku = true }
        index.refreshTodaysPuzzles()
        // Skips loading states and takes the first result; the cast fails unless it is Success.
        val today = index.todaysObservable.filter { it !is IndexState.Loading }.blockingFirst() as IndexState.Success
        assertEquals(
            listOf(ListItem.HeaderItem("Crosswords"), ListItem.HeaderItem("Sudoku")),
            today.items.filterIsInstance<ListItem.HeaderItem>()
        )
        assertEquals("Quick", today.items.filterIsInstance<ListItem.CrosswordItem>().single().name)
        assertEquals("GENTLE", today.items.filterIsInstance<ListItem.SudokuItem>().single().level)

        // 86,400,000 ms is 24 hours, the day after; showSudoku keeps its default here.
        val nextDay = IndexViewModel(repository, service, Date(day.time + 86_400_000L))
        nextDay.refreshTodaysPuzzles()
        val error = nextDay.todaysObservable.filter { it !is IndexState.Loading }.blockingFirst()
        // The service still answers with the same puzzles, yet the index for the day after ends in
        // Error with NoSuchElementException.
        assertTrue((error as IndexState.Error).error is NoSuchElementException)
    }

    /**
     * Each manager gets its own SudokuCommandExecutor, RxTimer and CrosswordGame over the shared
     * repository and service.
     */
    private fun newGameStateManager(repository: com.calbevel.ink.metro.puzzles.common.repository.Repository, id: Int) =
        GameStateManager(repository, service, SudokuCommandExecutor(repository, service), RxTimer(), CrosswordGame(), id)
}
