/*
 * Declares an empty abstract base type that has no fields, methods or behaviour of its own.
 */
package unnamed;

public abstract class AbstractMarker4 {
}
