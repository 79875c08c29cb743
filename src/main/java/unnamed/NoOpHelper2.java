/*
 * Provides a static method whose body is empty, so calling it has no effect.
 */
package unnamed;

public abstract class NoOpHelper2 {
    public static void doNothing() {
    }
}
