package unnamed;

/**
 * Abstract and empty, so it cannot be instantiated directly. It has no members for subclasses to
 * inherit.
 */
public abstract class ReservedBase {}
