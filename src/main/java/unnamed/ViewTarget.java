/*
 * Three named constants for views a caller can target. The enum carries no fields or methods.
 */
package unnamed;

public enum ViewTarget {
    PARENT_VIEW, 
    OBSTRUCTION_VIEW, 
    UNDERLYING_VIEW
}
