package unnamed

import android.content.Context
import au.com.obvelix.pubapps.podcasts.datasource.ProgramsDataSource
import au.com.obvelix.pubapps.podcasts.models.Programs
import com.google.gson.Gson

/**
 * The podcasts and playlists that the podcasts tab lists, read from the app's podcasts config
 * (assets/podcasts/programs.json). The episodes themselves come from the podcasts API.
 */
internal class ProgramsDataSourceImpl(private val context: Context) : ProgramsDataSource {
    override suspend fun getPrograms(): Programs? =
        AssetReader.readAsset(context, PATH)?.let { Gson().fromJson(it, Programs::class.java) }

    private companion object {
        const val PATH = "podcasts/programs.json"
    }
}
