/*
 * Enumerates three save outcomes: none, save or delete.
 */
package unnamed;

public enum SaveAction {
    NONE,
    SAVE,
    DELETE
}
