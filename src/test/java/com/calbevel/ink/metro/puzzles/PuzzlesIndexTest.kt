package com.calbevel.ink.metro.puzzles

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuActivity
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DateFormatter
import unnamed.PuzzleScreen
import unnamed.R
import java.util.Date

/**
 * Opens the puzzles index as the browse tab does and sees the day's puzzles; a sudoku opens its
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class PuzzlesIndexTest {

    private val solution = (0..8).map { r -> (0..8).map { c -> (r * 3 + r / 3 + c) % 9 + 1 } }

    // The puzzles API is not in the build yet (PuzzlesServiceImpl waits for the network layer):
    // this service answers the day's puzzles in its place.
    private val service = object : PuzzlesService {
        override fun fetchPuzzle(date: String): Single<GraphQlResponse> = Single.just(
            PuzzleRulesTest.response(
                PuzzleRulesTest.crosswordOf("CAT", "A.O", "TOP").copy(date = date),
                sudokus = listOf(GraphQlResponse.Sudoku("sd-$date", date, solution, solution, "GENTLE"))
            )
        )
        override fun logError(t: Throwable) = Unit
        override fun logWarning(t: Throwable) = Unit
        override fun trackScreen(screen: PuzzleScreen) = Unit
        override fun trackEvent(category: String, action: String, label: String?) = Unit
    }

    @Before
    fun setUp() {
        PuzzleRulesTest.startPuzzles(service)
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
