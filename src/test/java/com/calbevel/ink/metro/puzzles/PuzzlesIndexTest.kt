package com.calbevel.ink.metro.puzzles

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuActivity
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
import unnamed.R
import java.util.Date

/**
 * Opens the puzzles index with the intent of the More screen's puzzles entry (MoreFragment:
 * IndexActivity with "extra.show.sudoku") and sees the day's puzzles from the content stand-in; a
 * sudoku opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PuzzlesIndexTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Before
    fun setUp() {
        PuzzleRulesTest.startPuzzles()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun indexShowsTheDaysPuzzlesAndOpensASudoku() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), IndexActivity::class.java)
            .putExtra(IndexActivity.EXTRA_SHOW_SUDOKU, true)
        val activity = Robolectric.buildActivity(IndexActivity::class.java, intent).setup().visible().get()
        val today = activity.findViewById<RecyclerView>(R.id.todaySectionRecyclerView)
        settleUntil { today.isShown && today.childCount == 4 }

        val texts = today.allTexts()
        assertEquals(listOf("Crosswords", "Quick", "Sudoku", "Gentle"), texts.filter { it in listOf("Crosswords", "Quick", "Sudoku", "Gentle") })
        assertTrue(texts.any { it.endsWith("by Setter") })
        assertEquals(activity.getString(R.string.index_header), activity.findViewById<TextView>(R.id.indexHeader).text)
        assertEquals(
            activity.findViewById<TextView>(R.id.dateLabel).text,
            java.text.SimpleDateFormat("EEEE, MMM dd, yyyy").format(DateFormatter.startOfDay(Date())).replace(".", "")
        )

        today.getChildAt(3).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SudokuActivity::class.java.name, started.component?.className)
    }

    private fun View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }

    private fun settleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("the index did not show the day's puzzles")
    }
}
