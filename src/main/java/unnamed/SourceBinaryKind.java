/*
 * Enum with two constants, SOURCE and BINARY, whose ordinals are 0 and 1.
 */
package unnamed;

public enum SourceBinaryKind {
    SOURCE,
    BINARY;

}
