package com.calbevel.ink.metro.di.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import au.com.obvelix.pubapps.survey.SurveyManager
import com.calbevel.ink.metro.common.utils.AndroidNetworkMonitor
import com.calbevel.ink.metro.common.utils.CustomTabsManagerImpl
import com.google.gson.Gson
import com.qualtrics.digital.Qualtrics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.NetworkMonitor
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.utils.gson
import unnamed.AndroidDeviceInfo
import unnamed.FeatureFlagModule
import unnamed.QualtricsSurveyManager

/**
 * The application-wide bindings: preferences, JSON, the device and its network, remote config and
 * feature flags, analytics, surveys and the Custom Tabs that open web pages.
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

    @Provides
    fun provideCustomTabsManager(manager: CustomTabsManagerImpl): CustomTabsManager = manager

    @Provides
    @Singleton
    fun provideDeviceInfo(@ApplicationContext context: Context): DeviceInfo = AndroidDeviceInfo(context)

    @Provides
    fun provideNetworkMonitor(monitor: AndroidNetworkMonitor): NetworkMonitor = monitor
}
