/*
 * Enumerates three fetch states: FETCH, LOADED and MODIFIED.
 */
package unnamed;

public enum FetchState {
    FETCH,
    LOADED,
    MODIFIED;
}
