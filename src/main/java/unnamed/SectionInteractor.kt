package unnamed

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.SectionAsset
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.more.Section
import uicomponents.model.more.SectionMenu
import uicomponents.model.more.SubSection

/**
 * The sections of the app config's menu and their feeds, as flows for the section screens.
 */
abstract class SectionInteractor {
    abstract fun observeSectionFlow(subsectionPath: String, extras: Any?): Flow<Section?>

    abstract fun observeSectionsFlow(path: String, extras: Any?): Flow<List<SubSection>>

    abstract fun fetchSectionAssetsFlow(
        sectionPath: String,
        dataProviderType: BaseDataProvider.DataProviderType,
        filter: String?,
        extras: Any?
    ): Flow<DataResult<SectionAsset>>

    abstract fun observeMenuFlow(extras: Any?): Flow<SectionMenu>

    private val pagingCache = HashMap<String, PagingData<NewsFeedItemModel>>()

    /** The pages of the sections' feeds read so far, by section path. */
    fun pagingCache(): MutableMap<String, PagingData<NewsFeedItemModel>> = pagingCache
}
