/*
 * Plays the day's sudoku through SudokuActivity with taps on the grid and the digit keys, and
 * reads the results from the GameStateManager held for the screen. The puzzle is first fetched and
 * stored through the repository. Then the screen is built from the intent that
 * SudokuActivity.launch records on a host activity. Cell taps take the grid as 9 by 9 square cells
 * inside the view's padding, and each touch is followed by idle rounds, so the game state is
 * current before it is read.
 */
package com.calbevel.ink.metro.puzzles

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout
import com.calbevel.ink.metro.puzzles.crosswords.ui.TextKey
import com.calbevel.ink.metro.puzzles.sudoku.R
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku
import com.calbevel.ink.metro.puzzles.sudoku.ui.GameSolvedDialog
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuActivity
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuGridView
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.GameStateManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.content.ContentStubRule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DateFormatter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Plays the day's sudoku on its screen: taps a cell, types a digit that repeats (marked), then
 * the rest of the solution, and the solved dialog shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SudokuScreenTest {

    /** The solution of the stand-in's sudoku (stubs/data/puzzles/puzzles.json). */
    private val solution = (0..8).map { r -> (0..8).map { c -> (r * 3 + r / 3 + c) % 9 + 1 } }

    /** The blank of each row: column (row + 1) % 9. */
    private val blanks = (0..8).map { row -> (row + 1) % 9 to row }

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Before
    fun setUp() {
        // Clears puzzles.db and sends background work to a new single thread, where the refresh
        // below also runs.
        PuzzleRulesTest.startPuzzles()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun enterDigitsSeeARepeatMarkedAndFinish() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse("2026-12-14")!!
        val repository = Puzzles.createRepository()
        // Stores the day's puzzles first, so the screen can load the sudoku by its id.
        repository.refreshPuzzles(day).subscribeOn(Schedulers.io()).blockingAwait()
        val id = repository.getSudokuMetadataByDate(DateFormatter.startOfDay(day))
            .subscribeOn(Schedulers.io()).blockingGet().single().id

        // The index starts the sudoku from its activity.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Under Robolectric this only records the intent on the host; the intent is taken back and
        // used to build the screen.
        SudokuActivity.launch(host, id)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SudokuActivity::class.java, intent).setup().visible().get()
        // Fetched from the activity's ViewModelStore with the default key.
        val game = ViewModelProvider(activity)[GameStateManager::class.java]
        // Waits for the loaded grid before the view is tapped.
        game.sudoku.blockingFirst()
        settle()
        val grid = activity.findViewById<SudokuGridView>(R.id.sudokuGrid)
        val keys = activity.findViewById<KeyInputLayout>(R.id.keyInput)

        // Row 0's blank is column 1.
        val (column, row) = blanks[0]
        tapCell(grid, column, row)
        // 3 already stands at column 2 of row 0, so the cell takes it with a warning.
        pressKey(keys, solution[0][2].toString())
        val marked = current(game)[column, row]
        assertEquals(solution[0][2], marked.answer)
        assertTrue(marked.isBeingEditedWithWarning())

        // Fills every blank with its answer, including row 0's, where 2 replaces the 3.
        blanks.forEach { (x, y) ->
            tapCell(grid, x, y)
            pressKey(keys, solution[y][x].toString())
        }
        settle()
        assertTrue(current(game).isSolved())
        // The solved dialog is found by the tag the screen gives it.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("TAG_GAME_DIALOG") is GameSolvedDialog)
    }

    /**
     * The first value the sudoku stream gives a new subscriber.
     */
    private fun current(game: GameStateManager): Sudoku = game.sudoku.blockingFirst()

    private fun tapCell(grid: SudokuGridView, x: Int, y: Int) {
        // The inner width over 9 is used for both axes: width 360 with no padding gives 40, and
        // cell (1, 0) is tapped at (60, 20).
        val cell = (grid.width - grid.paddingLeft - grid.paddingRight) / 9f
        touch(grid, grid.paddingLeft + (x + 0.5f) * cell, grid.paddingTop + (y + 0.5f) * cell)
    }

    private fun pressKey(keys: KeyInputLayout, digit: String) {
        val key = findKey(keys, digit)
        val bounds = Rect()
        key.getHitRect(bounds)
        // The hit rect is in the key's parent's coordinates; adding the parent's top and no left
        // puts it in the keyboard's only when that parent sits at the keyboard's left edge.
        bounds.offset(0, (key.parent as View).top)
        touch(keys, bounds.exactCenterX(), bounds.exactCenterY())
    }

    private fun findKey(group: ViewGroup, digit: String): TextKey {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is TextKey -> if (child.text.toString() == digit) return child
                is ViewGroup -> runCatching { return findKey(child, digit) }
            }
        }
        // Nothing matched in this group or below it.
        throw NoSuchElementException(digit)
    }

    private fun touch(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 10 ms after the down at the same point, in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun settle() {
        // Five idle rounds with 10 ms sleeps, so background results can post back.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
