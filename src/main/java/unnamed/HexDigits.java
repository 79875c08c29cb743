/*
 * Converts one hexadecimal character, upper or lower case, to its value 0 to 15; for example, 'C'
 * becomes 12.
 */
package unnamed;

public abstract class HexDigits {
    public static final int digitToInt(char c) {
        return parseDigit(c);
    }

    private static final int parseDigit(char c) {
        // ':' is the character right after '9', and 'g' and 'G' come right after 'f' and 'F', so
        // these bounds are exclusive.
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return (c - 'a') + 10;
        }
        if ('A' <= c && c < 'G') {
            return (c - 'A') + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}
