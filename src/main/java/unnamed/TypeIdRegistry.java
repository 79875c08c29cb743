/*
 * Gives each KClass an int id, keyed by the string that kClass.u() returns. idFor builds an
 * IdAllocator that takes the next value from the shared AtomicInteger and hands it to the abstract
 * getOrPut along with the map and key. The subclass's getOrPut decides whether the allocator runs
 * or a stored id is returned. keyFor pairs the class with its id.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

/**
 * Registry that assigns each [KClass] a unique int id taken from a shared counter.
 */
public abstract class TypeIdRegistry {
    private final ConcurrentHashMap idPerType = new ConcurrentHashMap();
    /**
     * The counter starts at 0, so the first allocated id is 0.
     */
    private final AtomicInteger counter = new AtomicInteger(0);

    public final TypeKey keyFor(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        return new TypeKey(kClass, idFor(kClass));
    }

    public final int idFor(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        ConcurrentHashMap idMap = idPerType;
        String typeName = kClass.u();
        // The key string must be non-null, or this check throws before any id is allocated.
        Intrinsics.checkNotNull(typeName);
        final class IdAllocator extends Lambda implements Function1 {
            IdAllocator() {
                super(1);
            }

            @NotNull
            public final Integer allocate(@NotNull String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // getAndIncrement returns the old value, so successive allocations give 0, 1, 2
                // and so on.
                return getCounter(TypeIdRegistry.this).getAndIncrement();
            }

            @Override
            public Object invoke(Object o) {
                return allocate((String) o);
            }
        }
        // Each call creates a new allocator; the counter advances only if getOrPut invokes it.
        return getOrPut(idMap, typeName, new IdAllocator());
    }

    protected final Collection getAllIds() {
        // These are the map's live values as a collection, not a copy.
        Collection values = idPerType.values();
        Intrinsics.checkNotNullExpressionValue(values, "idPerType.values");
        return values;
    }

    /**
     * Static accessor that the local IdAllocator class uses to reach the counter.
     */
    public static final AtomicInteger getCounter(TypeIdRegistry registry) {
        return registry.counter;
    }

    public abstract int getOrPut(ConcurrentHashMap map, String key, Function1 compute);
}
