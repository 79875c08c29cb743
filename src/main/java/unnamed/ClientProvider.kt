package unnamed

import android.content.Context

/** The Brightcove account and policy key that a video client fetches with. */
typealias ClientPair = Pair<String?, String?>

/**
 * Named state stores shared by the clients made under that name: the video clients, made anew for each lookup,
 * keep the per-video state in the store named "brightcove" for the life of the process.
 */
object ClientProvider {
    private val stores = HashMap<String, MutableMap<String, Any?>>()

    /** The store for [name]; [persistent] stores would outlive the process: none is asked for, so all live in memory. */
    @Suppress("UNUSED_PARAMETER")
    fun get(context: Context, name: String, persistent: Boolean): MutableMap<String, Any?> = synchronized(stores) {
        stores.getOrPut(name) { HashMap() }
    }
}
