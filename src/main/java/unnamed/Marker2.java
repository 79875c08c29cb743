/*
 * Declares an empty abstract class with no declared members.
 */
package unnamed;

public abstract class Marker2 {
}
