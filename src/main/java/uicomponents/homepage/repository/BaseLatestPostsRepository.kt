/*
 * Declares fetching a section's latest posts by public id as an RxJava stream of DataResult, with
 * optional cursor paging arguments and a choice of data provider.
 */
package uicomponents.homepage.repository

import io.reactivex.Observable
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.SectionAsset

interface BaseLatestPostsRepository {

    /**
     * Every argument after publicId defaults to null, so callers pass only the paging cursors and
     * provider they need.
     */
    fun fetchLatestPosts(
        publicId: String,
        first: Int? = null,
        after: String? = null,
        before: String? = null,
        last: Int? = null,
        dataProviderType: BaseDataProvider.DataProviderType? = null
    ): Observable<DataResult<SectionAsset>>

}
