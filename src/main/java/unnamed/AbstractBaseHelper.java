/*
 * Declares an empty abstract base type with no fields, methods or constructor logic.
 */
package unnamed;

public abstract class AbstractBaseHelper {
}
