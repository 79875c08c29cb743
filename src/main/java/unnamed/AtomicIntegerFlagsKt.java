package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicIntegerFlagsKt {
    // Returns 0 if the flag was already set, otherwise the new value after setting it.
    public static final int setFlagIfAbsent(AtomicInteger atomicInteger, int flag) {
        Intrinsics.checkNotNullParameter(atomicInteger, "<this>");
        int current;
        int updated;
        do {
            current = atomicInteger.get();
            if ((current & flag) != 0) {
                // Returns 0 if any bit of the flag is already set, not only if all of them are.
                return 0;
            }
            updated = current | flag;
        } while (!atomicInteger.compareAndSet(current, updated));
        return updated;
    }
}
