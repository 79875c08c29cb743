/*
 * Joins strings into one byte array with one byte per char. It first sums the lengths to size the
 * array exactly, then copies. For example, {"ab", "c"} gives 3 bytes.
 */
package unnamed;

public abstract class ByteStrings {
    public static final byte[] concatToBytes(final String[] strings) {
        Intrinsics.h(strings, "strings");
        int n = 0;
        for (final String s : strings) {
            n += s.length();
        }
        final byte[] array = new byte[n];
        int n2 = 0;
        for (final String s2 : strings) {
            for (int length = s2.length(), j = 0; j < length; ++j) {
                // The cast keeps only the low 8 bits of each char, so a char above 255 does not
                // round-trip.
                array[n2] = (byte) s2.charAt(j);
                ++n2;
            }
        }
        return array;
    }
}
