/*
 * Empty abstract class with no members, so subclasses inherit nothing.
 */
package unnamed;

public abstract class AbstractBase2 {}
