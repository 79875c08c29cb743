package unnamed;

import java.util.Map;

/**
 * Useful wrappers for classes extending java.util.Map
 */
abstract class MapWrappers {
	/**
	 * Shortcut method for wrapping classes implementing java.util.Map
	 * @param map Map to wrap
	 * @return Wrapped map
	 */
	static WrappedMap wrap(Map map) {
		// Each call builds a new WrappedMap around the given map.
		return new WrappedMap(map);
	}
}
