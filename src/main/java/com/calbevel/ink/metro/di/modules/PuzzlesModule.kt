package com.calbevel.ink.metro.di.modules

import com.calbevel.ink.metro.module.puzzles.PuzzlesApi
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import uicomponents.common.base.Analytics
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import unnamed.PuzzlesServiceImpl

/**
 * The puzzles' service (InkEntrypoint hands it to the puzzles through InkApplication.getInstance):
 * the day's puzzles from the content API's GraphQL endpoint, screens and events to the app's analytics.
 */
@Module
@InstallIn(SingletonComponent::class)
object PuzzlesModule {

    @Provides
    @Singleton
    fun providePuzzlesApi(retrofit: Retrofit): PuzzlesApi = retrofit.create(PuzzlesApi::class.java)

    @Provides
    @Singleton
    fun providePuzzlesService(
        api: PuzzlesApi,
        analytics: Analytics,
        gson: Gson,
        environment: Environment,
        queryBuilder: QueryBuilder
    ): PuzzlesService = PuzzlesServiceImpl(api, analytics, gson, environment, queryBuilder)
}
