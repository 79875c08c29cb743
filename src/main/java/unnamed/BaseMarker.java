/*
 * Empty abstract class with no fields or methods for subclasses to inherit.
 */
package unnamed;

public abstract class BaseMarker {
}
