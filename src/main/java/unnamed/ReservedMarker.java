package unnamed;

/**
 * Empty abstract class with no state or behavior to keep in step.
 */
public abstract class ReservedMarker {}
