/*
 * Single-call contract for fetching the program list, which may be null; the Factory builds the
 * default implementation from a context.
 */
package au.com.obvelix.pubapps.podcasts.datasource

import android.content.Context
import au.com.obvelix.pubapps.podcasts.models.Programs
import unnamed.ProgramsDataSourceImpl

interface ProgramsDataSource {
    suspend fun getPrograms(): Programs?

    companion object Factory {
        fun create(context: Context): ProgramsDataSource =
            ProgramsDataSourceImpl(context)
    }
}
