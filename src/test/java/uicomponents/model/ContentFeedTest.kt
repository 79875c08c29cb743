/*
 * Checks that a content feed stored as JSON in shared preferences reads back through the persister
 * with Gson, and that flattening its groups gives one entry per content unit. The fixture is
 * written to the preferences, the persister reads it, and the assertions check the flattened list.
 */
package uicomponents.model

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.core.utils.SharedPrefObjectPersister

@RunWith(RobolectricTestRunner::class)
class ContentFeedTest {

    /**
     * Two groups with two and one content units, so flattening should give three entries.
     */
    private val json = """
        {"id": 7, "name": "home", "description": "Top stories",
         "contentUnitGroups": [
           {"id": 1, "label": "Top", "name": "top",
            "contentUnits": [{"name": "lead", "maxCount": 3}, {"name": "news", "maxCount": 10}]},
           {"id": 2, "label": "More", "name": "more",
            "contentUnits": [{"name": "sport", "maxCount": 5}]}
         ]}
    """

    @Test
    fun feedStoredAsJsonReadsBackAndFlattensInOrder() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("feed", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the value is stored before the persister reads it.
        prefs.edit().putString("appFeed", json).commit()
        val persister = SharedPrefObjectPersister(prefs, Gson())

        // The result is cast, so the test depends on the persister deserialising into the
        // requested class.
        val feed = persister.readObject("appFeed", ContentFeed::class.java) as ContentFeed
        val assets = feed.contentUnitGroups.flatten()

        assertEquals(listOf("lead", "news", "sport"), assets.map { it.key })
        // sectionOrder counts across groups and does not restart in each group: sport, the first
        // unit of the second group, gets 2.
        assertEquals(listOf(0, 1, 2), assets.map { it.sectionOrder })
        // Each entry carries its group's name field, not its label ("Top" or "More").
        assertEquals(listOf("top", "top", "more"), assets.map { it.contentUnitGroupName })
        // news keeps the maxCount of 10 from the JSON.
        assertEquals(10, assets[1].maxCount)
    }
}
