/*
 * Produces MetadataFactoryImpl objects for Dagger from a DeviceInfo and a MetroErrorUtil. create()
 * captures a Provider for each, and every get() call resolves both, device info first, then builds
 * a new MetadataFactoryImpl through newInstance.
 */
package uicomponents.article.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.MetroErrorUtil;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MetadataFactoryImpl_Factory implements Factory<MetadataFactoryImpl> {
  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<MetroErrorUtil> metroErrorUtilProvider;

  private MetadataFactoryImpl_Factory(Provider<DeviceInfo> deviceInfoProvider,
      Provider<MetroErrorUtil> metroErrorUtilProvider) {
    this.deviceInfoProvider = deviceInfoProvider;
    this.metroErrorUtilProvider = metroErrorUtilProvider;
  }

  @Override
  public MetadataFactoryImpl get() {
    // Both providers are queried on each call, so this factory never holds a DeviceInfo or
    // MetroErrorUtil itself, only the means to obtain them.
    return newInstance(deviceInfoProvider.get(), metroErrorUtilProvider.get());
  }

  public static MetadataFactoryImpl_Factory create(Provider<DeviceInfo> deviceInfoProvider,
      Provider<MetroErrorUtil> metroErrorUtilProvider) {
    return new MetadataFactoryImpl_Factory(deviceInfoProvider, metroErrorUtilProvider);
  }

  // Builds the object directly when both dependencies are already at hand.
  public static MetadataFactoryImpl newInstance(DeviceInfo deviceInfo,
      MetroErrorUtil metroErrorUtil) {
    return new MetadataFactoryImpl(deviceInfo, metroErrorUtil);
  }
}
