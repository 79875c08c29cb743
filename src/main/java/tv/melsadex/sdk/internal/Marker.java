/*
 * Declares an empty interface with no methods, usable as a type tag.
 */
package tv.melsadex.sdk.internal;

public interface Marker {}
