/*
 * Puts a strong and a weak memory cache behind one lookup, sharing a reference counter that is
 * updated on each hit; all three are set once in the constructor.
 */
package unnamed;

import tv.melsadex.coil.bitmap.BitmapReferenceCounter;
import tv.melsadex.coil.memory.MemoryCache;
import tv.melsadex.coil.memory.RealMemoryCache;
import tv.melsadex.coil.memory.StrongMemoryCache;
import tv.melsadex.coil.memory.WeakMemoryCache;

public final class MemoryCacheChain {
    private final BitmapReferenceCounter referenceCounter;
    private final StrongMemoryCache strongCache;
    private final WeakMemoryCache weakCache;

    public MemoryCacheChain(BitmapReferenceCounter referenceCounter, StrongMemoryCache strongMemoryCache, WeakMemoryCache weakMemoryCache) {
        this.referenceCounter = referenceCounter;
        this.strongCache = strongMemoryCache;
        this.weakCache = weakMemoryCache;
    }

    // Looks up the strong cache first, then the weak one; a hit bumps the bitmap's reference count.
    public final RealMemoryCache.Value getCachedValue(MemoryCache.Key key) {
        // A null key returns null before either cache or the counter is touched.
        if (key == null) {
            return null;
        }
        RealMemoryCache.Value value = this.strongCache.b(key);
        // The weak tier is read only after a strong miss, so a key held in both tiers yields the
        // strong entry.
        if (value == null) {
            value = this.weakCache.b(key);
        }
        // A miss in both tiers leaves the counter unchanged and returns null.
        if (value != null) {
            this.referenceCounter.c(value.b());
        }
        return value;
    }
}
