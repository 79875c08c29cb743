package au.com.obvelix.pubapps.podcasts.datasource

import android.content.Context
import unnamed.ProgramsDataSourceImpl

interface ProgramsDataSource {
    suspend fun getPrograms(): ProgramsResponse?

    companion object Factory {
        // Built from the context alone, with no base URL.
        fun create(context: Context): ProgramsDataSource =
            ProgramsDataSourceImpl(context)
    }
}
