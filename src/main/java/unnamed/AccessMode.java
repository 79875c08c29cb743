/*
 * Enumerates two access levels, read-only and mutable, as constants with no extra data.
 */
package unnamed;

public enum AccessMode {
  READ_ONLY,
  MUTABLE
}
