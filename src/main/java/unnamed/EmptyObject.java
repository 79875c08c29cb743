/*
 * Holds one memberless shared instance; the private constructor prevents creating others.
 */
package unnamed;

public final class EmptyObject {

    public static final EmptyObject INSTANCE = new EmptyObject();

    private EmptyObject() {
    }
}
