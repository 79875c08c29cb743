/*
 * Wires push notification handling into the singleton graph. Notifications and links pass through
 * one NotificationRouter that shares the app-wide ActivityLifeCycleHelper. Topic data comes from a
 * SharedPreferences-backed local source and a RemoteConfig-backed remote source, both feeding
 * MessagingTopicRepository. TopicSubscriptionUpdater carries subscription changes from that
 * repository to the CloudMessagingClient, with Network. The categories use case wraps the
 * repository and the updater together.
 */
package com.calbevel.ink.metro.di.modules

import android.content.Context
import android.content.SharedPreferences
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.obvelix.pubapps.messagingcategories.data.remote.RemoteMessagingTopicDataSource
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import stub.messaging.TopicMessagingStandIn
import uicomponents.common.dependencies.ActivityLifeCycleHelper
import unnamed.AppLifecycleHelper
import unnamed.DefaultNotificationRouter
import unnamed.LocalMessagingTopicDataSource
import unnamed.MessagingSettingChangeHandler
import unnamed.NotificationSettingUseCase
import unnamed.PushNotificationCategoriesUseCase
import unnamed.ToggleTopicUseCase
import unnamed.TopicSubscriptionUpdater

/**
 * Push notifications and links: routing them into the app, and the notification topics with
 * their stored and remote lists and subscriptions.
 */
@Module
@InstallIn(SingletonComponent::class)
object NotificationModule {

    /**
     * Built once from the application context; the router below receives this same instance.
     */
    @Provides
    @Singleton
    fun provideActivityLifeCycleHelper(@ApplicationContext context: Context): ActivityLifeCycleHelper =
        AppLifecycleHelper(context)

    /**
     * Singleton, so every notification or link is routed through one router instance.
     */
    @Provides
    @Singleton
    fun provideNotificationRouter(
        lifeCycleHelper: ActivityLifeCycleHelper,
        @ApplicationContext context: Context,
        analytics: Analytics,
    ): NotificationRouter = DefaultNotificationRouter(lifeCycleHelper, context, analytics)

    /**
     * Network.create runs once; each updater receives this shared instance.
     */
    @Provides
    @Singleton
    fun provideNetwork(@ApplicationContext context: Context): Network = Network.create(context)

    /**
     * Stores topic lists in the SharedPreferences instance the graph supplies.
     */
    @Provides
    @Singleton
    fun provideLocalMessagingTopicDataSource(preferences: SharedPreferences): LocalMessagingTopicDataSource =
        LocalMessagingTopicDataSource(preferences)

    /**
     * The remote data source is created inline from RemoteConfig, so it has no binding of its own.
     * The repository is one instance shared by the updater, the use case and the change handler.
     */
    @Provides
    @Singleton
    fun provideMessagingTopicRepository(
        local: LocalMessagingTopicDataSource,
        remoteConfig: RemoteConfig,
    ): MessagingTopicRepository = MessagingTopicRepository.create(local, RemoteMessagingTopicDataSource(remoteConfig))

    /** The cloud messaging service cannot be reached here: topics go to its stand-in. */
    @Provides
    @Singleton
    fun provideCloudMessagingClient(): CloudMessagingClient = TopicMessagingStandIn

    /**
     * Unscoped, so each injection makes a new updater, but its repository, client and network are
     * singletons.
     */
    @Provides
    fun provideTopicSubscriptionUpdater(
        repository: MessagingTopicRepository,
        cloudMessagingClient: CloudMessagingClient,
        network: Network,
    ): TopicSubscriptionUpdater = TopicSubscriptionUpdater(repository, cloudMessagingClient, network)

    /**
     * The one updater injected here goes to both ToggleTopicUseCase and
     * MessagingSettingChangeHandler. The same repository goes to the use case and the handler, so
     * topic toggles and setting changes act through shared collaborators.
     */
    @Provides
    fun providePushNotificationCategoriesUseCase(
        repository: MessagingTopicRepository,
        updater: TopicSubscriptionUpdater,
    ): PushNotificationCategoriesUseCase = PushNotificationCategoriesUseCase(
        repository,
        ToggleTopicUseCase(updater),
        NotificationSettingUseCase(MessagingSettingChangeHandler(repository, updater)),
    )
}
