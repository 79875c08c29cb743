package unnamed;

/**
 * Abstract with no members, so it cannot be instantiated.
 */
public abstract class EmptyMarker {}
