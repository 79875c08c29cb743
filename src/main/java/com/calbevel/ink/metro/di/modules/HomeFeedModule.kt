/*
 * Supplies the home feed's collaborators to the singleton graph and registers the home tab's
 * fragment in the class-keyed fragment map that FragmentModule declares. The @Binds methods map
 * interfaces to their implementations. The companion's @Provides methods build the remaining
 * objects, most of them once per application through @Singleton. provideHomepageFragment takes all
 * of these, plus the event bus, repositories and survey interactor from the rest of the graph. It
 * passes them to an anonymous HomepageFragment.HomeFragmentFactory that is not kept, and that
 * factory's instantiate call yields the fragment. The ads policy and the story tile factory are
 * unscoped, so each fragment built gets new ones.
 */
package com.calbevel.ink.metro.di.modules

import android.content.Context
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import androidx.fragment.app.Fragment
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import com.calbevel.ink.metro.module.main.AppInterfaceImpl
import com.calbevel.ink.metro.survey.SurveyInteractor
import javax.inject.Singleton
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.ImageUrlFormatterImpl
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.interactor.SearchInteractor
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.homepage.refresh.RefreshManagerImpl
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.SectionItemModelFactory
import uicomponents.model.utils.StoryTileViewFactory
import unnamed.CalbedexMeStoryTileFactory
import unnamed.EventBus
import unnamed.FeatureFlagAdsPolicy
import unnamed.HomepageFragment
import unnamed.NewsFeedItemModelFactoryImpl
import unnamed.ResourceTemplateEngine
import unnamed.SearchFeedInteractor
import unnamed.SectionFilterImpl
import unnamed.SectionInteractor
import unnamed.SectionItemModelFactoryImpl
import unnamed.SectionMenuRepository

/**
 * The home feed's filter, layout engine, item model factory, image URLs, search, the sections menu, the app's
 * navigation for the feed screens and the story tile factory, as the
 * factory methods of the tree's AppServiceFactory build them; the home tab's fragment, made by its own
 * factory, for the app's fragment factory.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class HomeFeedModule {

    @Binds
    abstract fun bindImageUrlFormatter(formatter: ImageUrlFormatterImpl): ImageUrlFormatter

    /**
     * The feed screens' BaseAppInterface is the app's AppInterfaceImpl, which the home fragment
     * receives as its first factory argument.
     */
    @Binds
    abstract fun bindAppInterface(appInterface: AppInterfaceImpl): BaseAppInterface

    /**
     * Search on the feed is served by SearchFeedInteractor under the SearchInteractor type.
     */
    @Binds
    abstract fun bindSearchInteractor(interactor: SearchFeedInteractor): SearchInteractor

    /**
     * The sections menu repository itself answers for SectionInteractor, so code asking for the
     * interactor and code holding the repository reach the same class.
     */
    @Binds
    abstract fun bindSectionInteractor(repository: SectionMenuRepository): SectionInteractor

    companion object {
        /**
         * One filter for the whole application, shared by every fragment the map builds.
         */
        @Provides
        @Singleton
        fun provideSectionFilter(): SectionFilter = SectionFilterImpl()

        /**
         * Built from the application context's resources, so this process-long singleton holds no
         * activity.
         */
        @Provides
        @Singleton
        fun provideTemplateEngine(@ApplicationContext context: Context): TemplateEngine =
            ResourceTemplateEngine(context.resources)

        /**
         * Created once with no arguments; every feed that injects NewsFeedItemModelFactory shares
         * this instance.
         */
        @Provides
        @Singleton
        fun provideNewsFeedItemModelFactory(): NewsFeedItemModelFactory = NewsFeedItemModelFactoryImpl()

        /** Home page ads follow the remote feature flag that the tree's AppServiceFactory names. */
        @Provides
        fun provideHomepageAdsPolicy(featureFlagManager: FeatureFlagManager): HomepageAdsPolicy =
            FeatureFlagAdsPolicy(featureFlagManager, "is_android_homepage_ads_enabled")

        /** The stories tile: the stories SDK's widget for the placement of the remote config. */
        @Provides
        fun provideStoryTileViewFactory(
            featureFlagManager: FeatureFlagManager, gdprPolicy: GdprPolicy, nuidRepository: NuidRepository,
            configRepository: BaseConfigRepository
        ): StoryTileViewFactory =
            CalbedexMeStoryTileFactory(featureFlagManager, gdprPolicy, nuidRepository, configRepository)

        /**
         * Same pattern as the feed item factory: one argument-free instance shared by every
         * SectionItemModelFactory consumer.
         */
        @Provides
        @Singleton
        fun provideSectionItemModelFactory(): SectionItemModelFactory = SectionItemModelFactoryImpl()

        /**
         * One refresh manager for the process, configured from the config repository; every screen
         * that injects AutoRefreshManager shares it.
         */
        @Provides
        @Singleton
        fun provideAutoRefreshManager(configRepository: BaseConfigRepository): AutoRefreshManager =
            RefreshManagerImpl(configRepository)

        /** The home tab's page, through the fragment's own factory (no outer container, no tag colour). */
        @Provides
        @IntoMap
        @ClassKey(HomepageFragment::class)
        fun provideHomepageFragment(
            appInterface: BaseAppInterface, templateEngine: TemplateEngine, newsFeedRepository: NewsFeedRepository,
            sectionFilter: SectionFilter, deviceInfo: DeviceInfo, imageUrlFormatter: ImageUrlFormatter,
            configRepository: BaseConfigRepository, newsFeedItemModelFactory: NewsFeedItemModelFactory,
            adPolicy: HomepageAdsPolicy, environment: Environment, analytics: Analytics, metroErrorUtil: MetroErrorUtil,
            customTabsManager: CustomTabsManager, autoRefreshManager: AutoRefreshManager,
            featureFlagManager: FeatureFlagManager, flowBus: EventBus, nuidRepository: NuidRepository,
            latestPostsRepository: BaseLatestPostsRepository, performanceTraceHelper: PerformanceTraceHelper,
            storyTileViewFactory: StoryTileViewFactory, surveyInteractor: SurveyInteractor
        ): Fragment = object : HomepageFragment.HomeFragmentFactory(
            appInterface, templateEngine, newsFeedRepository, sectionFilter, deviceInfo, imageUrlFormatter,
            configRepository, newsFeedItemModelFactory, adPolicy, environment, analytics, metroErrorUtil,
            customTabsManager, autoRefreshManager, featureFlagManager, flowBus, null, 0, nuidRepository,
            latestPostsRepository, performanceTraceHelper, storyTileViewFactory, surveyInteractor
        ) {}.instantiate(HomepageFragment::class.java.classLoader!!, HomepageFragment::class.java.name)
    }
}
