/*
 * Maps the article feature's interfaces to their implementations. Each @Binds entry aliases a
 * concrete class to its interface, so its scope comes from the concrete class unless the binding
 * adds @Singleton, as NuidRepository's does. The companion object holds the @Provides methods that
 * need construction arguments: a url validator on a Retrofit builder over the shared OkHttp
 * client, the body's link processor over the environment, and a recommendations delegation for
 * each request.
 */
package com.calbevel.ink.metro.di.modules

import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import com.calbevel.ink.metro.common.ui.AlertMessageDisplayManager
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.common.utils.UrlValidator
import com.calbevel.ink.metro.common.utils.UrlValidatorImpl
import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import stub.ads.AdPolicyStandIn
import stub.ads.ArticleAdStandIn
import stub.ads.GdprPolicyStandIn
import stub.ads.VideoAdStandIn
import uicomponents.article.ads.ArticleAdManager
import uicomponents.article.ads.VideoAdManager
import uicomponents.article.instagram.InstagramManager
import uicomponents.article.instagram.OEmbedInstagramManager
import uicomponents.article.interactor.BaseArticleInteractor
import uicomponents.article.model.ArticleBodyTokenizer
import uicomponents.article.model.ArticleElementsProvider
import uicomponents.article.model.ArticleElementsProviderImpl
import uicomponents.article.model.ArticleParser
import uicomponents.article.model.ArticleParserImpl
import uicomponents.article.model.BodyTokenizer
import uicomponents.article.model.ElementFactoryProvider
import uicomponents.article.model.ElementFactoryProviderImpl
import uicomponents.article.model.MetadataFactory
import uicomponents.article.model.MetadataFactoryImpl
import uicomponents.article.utils.HtmlPostProcessor
import uicomponents.auth.interactor.UserProfileInteractor
import uicomponents.auth.interactor.UserProfileInteractorImpl
import uicomponents.common.dependencies.BaseAdPolicy
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.core.repository.NuidRepositoryImpl
import unnamed.ArticleInteractor
import unnamed.PlaceholderLinkProcessor

/**
 * The article screen's parts: article links, body parsing, link rewriting in the body and the
 * related recommendations, the member's profile, the url check and the ads (stand-ins: stubs/stub/ads).
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ArticleModule {

    /**
     * ArticleInteractor must be a BaseArticleInteractor that Hilt can construct or that has its
     * own binding.
     */
    @Binds
    abstract fun bindArticleInteractor(interactor: ArticleInteractor): BaseArticleInteractor

    @Binds
    abstract fun bindMessageDisplayManager(manager: AlertMessageDisplayManager): MessageDisplayManager

    @Binds
    abstract fun bindInstagramManager(manager: OEmbedInstagramManager): InstagramManager

    @Binds
    abstract fun bindArticleParser(parser: ArticleParserImpl): ArticleParser

    @Binds
    abstract fun bindBodyTokenizer(tokenizer: ArticleBodyTokenizer): BodyTokenizer

    @Binds
    abstract fun bindMetadataFactory(factory: MetadataFactoryImpl): MetadataFactory

    @Binds
    abstract fun bindArticleElementsProvider(provider: ArticleElementsProviderImpl): ArticleElementsProvider

    @Binds
    abstract fun bindElementFactoryProvider(provider: ElementFactoryProviderImpl): ElementFactoryProvider

    @Binds
    abstract fun bindUserProfileInteractor(interactor: UserProfileInteractorImpl): UserProfileInteractor

    /**
     * The one scoped binding here: every NuidRepository request in the singleton component gets
     * the same NuidRepositoryImpl.
     */
    @Binds
    @Singleton
    abstract fun bindNuidRepository(repository: NuidRepositoryImpl): NuidRepository

    /**
     * This and the next three bindings map the ad and GDPR interfaces to classes from stub.ads.
     * Changing the ad implementations means changing only these four lines.
     */
    @Binds
    abstract fun bindArticleAdManager(manager: ArticleAdStandIn): ArticleAdManager

    @Binds
    abstract fun bindVideoAdManager(manager: VideoAdStandIn): VideoAdManager

    @Binds
    abstract fun bindAdPolicy(policy: AdPolicyStandIn): BaseAdPolicy

    @Binds
    abstract fun bindGdprPolicy(policy: GdprPolicyStandIn): GdprPolicy

    companion object {
        /** Checks article links over the app's HTTP client; each url it gets is absolute. */
        @Provides
        fun provideUrlValidator(client: OkHttpClient): UrlValidator =
            UrlValidatorImpl(Retrofit.Builder().baseUrl(UiComponents.uicConfig.endpointName).client(client))

        /**
         * Unscoped: each injection gets a new PlaceholderLinkProcessor over the singleton
         * environment.
         */
        @Provides
        fun provideHtmlPostProcessor(environment: Environment): HtmlPostProcessor = PlaceholderLinkProcessor(environment)

        /** One per article view model, which closes it when it is cleared. */
        @Provides
        fun provideRecommendationsDelegation(): RecommendationsDelegation = RecommendationsDelegation.create(false)
    }
}
