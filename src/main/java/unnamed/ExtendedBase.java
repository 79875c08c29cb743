/*
 * Abstract subtype of AbstractBase that adds no members.
 */
package unnamed;

abstract class ExtendedBase extends AbstractBase {}
