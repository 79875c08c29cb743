/*
 * Programs data source that also exposes an optional app-link scroll target, created through a
 * factory that needs an Android Context.
 */
package au.com.obvelix.pubapps.audio.podcasts.sections

import android.content.Context

import au.com.obvelix.pubapps.podcasts.datasource.ProgramsDataSource

import unnamed.ScrollTarget
import unnamed.SectionsDataSourceImpl

interface SectionsDataSource : ProgramsDataSource {

    companion object Factory {
        fun create(context: Context): SectionsDataSource =
            SectionsDataSourceImpl(context)
    }

    fun appLinks(): ScrollTarget?
}
