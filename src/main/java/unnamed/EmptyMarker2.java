/*
 * Abstract class with no members that can only serve as a supertype.
 */
package unnamed;

public abstract class EmptyMarker2 {
}
