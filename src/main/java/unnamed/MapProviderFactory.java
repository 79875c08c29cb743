/*
 * Wraps a map with MapWrappers.wrap, null-checks the result, then casts it.
 */
package unnamed;

import dagger.internal.Factory;

import java.util.Map;

public abstract class MapProviderFactory implements Factory {
  public static WrappedMap fromMap(Map map) {
    return (WrappedMap) Checks.checkNotNull2(MapWrappers.wrap(map));
  }
}
