package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.StartFlow.await
import com.calbevel.ink.metro.module.main.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.content.ContentStubRule
import uicomponents.model.InternalSectionClick

/**
 * The browse tab's sections and menu (SectionsViewModel), after the app has started and loaded its
 * config from the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseSectionsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Test
    fun browseListsTheConfiguredSectionsOpensOneAndKeepsPuzzlesBehindTheSubscription() {
        val main = StartFlow.run().last()
        assertEquals(MainActivity::class.java, main.javaClass)
        val viewModel = ViewModelProvider(main as AppCompatActivity)[SectionsViewModel::class.java]

        val sections = await { viewModel.sections.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("News", "Sport", "Latest", "Climate"), sections.map { it.section.name })

        // A tap on a section is handed on as a click that opens it by its path.
        sections[1].handleItemClick(1)
        val click = runBlocking { viewModel.sectionClickEvents.first { it != null } }
        assertEquals("/sport", (click as InternalSectionClick).path)

        // The menu as the code lists it: puzzles first, the flagged entries, the newspaper last.
        val menu = viewModel.menuItems.value!!
        assertEquals(
            listOf(MenuItemType.PUZZLES, MenuItemType.TARGET_TIME, MenuItemType.MINI_CROSSWORD, MenuItemType.SOLLARIO),
            menu.map { it.itemUuid }
        )
        // Without a subscription the puzzles entry is not open to the reader.
        menu[0].itemClick.value = SectionItem(MenuItemType.PUZZLES, main.getString(R.string.puzzles))
        val tapped = runBlocking { viewModel.itemFlow.first { it != null } }
        assertFalse(tapped!!.hasAccess)
    }
}
