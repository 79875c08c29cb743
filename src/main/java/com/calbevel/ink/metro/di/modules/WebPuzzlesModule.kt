package com.calbevel.ink.metro.di.modules

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uicomponents.common.utils.PerformanceTraceHelper
import unnamed.FirebasePerformanceTracer
import unnamed.PerformanceTraceFactory

/**
 * The performance traces that the web pages (the More screen's web puzzles) end when their page is loaded.
 */
@Module
@InstallIn(SingletonComponent::class)
object WebPuzzlesModule {
    @Provides
    @Singleton
    fun providePerformanceTraceHelper(): PerformanceTraceHelper =
        PerformanceTraceFactory().createPerformanceTraceHelper(FirebasePerformanceTracer())
}
