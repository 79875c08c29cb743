package unnamed;

/**
 * Has no members; it serves only as a shared supertype.
 */
public abstract class BaseMarker {}
