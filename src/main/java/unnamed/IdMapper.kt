package unnamed

import android.content.Context

/**
 * Maps a media id to the id it is now known by, from the mappings saved in the podcasts id map;
 * null when the id has no mapping.
 */
class IdMapper(context: Context) {
    private val mappings = context.applicationContext.getSharedPreferences("podcasts_id_map", Context.MODE_PRIVATE)

    fun mapId(id: String): String? = mappings.getString(id, null)
}
