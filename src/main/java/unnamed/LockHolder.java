/*
 * Keeps one shared object that code can synchronize on.
 */
package unnamed;

public abstract class LockHolder {
    private static final Object LOCK = new Object();

    public static final Object getLock() {
        return LOCK;
    }
}
