/*
 * Declares two ordering constants, ASC and DESC, which carry no extra state.
 */
package unnamed;

public enum SortOrder {
    ASC,
    DESC
}
