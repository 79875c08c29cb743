/*
 * Builds ArticleBodyTokenizer objects for Dagger: get() pulls an ElementFactoryProvider from the
 * held provider on every call and passes it to newInstance, which calls the constructor.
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
public final class ArticleBodyTokenizer_Factory implements Factory<ArticleBodyTokenizer> {
  private final Provider<ElementFactoryProvider> elementFactoryProvider;

  private ArticleBodyTokenizer_Factory(Provider<ElementFactoryProvider> elementFactoryProvider) {
    this.elementFactoryProvider = elementFactoryProvider;
  }

  @Override
  public ArticleBodyTokenizer get() {
    // Nothing is cached here, so two get() calls return two separate tokenizers.
    return newInstance(elementFactoryProvider.get());
  }

  public static ArticleBodyTokenizer_Factory create(
      Provider<ElementFactoryProvider> elementFactoryProvider) {
    return new ArticleBodyTokenizer_Factory(elementFactoryProvider);
  }

  // Callers that already hold an ElementFactoryProvider can use this to build a tokenizer without
  // going through a provider.
  public static ArticleBodyTokenizer newInstance(
      ElementFactoryProvider elementFactoryProvider) {
    return new ArticleBodyTokenizer(elementFactoryProvider);
  }
}
