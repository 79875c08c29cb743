package com.calbevel.ink.metro.di.modules

import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uicomponents.core.network.Environment

/**
 * Bindings that the application's entry point (InkEntrypoint) names but whose implementations
 * are not in the build yet: asking for one fails with the reason. Each binding leaves this module
 * when its implementation comes in (PuzzlesServiceImpl with the puzzles, EnvironmentImpl with the
 * network layer, the notification router with the splash screen).
 */
@Module
@InstallIn(SingletonComponent::class)
object PendingModule {

    @Provides
    fun providePuzzlesService(): PuzzlesService =
        throw IllegalStateException("PuzzlesService: unnamed/PuzzlesServiceImpl.kt is not in the build yet")

    @Provides
    fun provideNotificationRouter(): NotificationRouter =
        throw IllegalStateException("NotificationRouter: its implementation is not in the build yet")

    @Provides
    fun provideEnvironment(): Environment =
        throw IllegalStateException("Environment: uicomponents/core/network/EnvironmentImpl.kt is not in the build yet")
}
