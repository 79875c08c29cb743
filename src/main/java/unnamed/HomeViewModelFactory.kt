/*
 * Builds the home page's feed view model by handing all sixteen dependencies held by the factory
 * straight to the HomepageNewsFeedViewModel constructor, in the same order they are declared here.
 * The factory keeps no state of its own besides these references. Each create call makes a new
 * view model, but every view model made by one factory instance receives the very same dependency
 * objects. The factory does nothing else, so any setup or validation of these dependencies has to
 * happen before it is built.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory

/**
 * Makes the home page's feed view model from the dependencies that HomepageFragment was built with.
 */
class HomeViewModelFactory(
    private val appInterface: BaseAppInterface,
    private val newsFeedRepository: NewsFeedRepository,
    private val sectionFilter: SectionFilter,
    private val deviceInfo: DeviceInfo,
    private val imageUrlFormatter: ImageUrlFormatter,
    private val configRepository: BaseConfigRepository,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    private val adPolicy: HomepageAdsPolicy,
    private val environment: Environment,
    private val analytics: Analytics,
    private val metroErrorUtil: MetroErrorUtil,
    private val templateEngine: TemplateEngine,
    private val autoRefreshManager: AutoRefreshManager,
    private val featureFlagManager: FeatureFlagManager,
    private val nuidRepository: NuidRepository,
    private val latestPostsRepository: BaseLatestPostsRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is never consulted. Whatever class is requested, a HomepageNewsFeedViewModel
     * comes back through an unchecked cast, so a mismatch surfaces only where the caller uses the
     * result as the other type. The argument list must follow the view model's constructor order,
     * because several parameters could be swapped without any visible sign.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HomepageNewsFeedViewModel(
        appInterface, newsFeedRepository, sectionFilter, deviceInfo, imageUrlFormatter, configRepository,
        newsFeedItemModelFactory, adPolicy, environment, analytics, metroErrorUtil, templateEngine,
        autoRefreshManager, featureFlagManager, nuidRepository, latestPostsRepository
    ) as T
}
