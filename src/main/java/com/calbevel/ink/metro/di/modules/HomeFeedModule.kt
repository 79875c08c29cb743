package com.calbevel.ink.metro.di.modules

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.ImageUrlFormatterImpl
import uicomponents.homepage.interactor.SearchInteractor
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.SectionItemModelFactory
import unnamed.NewsFeedItemModelFactoryImpl
import unnamed.ResourceTemplateEngine
import unnamed.SearchFeedInteractor
import unnamed.SectionFilterImpl
import unnamed.SectionInteractor
import unnamed.SectionItemModelFactoryImpl
import unnamed.SectionMenuRepository

/**
 * The home feed's filter, layout engine, item model factory, image URLs, search and the sections menu, as the
 * factory methods of the tree's AppServiceFactory build them.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class HomeFeedModule {

    @Binds
    abstract fun bindImageUrlFormatter(formatter: ImageUrlFormatterImpl): ImageUrlFormatter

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

        @Provides
        @Singleton
        fun provideSectionItemModelFactory(): SectionItemModelFactory = SectionItemModelFactoryImpl()
    }
}
