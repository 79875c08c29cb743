package com.calbevel.ink.metro.di.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import au.com.obvelix.pubapps.survey.SurveyManager
import com.google.gson.Gson
import com.qualtrics.digital.Qualtrics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.utils.gson
import unnamed.FeatureFlagModule
import unnamed.QualtricsSurveyManager

/**
 * The application-wide bindings: preferences, JSON, remote config and feature flags,
 * analytics and surveys.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /** The model layer's Gson, so stored objects are read back with the same type adapters. */
    @Provides
    fun provideGson(): Gson = gson

    @Provides
    @Singleton
    fun provideSharedPrefObjectPersister(sharedPreferences: SharedPreferences, gson: Gson): SharedPrefObjectPersister =
        SharedPrefObjectPersister(sharedPreferences, gson)

    @Provides
    @Singleton
    fun provideRemoteConfig(): RemoteConfig = FeatureFlagModule().provideRemoteConfig()

    @Provides
    @Singleton
    fun provideFeatureFlagManager(sharedPreferences: SharedPreferences, remoteConfig: RemoteConfig): FeatureFlagManager =
        FeatureFlagModule().createFeatureFlagManager(sharedPreferences, remoteConfig)

    /** The tracker hub; no tracker reports anywhere in this build. */
    @Provides
    @Singleton
    fun provideAnalytics(): Analytics = Analytics(emptyList(), null, null)

    @Provides
    @Singleton
    fun provideSurveyManager(): SurveyManager =
        Qualtrics.instance().let { QualtricsSurveyManager(it, it.properties) }
}
