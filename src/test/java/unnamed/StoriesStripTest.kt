package unnamed

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.StartFlow
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule

/**
 * The home feed's stories strip, from the app's start: the config's stories insertion puts the
 * stories tile in the feed.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesStripTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Test
    fun theHomeFeedShowsTheStoriesTile() {
        val main = StartFlow.run().last() as AppCompatActivity
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val position = await {
            val adapter = list.adapter ?: return@await null
            (0 until adapter.itemCount).firstOrNull {
                adapter.getItemViewType(it) == StoryTileType.CALBEDEX_ME.ordinal
            }
        }
        list.scrollToPosition(position)
        // Its view comes from the bound story tile factory.
        val tile = await { list.findViewHolderForAdapterPosition(position) }
        assertTrue(tile is CalbedexMeViewHolder)
    }

    private fun <T : Any> await(value: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived in 30 s")
    }
}
