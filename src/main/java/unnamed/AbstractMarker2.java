/*
 * Empty abstract class: it holds no state or behaviour and cannot itself be instantiated.
 */
package unnamed;

public abstract class AbstractMarker2 {
}
