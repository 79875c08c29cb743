/*
 * Empty abstract class with no members. It can only be subclassed and carries no state or
 * behaviour.
 */
package unnamed;

public abstract class Marker3 {
}
