/*
 * Builds EnvironmentImpl for Dagger from a SharedPrefObjectPersister. create() wraps the
 * persister's Provider, and each get() resolves it and passes it to newInstance, which calls the
 * EnvironmentImpl constructor.
 */
package uicomponents.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import uicomponents.core.utils.SharedPrefObjectPersister;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EnvironmentImpl_Factory implements Factory<EnvironmentImpl> {
  private final Provider<SharedPrefObjectPersister> sharedPrefObjectPersisterProvider;

  private EnvironmentImpl_Factory(
      Provider<SharedPrefObjectPersister> sharedPrefObjectPersisterProvider) {
    this.sharedPrefObjectPersisterProvider = sharedPrefObjectPersisterProvider;
  }

  @Override
  public EnvironmentImpl get() {
    // The persister is fetched on every call, and each get() returns a new EnvironmentImpl. Two
    // environments share a persister only if the provider returns the same one.
    return newInstance(sharedPrefObjectPersisterProvider.get());
  }

  public static EnvironmentImpl_Factory create(
      Provider<SharedPrefObjectPersister> sharedPrefObjectPersisterProvider) {
    return new EnvironmentImpl_Factory(sharedPrefObjectPersisterProvider);
  }

  public static EnvironmentImpl newInstance(SharedPrefObjectPersister sharedPrefObjectPersister) {
    return new EnvironmentImpl(sharedPrefObjectPersister);
  }
}
