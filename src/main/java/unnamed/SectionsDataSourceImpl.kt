package unnamed

import android.content.Context
import au.com.obvelix.pubapps.audio.podcasts.sections.SectionsDataSource
import au.com.obvelix.pubapps.audio.podcasts.sections.model.Sections
import au.com.obvelix.pubapps.podcasts.models.Programs
import com.google.gson.Gson

/**
 * The podcasts tab laid out as sections (assets/podcasts/sections.json): its programs, and the
 * app links shown between them.
 */
internal class SectionsDataSourceImpl(private val context: Context) : SectionsDataSource {
    private val sections: Sections? by lazy {
        AssetReader.readAsset(context, PATH)?.let { Gson().fromJson(it, Sections::class.java) }
    }

    override suspend fun getPrograms(): Programs? = sections?.programs

    override fun appLinks(): ScrollTarget? = sections?.appLink?.firstOrNull()

    private companion object {
        const val PATH = "podcasts/sections.json"
    }
}
