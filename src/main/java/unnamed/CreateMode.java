/*
 * Lists three creation modes, and this declaration order fixes their ordinal values.
 */
package unnamed;

public enum CreateMode {
    CREATE,
    CREATE_NOT_EXISTS,
    DROP_CREATE
}
