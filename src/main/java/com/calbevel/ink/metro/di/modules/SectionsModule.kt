/*
 * Provides the section pages' ad manager and ad element factory, and My News' labelled section
 * filter and feed item factory; none of these providers is scoped.
 */
package com.calbevel.ink.metro.di.modules

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uicomponents.article.ads.SectionAdElementFactory
import uicomponents.article.ads.SectionAdManager
import uicomponents.homepage.utils.LabeledSectionFilter
import unnamed.LabeledSectionFilterImpl
import unnamed.SectionAdElementFactoryImpl
import unnamed.SectionAdManagerImpl
import unnamed.SectionedNewsFeedItemModelFactoryImpl

/**
 * The section pages' and My News' bindings: the section feed's ads, the My News sections filter and
 * its feed item factory.
 */
@Module
@InstallIn(SingletonComponent::class)
object SectionsModule {
    /**
     * Hands out SectionAdManagerImpl, built by its own binding, under the interface; its lifetime
     * follows that binding.
     */
    @Provides
    fun provideSectionAdManager(adManager: SectionAdManagerImpl): SectionAdManager = adManager

    /**
     * The ad element factory likewise comes from SectionAdElementFactoryImpl's own binding.
     */
    @Provides
    fun provideSectionAdElementFactory(factory: SectionAdElementFactoryImpl): SectionAdElementFactory = factory

    /**
     * Unscoped, so each injection gets a new filter.
     */
    @Provides
    fun provideLabeledSectionFilter(): LabeledSectionFilter = LabeledSectionFilterImpl()

    /**
     * A new factory on every injection.
     */
    @Provides
    fun provideSectionedNewsFeedItemModelFactory(): SectionedNewsFeedItemModelFactory = SectionedNewsFeedItemModelFactoryImpl()
}
