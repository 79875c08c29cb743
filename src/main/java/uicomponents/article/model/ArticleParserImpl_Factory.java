/*
 * Assembles ArticleParserImpl for Dagger from three dependencies: a BodyTokenizer, a
 * MetadataFactory and an ArticleElementsProvider. create() stores one Provider for each, and get()
 * resolves all three and passes them in constructor order to newInstance.
 */
package uicomponents.article.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleParserImpl_Factory implements Factory<ArticleParserImpl> {
  private final Provider<BodyTokenizer> tokenizerProvider;

  private final Provider<MetadataFactory> metadataFactoryProvider;

  private final Provider<ArticleElementsProvider> articleElementsProvider;

  private ArticleParserImpl_Factory(Provider<BodyTokenizer> tokenizerProvider,
      Provider<MetadataFactory> metadataFactoryProvider,
      Provider<ArticleElementsProvider> articleElementsProvider) {
    this.tokenizerProvider = tokenizerProvider;
    this.metadataFactoryProvider = metadataFactoryProvider;
    this.articleElementsProvider = articleElementsProvider;
  }

  @Override
  public ArticleParserImpl get() {
    // Arguments are resolved left to right: the tokenizer first, then the metadata factory, then
    // the elements provider. Each call resolves all three again and builds a new parser.
    return newInstance(tokenizerProvider.get(), metadataFactoryProvider.get(), articleElementsProvider.get());
  }

  public static ArticleParserImpl_Factory create(Provider<BodyTokenizer> tokenizerProvider,
      Provider<MetadataFactory> metadataFactoryProvider,
      Provider<ArticleElementsProvider> articleElementsProvider) {
    return new ArticleParserImpl_Factory(tokenizerProvider, metadataFactoryProvider, articleElementsProvider);
  }

  // Parameter order matches the ArticleParserImpl constructor, and the three types differ, so a
  // mixed-up argument order fails to compile.
  public static ArticleParserImpl newInstance(BodyTokenizer tokenizer,
      MetadataFactory metadataFactory, ArticleElementsProvider articleElementsProvider) {
    return new ArticleParserImpl(tokenizer, metadataFactory, articleElementsProvider);
  }
}
