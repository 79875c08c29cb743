/*
 * Abstract holder of a static initialize method whose body does nothing.
 */
package unnamed;

public abstract class StartupInitializer {

    public static void initialize() {
    }
}
