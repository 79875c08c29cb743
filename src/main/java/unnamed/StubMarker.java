package unnamed;

/**
 * Abstract and empty, so it can only be subclassed.
 */
public abstract class StubMarker {}
