/*
 * Adapts LazyValue by passing its storage manager and compute function straight to the superclass,
 * and overrides isEmpty so it always returns false.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public final class LazyStorageValue extends LazyValue {
    public LazyStorageValue(StorageManager storageManager, Function0 compute) {
        super(storageManager, compute);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
