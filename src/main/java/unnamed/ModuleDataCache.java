/*
 * Keeps one ModuleData per class loader of a given class in a shared concurrent map. Values are
 * held through weak references, so a value that has been garbage-collected is rebuilt on the next
 * lookup. A stale entry is removed before the new value is stored.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class ModuleDataCache {
    /**
     * Maps ClassLoaderKey to a WeakReference of ModuleData and is shared by every caller on every
     * thread.
     */
    private static final ConcurrentMap cache = new ConcurrentHashMap();

    public static final ModuleData getModuleData(Class clazz) {
        Intrinsics.checkNotNullParameter(clazz, "<this>");
        ClassLoader classloader = ClassLoaders.getClassLoader(clazz);
        ClassLoaderKey key = new ClassLoaderKey(classloader);
        WeakReference eagerHit = (WeakReference) cache.get(key);
        if (eagerHit != null) {
            ModuleData hit = (ModuleData)eagerHit.get();
            if (hit != null) {
                return hit;
            }

            // The two-argument remove deletes the entry only while it still holds this dead
            // reference, so a live value stored meanwhile by another thread is kept.
            cache.remove(key, eagerHit);
        }

        ModuleData data = ModuleData.Companion.create(classloader);

        try {
            // Retry until either our value is stored or a still-live cached value is found
            while(true) {
                // When threads race, putIfAbsent lets one of them store its value. The others
                // receive the winner's reference and return that, and their own freshly built data
                // is dropped.
                eagerHit = (WeakReference) cache.putIfAbsent(key, new WeakReference(data));
                if (eagerHit == null) {
                    return data;
                } else {
                    ModuleData hit = (ModuleData)eagerHit.get();
                    if (hit != null) {
                        return hit;
                    }

                    cache.remove(key, eagerHit);
                }
            }
        } finally {
            // Runs on every exit from the loop, including returns, once the key has served all its
            // map lookups.
            key.clear(null);
        }
    }
}
