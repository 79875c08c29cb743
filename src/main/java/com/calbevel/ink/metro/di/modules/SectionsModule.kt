package com.calbevel.ink.metro.di.modules

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import stub.ads.SectionAdStandIn
import uicomponents.article.ads.SectionAdManager

/**
 * The section pages' bindings: their feed's ads.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SectionsModule {
    @Binds
    abstract fun bindSectionAdManager(adManager: SectionAdStandIn): SectionAdManager
}
