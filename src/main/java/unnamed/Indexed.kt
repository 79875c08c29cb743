/*
 * Sealed base type whose subclasses each carry an integer index.
 */
package unnamed

sealed class Indexed(val index: Int)
