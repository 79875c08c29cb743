/*
 * Declares a public abstract class with no members or behavior.
 */
package unnamed;

public abstract class AbstractPlaceholderB {
}
