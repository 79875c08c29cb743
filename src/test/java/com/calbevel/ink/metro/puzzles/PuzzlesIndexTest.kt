/*
 * Checks the puzzles index and the browse tab's puzzle entries through Robolectric activities. The
 * index test builds IndexActivity directly and reads the rows its list binds. openFromBrowse
 * starts the whole app through StartFlow and taps a browse entry by its title. Both read the
 * shadow's record of started activities rather than launching the next screen. Whether a premium
 * purchase was validated decides between the paywall and the web page, so billing state is cleared
 * after each test.
 */
package com.calbevel.ink.metro.puzzles

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import stub.billing.PlayBillingStandIn
import stub.content.ContentStubRule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uicomponents.auth.signedInSession
import uicomponents.validatePremiumPurchase
import unnamed.DateFormatter
import unnamed.R
import java.util.Date

/**
 * Opens the puzzles index with the intent of the More screen's puzzles entry (MoreFragment:
 * IndexActivity with "extra.show.sudoku") and sees the day's puzzles from the content stand-in; a
 * sudoku opens its screen. The browse tab's web puzzles open their pages for a subscriber, the paywall for others.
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
        // Clears puzzles.db and moves background work onto a new single thread before any screen
        // loads puzzles.
        PuzzleRulesTest.startPuzzles()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // Clears PlayBillingStandIn after each test, as one test validates a premium purchase and
        // another expects none.
        PlayBillingStandIn.clear()
    }

    @Test
    fun indexShowsTheDaysPuzzlesAndOpensASudoku() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), IndexActivity::class.java)
            .putExtra(IndexActivity.EXTRA_SHOW_SUDOKU, true)
        val activity = Robolectric.buildActivity(IndexActivity::class.java, intent).setup().visible().get()
        val today = activity.findViewById<RecyclerView>(R.id.todaySectionRecyclerView)
        // Exactly four rows: two headers with one puzzle under each, as the sudoku section is on.
        settleUntil { today.isShown && today.childCount == 4 }

        val texts = today.allTexts()
        // Filtering keeps only these four texts in screen order, so their order is checked while
        // other labels, such as the author line, are ignored.
        assertEquals(listOf("Crosswords", "Quick", "Sudoku", "Gentle"), texts.filter { it in listOf("Crosswords", "Quick", "Sudoku", "Gentle") })
        assertTrue(texts.any { it.endsWith("by Setter") })
        assertEquals(activity.getString(R.string.index_header), activity.findViewById<TextView>(R.id.indexHeader).text)
        assertEquals(
            activity.findViewById<TextView>(R.id.dateLabel).text,
            java.text.SimpleDateFormat("EEEE, MMM dd, yyyy").format(DateFormatter.startOfDay(Date())).replace(".", "")
        )

        // Child 3 is the sudoku row under the Sudoku header.
        today.getChildAt(3).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SudokuActivity::class.java.name, started.component?.className)
    }

    /** Starts the app from its launcher and taps the browse tab's entry titled [title]: the screen that it starts. */
    private fun openFromBrowse(title: String): Intent {
        // The last activity of the start flow is the main screen that has the bottom navigation.
        val main = StartFlow.run().last()
        // Setting selectedItemId acts like tapping the browse tab.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_browse
        val entry = { StartFlow.views(main.window.decorView, TextView::class.java).firstOrNull { it.text == title } }
        // The entry is looked up again in each round, as the browse content comes in after the tab
        // switch.
        settleUntil { entry() != null }
        entry()!!.performClick()
        StartFlow.settle()
        // null when the tap started nothing; the caller's class name check then fails.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun withoutAPurchaseTheBrowseTabsWebPuzzlesOpenThePaywall() {
        // Each title goes through a fresh start of the app.
        for (title in listOf("Mini Crossword", "Daily Target Time")) {
            assertEquals(PremiumPaywallActivity::class.java.name, openFromBrowse(title).component?.className)
        }
    }

    @Test
    fun withAPurchaseTheBrowseTabsWebPuzzlesOpenTheirPages() {
        // Signs in and validates a premium purchase against the stub server before the app starts,
        // so the browse entries see a subscriber.
        signedInSession(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()))
        validatePremiumPurchase(stub.server.url("/"))
        for ((title, address) in listOf("Mini Crossword" to "/puzzles/mini-crossword", "Daily Target Time" to "/puzzles/target-time")) {
            val page = openFromBrowse(title)
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            // The url extra has to end with the entry's path; the part in front of it is not
            // checked.
            assertTrue(page.getStringExtra("url")!!.endsWith(address))
        }
    }

    /**
     * TextView is matched first, so buttons and other TextView subclasses give their text; groups
     * recurse depth first, and other views give nothing.
     */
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
        throw AssertionError("the screen did not show what was awaited")
    }
}
