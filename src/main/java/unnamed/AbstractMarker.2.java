package unnamed;

/**
 * It has no members. It cannot be instantiated and can only be subclassed.
 */
public abstract class AbstractMarker {
}
