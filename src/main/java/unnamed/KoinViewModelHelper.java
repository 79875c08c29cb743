/*
 * Resolves a view model through an AndroidX ViewModelProvider backed by a Koin-aware factory. The
 * store key comes from an explicit key if one is given. Otherwise it is built from the qualifier
 * plus the class's canonical name.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;

public abstract class KoinViewModelHelper {
  /**
   * An explicit key always wins. Without one, no qualifier yields null, and a qualifier yields its
   * value plus "_" and the class name. For example, qualifier "main" with class name "a.B" gives
   * "main_a.B".
   */
  public static final String buildInstanceKey(Qualifier qualifier, String key, String className) {
    if (key == null) {
      if (qualifier == null) {
        return null;
      }
      StringBuilder builder = new StringBuilder().append(qualifier.getValue());
      String suffix;
      // The suffix is empty only when className is null, leaving just the qualifier value.
      if (className == null || (suffix = "_" + className) == null) {
        suffix = "";
      }
      return builder.append(suffix).toString();
    }
    return key;
  }

  public static final ViewModelInstance resolveViewModel(KClass vmClass, ViewModelStore viewModelStore, String key, CreationExtras extras, Qualifier qualifier, KoinScope scope, Function0 keyOverride) {
    Intrinsics.checkNotNullParameter(vmClass, "vmClass");
    Intrinsics.checkNotNullParameter(viewModelStore, "viewModelStore");
    Intrinsics.checkNotNullParameter(extras, "extras");
    Intrinsics.checkNotNullParameter(scope, "scope");
    ViewModelProviderFactory factory = new ViewModelProviderFactory(vmClass, scope, qualifier, keyOverride);
    ViewModelProvider provider = ViewModelProvider.Companion.create(viewModelStore, factory, extras);
    ClassKeyResolver resolver = ClassKeyResolver.INSTANCE;
    String canonicalName = resolver.canonicalName(vmClass);
    // When the resolver gives no canonical name, a fallback name is used, so a qualified key still
    // carries a class part.
    if (canonicalName == null) {
      canonicalName = DefaultKeyFactory.fallbackName(resolver, vmClass);
    }
    String instanceKey = buildInstanceKey(qualifier, key, canonicalName);
    // A null key makes the provider use its default key for the class. Distinct non-null keys let
    // several instances of one class live in the same store.
    return instanceKey != null ? provider.get(instanceKey, vmClass) : provider.get(vmClass);
  }

  // Applies default values to the arguments whose bits are set in the mask.
  public static ViewModelInstance resolveViewModel$default(KClass vmClass, ViewModelStore viewModelStore, String key, CreationExtras extras, Qualifier qualifier, KoinScope scope, Function0 keyOverride, int mask, Object unused) {
    // Mask bit 4 replaces key with null, bit 0x10 replaces qualifier and bit 0x40 replaces
    // keyOverride. For example, mask 0x14 passes null for both key and qualifier.
    return resolveViewModel(vmClass, viewModelStore, (mask & 4) != 0 ? null : key, extras,
        (mask & 0x10) != 0 ? null : qualifier, scope, (mask & 0x40) != 0 ? null : keyOverride);
  }
}
