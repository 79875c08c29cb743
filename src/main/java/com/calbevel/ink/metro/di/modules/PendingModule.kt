package com.calbevel.ink.metro.di.modules

import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings that the application's entry point (InkEntrypoint) names but whose implementations
 * are not in the build yet: asking for one fails with the reason. Each binding leaves this module
 * when its implementation comes in (PuzzlesServiceImpl with the puzzles).
 */
@Module
@InstallIn(SingletonComponent::class)
object PendingModule {

    @Provides
    fun providePuzzlesService(): PuzzlesService =
        throw IllegalStateException("PuzzlesService: unnamed/PuzzlesServiceImpl.kt is not in the build yet")

}
