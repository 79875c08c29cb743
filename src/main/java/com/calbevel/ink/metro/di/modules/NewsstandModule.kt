/*
 * Binds the analytics interactor for screen events and builds the Brightcove video manager from
 * the UI components config.
 */
package com.calbevel.ink.metro.di.modules

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uicomponents.analytics.interactor.AnalyticsInteractor
import uicomponents.analytics.interactor.AnalyticsInteractorImpl
import uicomponents.core.UiComponents
import unnamed.BrightCoveManager

/** The newsstand's screen events, and the video catalog of the app's Brightcove account (the config's first). */
@Module
@InstallIn(SingletonComponent::class)
abstract class NewsstandModule {

    @Binds
    abstract fun bindAnalyticsInteractor(interactor: AnalyticsInteractorImpl): AnalyticsInteractor

    companion object {
        /**
         * Unscoped, so each injection constructs a new manager and reads UiComponents.uicConfig at
         * that moment.
         */
        @Provides
        fun provideBrightCoveManager(): BrightCoveManager = UiComponents.uicConfig.brightCove.let {
            // Only the first account id and first policy key are used. With
            // firstOrNull().orEmpty(), an empty list produces an empty string rather than an
            // exception.
            BrightCoveManager(it.accountId.firstOrNull().orEmpty(), it.policyKey.firstOrNull().orEmpty())
        }
    }
}
