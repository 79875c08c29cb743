/*
 * Opens for an intent whose extras form a MediaItem bundle, reads that item as a MediaEntry and
 * hands it to onMediaEntryLoaded, which subclasses override. This runs once, from onCreate. After
 * the callback the base class finishes itself, while subclasses stay open.
 */
package au.com.obvelix.pubapps.mediaplayer.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.media3.common.MediaItem
import au.com.obvelix.pubapps.core.utils.app.Ephemeral
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry
import au.com.obvelix.pubapps.mediaplayer.model.mediaEntry

@Ephemeral
open class MediaEntryActivity: ComponentActivity() {
    /**
     * Compares the runtime class name with the base class name, so every subclass, however deep,
     * returns false.
     */
    private fun isDirectInstance(): Boolean {
        return javaClass.name == MediaEntryActivity::class.java.name
    }

    open fun onMediaEntryLoaded(mediaEntry: MediaEntry?) {

    }

    /**
     * Returns null when the intent has no extras; otherwise the whole extras bundle is read as a
     * MediaItem.
     */
    private fun getMediaEntryFromIntent(intent: Intent): MediaEntry? {
        return intent.extras?.let { extras ->
            MediaItem.fromBundle(extras).let { item ->
                item.mediaEntry
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        val mediaEntry = intent?.let { getMediaEntryFromIntent(it) }

        // Called even when the entry is null, so overrides must handle a missing entry.
        onMediaEntryLoaded(mediaEntry)
        // Subclasses stay open; only the base activity closes itself
        if (isDirectInstance()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }
}
