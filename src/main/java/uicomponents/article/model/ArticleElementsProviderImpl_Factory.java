/*
 * Supplies ArticleElementsProviderImpl objects to Dagger: create() wraps a Provider of
 * ElementFactoryProvider, and each get() resolves that provider and hands the result to
 * newInstance, which runs the constructor.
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
public final class ArticleElementsProviderImpl_Factory implements Factory<ArticleElementsProviderImpl> {
  private final Provider<ElementFactoryProvider> elementFactoryProvider;

  private ArticleElementsProviderImpl_Factory(
      Provider<ElementFactoryProvider> elementFactoryProvider) {
    this.elementFactoryProvider = elementFactoryProvider;
  }

  @Override
  public ArticleElementsProviderImpl get() {
    // The dependency is resolved when get() runs, not when create() runs, so create() can be
    // called before the ElementFactoryProvider binding is able to produce a value.
    return newInstance(elementFactoryProvider.get());
  }

  public static ArticleElementsProviderImpl_Factory create(
      Provider<ElementFactoryProvider> elementFactoryProvider) {
    return new ArticleElementsProviderImpl_Factory(elementFactoryProvider);
  }

  public static ArticleElementsProviderImpl newInstance(
      ElementFactoryProvider elementFactoryProvider) {
    return new ArticleElementsProviderImpl(elementFactoryProvider);
  }
}
