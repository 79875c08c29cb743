/*
 * Declares an abstract subclass of PlaceholderRoot that adds no members of its own.
 */
package unnamed;

public abstract class PlaceholderBase extends PlaceholderRoot {
}
