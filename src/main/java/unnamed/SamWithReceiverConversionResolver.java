/*
 * Implements SamConversionResolver by keeping the given resolvers and a cache taken from
 * storageManager.h(). The constructor only stores these two values, and the class defines no other
 * methods.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver;
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public final class SamWithReceiverConversionResolver implements SamConversionResolver {
    /**
     * Created once per instance from the storage manager passed to the constructor.
     */
    private final CacheWithNullableValues samCache;
    private final Iterable samWithReceiverResolvers;

    public SamWithReceiverConversionResolver(StorageManager storageManager, Iterable samWithReceiverResolvers) {
        Intrinsics.h(storageManager, "storageManager");
        Intrinsics.h(samWithReceiverResolvers, "samWithReceiverResolvers");
        this.samWithReceiverResolvers = samWithReceiverResolvers;
        this.samCache = storageManager.h();
    }
}
