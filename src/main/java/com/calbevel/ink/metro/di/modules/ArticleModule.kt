package com.calbevel.ink.metro.di.modules

import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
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
import uicomponents.core.network.Environment
import unnamed.ArticleInteractor
import unnamed.PlaceholderLinkProcessor

/**
 * The article screen's parts: article links, body parsing, link rewriting in the body and the
 * related recommendations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class ArticleModule {

    @Binds
    abstract fun bindArticleInteractor(interactor: ArticleInteractor): BaseArticleInteractor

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

    companion object {
        @Provides
        fun provideHtmlPostProcessor(environment: Environment): HtmlPostProcessor = PlaceholderLinkProcessor(environment)

        /** One per article view model, which closes it when it is cleared. */
        @Provides
        fun provideRecommendationsDelegation(): RecommendationsDelegation = RecommendationsDelegation.create(false)
    }
}
