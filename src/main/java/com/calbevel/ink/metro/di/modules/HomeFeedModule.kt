package com.calbevel.ink.metro.di.modules

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import com.calbevel.ink.metro.module.main.AppInterfaceImpl
import javax.inject.Singleton
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.ImageUrlFormatterImpl
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.interactor.SearchInteractor
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.SectionItemModelFactory
import uicomponents.model.utils.DefaultStoryTileViewFactory
import uicomponents.model.utils.StoryTileViewFactory
import unnamed.FeatureFlagAdsPolicy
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
 * factory methods of the tree's AppServiceFactory build them.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class HomeFeedModule {

    @Binds
    abstract fun bindImageUrlFormatter(formatter: ImageUrlFormatterImpl): ImageUrlFormatter

    @Binds
    abstract fun bindAppInterface(appInterface: AppInterfaceImpl): BaseAppInterface

    @Binds
    abstract fun bindSearchInteractor(interactor: SearchFeedInteractor): SearchInteractor

    @Binds
    abstract fun bindSectionInteractor(repository: SectionMenuRepository): SectionInteractor

    companion object {
        @Provides
        @Singleton
        fun provideSectionFilter(): SectionFilter = SectionFilterImpl()

        @Provides
        @Singleton
        fun provideTemplateEngine(@ApplicationContext context: Context): TemplateEngine =
            ResourceTemplateEngine(context.resources)

        @Provides
        @Singleton
        fun provideNewsFeedItemModelFactory(): NewsFeedItemModelFactory = NewsFeedItemModelFactoryImpl()

        /** Home page ads follow the remote feature flag that the tree's AppServiceFactory names. */
        @Provides
        fun provideHomepageAdsPolicy(featureFlagManager: FeatureFlagManager): HomepageAdsPolicy =
            FeatureFlagAdsPolicy(featureFlagManager, "is_android_homepage_ads_enabled")

        /** The stories SDK's tile is not in the app: its tile shows a blank view. */
        @Provides
        fun provideStoryTileViewFactory(): StoryTileViewFactory = DefaultStoryTileViewFactory()

        @Provides
        @Singleton
        fun provideSectionItemModelFactory(): SectionItemModelFactory = SectionItemModelFactoryImpl()
    }
}
