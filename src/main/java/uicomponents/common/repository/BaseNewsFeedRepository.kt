package uicomponents.common.repository

import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.AdUnit
import uicomponents.model.SectionAsset
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.more.IASection
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.more.SubSection
import uicomponents.model.topstories.ResponseStatus

/**
 * The home feed and the section feeds: fetched, stored and observed. Keeps the status of the last
 * headline fetch (fresh, or served from the cache after an error).
 */
abstract class BaseNewsFeedRepository {

    private var feedStatus: ResponseStatus? = null

    /** Records how the last headline fetch ended. */
    protected fun publishFeedStatus(status: ResponseStatus) {
        feedStatus = status
    }

    /** How the last headline fetch ended, or null before the first one. */
    fun lastUpdatedStatus(): ResponseStatus? = feedStatus

    /** How often the headlines are polled: every five minutes. */
    fun getPollInterval(): Long = TimeUnit.MINUTES.toMillis(5)

    abstract fun deleteAssetsForSection(sectionAsset: SectionAsset)

    abstract fun deleteSubSections(sectionGroup: String, subSections: List<SubSection>)

    abstract fun getSectionAssetByHeadlink(headlink: String): SectionAsset?

    abstract fun getSectionAssetByKey(sectionKey: String): SectionAsset?

    abstract fun createCustomNativeFeedAd(nuid: String): CustomNativeFeedAd

    abstract fun getHeadlines(): Observable<List<SectionAsset>>

    abstract fun lastUpdatedTime(): Long

    abstract fun fetchHeadlines(): Single<List<SectionAsset>>

    abstract fun fetchSectionFeed(
        sectionFeedInfo: SectionFeedInfo,
        section: IASection,
        dataProviderType: BaseDataProvider.DataProviderType,
        forceRefresh: Boolean
    ): Observable<DataResult<SectionAsset>>

    abstract fun headlinesFlow(observerScope: Any?): Flow<List<SectionAsset>>

    abstract fun createNewsFeedAd(
        adUnit: AdUnit?,
        feedList: List<SectionAsset>,
        sectionAsset: SectionAsset,
        targetLayout: String,
        nuid: String
    ): NewsFeedAd

    abstract suspend fun awaitHeadlines(observerScope: Any?): List<SectionAsset>
}
