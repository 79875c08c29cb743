/*
 * Empty abstract class with no members; being abstract, it cannot be instantiated itself.
 */
package unnamed;

public abstract class AbstractEmptyMarker {
}
