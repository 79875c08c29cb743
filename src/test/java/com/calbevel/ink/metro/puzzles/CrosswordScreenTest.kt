/*
 * Drives the crossword screen through Robolectric. Each test reaches it the way a user does: it
 * taps the crossword row of the puzzles index and starts the intent that tap records. Touches go
 * to the grid and key views as down/up pairs. After each step the main looper is idled in short
 * rounds, with sleeps that let the single background thread from PuzzleRulesTest.startPuzzles post
 * its results back. Assertions read the grid's own Crossword model rather than what is drawn, so
 * they see letters, errors and the selection directly.
 */
package com.calbevel.ink.metro.puzzles

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordActivity
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordGameFragment
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordGridView
import com.calbevel.ink.metro.puzzles.crosswords.ui.KeyInputLayout
import com.calbevel.ink.metro.puzzles.crosswords.ui.TextKey
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.R

/**
 * Opens the day's crossword from the puzzles index and plays it on its screen: a tapped cell and
 * the letter keys fill a word, Check marks the wrong letter, the clue bar's next button moves the
 * grid to the next clue, and Reveal, once confirmed, fills the grid and leads to the summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class CrosswordScreenTest {

    companion object {
        /**
         * One ContentStubRule serves every test in the class; as a ClassRule it is set up before
         * the first test and torn down after the last.
         */
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Before
    fun setUp() {
        // Clears puzzles.db and moves io and newThread work onto a new single thread; it has to
        // run before any activity is built, so that loads run there.
        PuzzleRulesTest.startPuzzles()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun crosswordFromTheIndexTakesLettersChecksMovesCluesAndReveals() {
        val started = openCrosswordFromTheIndex()

        // Made visible so the grid gets laid out and can be tapped; the grid shows only once the
        // stored puzzle has loaded, hence the wait.
        val activity = Robolectric.buildActivity(CrosswordActivity::class.java, started).setup().visible().get()
        settleUntil { activity.findViewById<CrosswordGridView>(R.id.crosswordGridView)?.isShown == true }
        val grid = activity.findViewById<CrosswordGridView>(R.id.crosswordGridView)
        // The offsets and cell size used for the tap only hold after layout, when the width is
        // above zero.
        settleUntil { grid.width > 0 }
        val crossword = grid.crossword

        // Taps the middle of the top-left cell, column 0 of row 0; with offsets 10 and 20 and a 40
        // by 40 cell that is (30, 40).
        tap(grid, grid.getOffsetX() + grid.getCellWidth() / 2, grid.getOffsetY() + grid.getCellHeight() / 2)
        val keys = activity.findViewById<KeyInputLayout>(R.id.keyInput)
        "CAX".forEach { press(keys, it) }
        settle()
        // crossword[x, y] is column x of row y: the letters went along the first row, and X lands
        // where the answer has T, as the reveal below shows.
        assertEquals(listOf("C", "A", "X"), (0..2).map { crossword[it, 0].text })

        activity.findViewById<View>(R.id.checkButton).performClick()
        settle()
        assertTrue(crossword[2, 0].hasError())

        // The clue bar follows the grid; its next button moves the grid on to the next clue.
        val clues = crossword.acrossClues + crossword.downClues
        // before is the selected word's clue's position in across-then-down order, matched with
        // sameAs; indexOfFirst gives -1 when nothing matches, and then the check below compares
        // with clues[0].
        val before = clues.indexOfFirst { it.sameAs(checkNotNull(crossword.selectedGroup()).clue) }
        activity.findViewById<View>(R.id.nextButton).performClick()
        settle()
        // After the next button, the selected word must carry the clue that follows in that order,
        // e.g. the second across clue when the first was selected.
        assertTrue(clues[before + 1].sameAs(checkNotNull(crossword.selectedGroup()).clue))

        activity.findViewById<View>(R.id.revealButton).performClick()
        settle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reveal asks for confirmation first; after its positive button the grid is revealed and
        // another dialog shows, which the wait finds as the latest one showing.
        settleUntil { crossword.isRevealed() && ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        // The wrong X has been replaced by the answer's letter.
        assertEquals("T", crossword[2, 0].text)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the end dialog brings up the summary view; the wait fails after its 200
        // rounds if it never shows.
        settleUntil { activity.findViewById<View>(R.id.summary).isShown }
        assertTrue(activity.findViewById<TextView>(R.id.messageView).text.startsWith("Solved in"))
    }

    @Test
    fun aCrosswordScreenRestoredAfterTheAppWasClosedShowsOneGame() {
        val started = openCrosswordFromTheIndex()
        // setup() without visible(): the screen only needs to create its game before its state is
        // saved.
        val first = Robolectric.buildActivity(CrosswordActivity::class.java, started).setup()
        settleUntil { first.get().findViewById<CrosswordGridView>(R.id.crosswordGridView)?.isShown == true }
        // The app is closed in the background and the screen is brought back from its saved state.
        val saved = Bundle()
        // Takes the lifecycle down in the order Android uses for an app closed in the background,
        // keeping the bundle that onSaveInstanceState filled.
        first.pause().stop().saveInstanceState(saved).destroy()
        // setup(saved) passes the bundle to onCreate and onRestoreInstanceState, so the fragment
        // manager restores the fragments it held.
        val restored = Robolectric.buildActivity(CrosswordActivity::class.java, started).setup(saved).visible().get()
        settleUntil { restored.findViewById<CrosswordGridView>(R.id.crosswordGridView)?.isShown == true }
        settle()
        // A screen that added its game fragment in onCreate whatever the saved state would hold
        // the restored fragment and a new one, counting 2.
        assertEquals(1, restored.supportFragmentManager.fragments.count { it is CrosswordGameFragment })
    }

    /** Opens the index and taps today's crossword; returns the intent that starts its screen. */
    private fun openCrosswordFromTheIndex(): Intent {
        // Built with a plain intent, without EXTRA_SHOW_SUDOKU.
        val index = Robolectric.buildActivity(
            IndexActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), IndexActivity::class.java)
        ).setup().visible().get()
        val today = index.findViewById<RecyclerView>(R.id.todaySectionRecyclerView)
        // Child 0 is the Crosswords header and child 1 the first crossword, the order
        // PuzzlesIndexTest checks; the wait needs both to be bound.
        settleUntil { today.isShown && today.childCount >= 2 }
        today.getChildAt(1).performClick()
        // The shadow records started activities instead of launching them; nextStartedActivity
        // takes the earliest one off that record, so the assert checks the intent from the tap.
        val started = shadowOf(index).nextStartedActivity
        assertEquals(CrosswordActivity::class.java.name, started.component?.className)
        return started
    }

    /**
     * The events go straight to view.dispatchTouchEvent, so x and y are in the view's own
     * coordinates; the up comes 50 ms after the down at the same point, so it reads as a tap, not
     * a drag.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    // A finger on the key's centre, lifted there: the keyboard emits the key it was last on.
    private fun press(keys: KeyInputLayout, letter: Char) {
        // first throws NoSuchElementException when no key shows the letter.
        val key = keys.allViews().filterIsInstance<TextKey>().first { it.text.toString() == letter.toString() }
        val keyOnScreen = IntArray(2).also { key.getLocationInWindow(it) }
        val keysOnScreen = IntArray(2).also { keys.getLocationInWindow(it) }
        // The key's window position minus the keyboard's gives its offset inside the keyboard, and
        // half its size gives the centre: a 40 by 50 key at (120, 700) in a keyboard at (0, 640)
        // is tapped at (140, 85).
        tap(keys, keyOnScreen[0] - keysOnScreen[0] + key.width / 2f, keyOnScreen[1] - keysOnScreen[1] + key.height / 2f)
    }

    /**
     * Collects leaf views depth first; the groups themselves are left out.
     */
    private fun View.allViews(): List<View> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)

    private fun settle() {
        // Five rounds of idling the main looper, with 20 ms sleeps between them so background work
        // can post its results; about 100 ms of sleep in all.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun settleUntil(done: () -> Boolean) {
        // The condition is checked after each idle, for up to 200 rounds with 25 ms sleeps (about
        // 5 s of waiting); then the test fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("the crossword screen did not get there")
    }
}
