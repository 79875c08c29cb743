/*
 * Creates ElementFactoryProviderImpl, which takes no dependencies, so the factory holds no state
 * and one shared factory serves every caller.
 */
package uicomponents.article.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ElementFactoryProviderImpl_Factory implements Factory<ElementFactoryProviderImpl> {
  @Override
  public ElementFactoryProviderImpl get() {
    return newInstance();
  }

  public static ElementFactoryProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ElementFactoryProviderImpl newInstance() {
    return new ElementFactoryProviderImpl();
  }

  // The JVM initialises INSTANCE the first time create() touches this holder class, lazily and
  // thread-safely, without explicit locking.
  private static final class InstanceHolder {
    static final ElementFactoryProviderImpl_Factory INSTANCE = new ElementFactoryProviderImpl_Factory();
  }
}
