package com.calbevel.ink.metro.di.modules

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.FirebaseTrackers
import au.com.obvelix.pubapps.analytics.tracker.Ipsos
import au.com.obvelix.pubapps.analytics.tracker.LoggingTrackers
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.audio.di.AudioBridge
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import au.com.obvelix.pubapps.survey.SurveyManager
import com.calbevel.ink.metro.common.utils.AndroidNetworkMonitor
import com.calbevel.ink.metro.common.utils.AppAnalytics
import com.calbevel.ink.metro.common.utils.AppAudioContract
import com.calbevel.ink.metro.common.utils.CustomTabsManagerImpl
import com.calbevel.ink.metro.common.utils.PrefsPriceChangeManager
import com.calbevel.ink.metro.survey.SurveyInteractor
import com.calbevel.ink.metro.survey.SurveyInteractorImpl
import com.google.gson.Gson
import com.qualtrics.digital.Qualtrics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.NetworkMonitor
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.utils.gson
import uicomponents.common.priceChange.PriceChangeManager
import unnamed.AnalyticsKeys
import unnamed.AndroidDeviceInfo
import unnamed.DefaultNewsConfigInteractor
import unnamed.NewsConfigInteractor
import unnamed.AndroidMetroErrorUtil
import unnamed.EventBus
import unnamed.FeatureFlagModule
import unnamed.QualtricsSurveyManager

/**
 * The application-wide bindings: preferences, JSON, the device and its network, remote config and
 * feature flags, error texts, the event bus, analytics, surveys, the Custom Tabs that open web
 * pages and the app's side of the audio module.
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

    /**
     * The tracker hub and its trackers: the log, Firebase Analytics (disabled without a Firebase
     * app id, so it sends nothing) and Ipsos (whose SDK stand-in uploads nothing).
     */
    @Provides
    @Singleton
    fun provideAnalytics(): Analytics = Analytics(
        listOf(
            LoggingTrackers.LoggingTracker(Tracker.TrackerType.Global, Log.DEBUG),
            FirebaseTrackers.FirebaseTracker(null),
            Ipsos.IpsosTracker<AnalyticsKeys>(true, true, Ipsos.Config(), null),
        ),
        null,
        null
    )

    /** The screens' analytics, over the tracker hub. */
    @Provides
    fun provideAppAnalytics(analytics: AppAnalytics): uicomponents.common.base.Analytics = analytics

    @Provides
    fun provideScreenAnalytics(analytics: AppAnalytics): unnamed.Analytics = analytics

    /** The application's coroutine scope: work that outlives a screen. */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Provides
    @Singleton
    fun provideSurveyManager(): SurveyManager =
        Qualtrics.instance().let { QualtricsSurveyManager(it, it.properties) }

    @Provides
    fun provideSurveyInteractor(interactor: SurveyInteractorImpl): SurveyInteractor = interactor

    @Provides
    fun provideCustomTabsManager(manager: CustomTabsManagerImpl): CustomTabsManager = manager

    @Provides
    @Singleton
    fun provideDeviceInfo(@ApplicationContext context: Context): DeviceInfo = AndroidDeviceInfo(context)

    @Provides
    fun provideNetworkMonitor(monitor: AndroidNetworkMonitor): NetworkMonitor = monitor

    @Provides
    fun provideAudioContract(contract: AppAudioContract): AudioBridge.Contract = contract

    /** The app-wide event bus that screens and repositories post to. */
    @Provides
    @Singleton
    fun provideEventBus(): EventBus = EventBus()

    @Provides
    @Singleton
    fun provideMetroErrorUtil(@ApplicationContext context: Context): MetroErrorUtil = AndroidMetroErrorUtil(context)

    @Provides
    fun provideNewsConfigInteractor(interactor: DefaultNewsConfigInteractor): NewsConfigInteractor = interactor

    @Provides
    fun providePriceChangeManager(manager: PrefsPriceChangeManager): PriceChangeManager = manager
}
