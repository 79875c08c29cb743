package com.calbevel.ink.metro.di.modules

import android.content.Context
import com.calbevel.ink.metro.module.puzzles.PuzzlesApi
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import uicomponents.common.base.Analytics
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.network.GraphQLConverter
import uicomponents.core.network.QueryBuilder
import uicomponents.core.network.RetrofitExceptionWrapper
import uicomponents.core.network.TransformedExceptionCallAdapterFactory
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
    fun providePuzzlesApi(@ApplicationContext context: Context, client: OkHttpClient, gson: Gson): PuzzlesApi =
        Retrofit.Builder()
            .baseUrl(UiComponents.uicConfig.endpointName)
            .client(client)
            .addConverterFactory(GraphQLConverter.create(gson, context))
            .addCallAdapterFactory(TransformedExceptionCallAdapterFactory(RetrofitExceptionWrapper(context)))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PuzzlesApi::class.java)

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
