/*
 * Reading helpers over an InputStreamReader: skipping a fixed count, reading one value, reading a
 * zero-terminated string and reading a little-endian 16-bit value. Each helper except the
 * single-value read throws IOException when the reader supplies too little.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import kotlin.jvm.internal.Intrinsics;

public abstract class StreamReaders {
    /**
     * Makes one skip call and throws if it skipped any other count, reporting both numbers.
     */
    public static final void skipFully(InputStreamReader reader, long bytes) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        long skipped = reader.skip(bytes);
        if (skipped != bytes) {
            throw new IOException("Skip failed (" + skipped + " instead of " + bytes + ")");
        }
    }

    public static final byte readByte(InputStreamReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        return (byte) reader.read();
    }

    public static final String readNullTerminatedString(InputStreamReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        StringBuilder builder = new StringBuilder();
        // Reads one char at a time until a char 0. The terminator is not kept, so a, b, 0 yields
        // "ab".
        char[] buffer = new char[1];
        while (true) {
            if (reader.read(buffer, 0, buffer.length) != 1) {
                throw new IOException("Unexpected end of null-terminated string");
            }
            char c = buffer[0];
            if (c != 0) {
                builder.append(c);
            } else {
                return builder.toString();
            }
        }
    }

    public static final short readShortLe(InputStreamReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "<this>");
        char[] buffer = new char[2];
        if (reader.read(buffer, 0, buffer.length) != 2) {
            throw new IOException("16-bit value incomplete");
        }
        // The first char is the low byte: 0x34 then 0x12 gives 0x1234.
        return (short) (buffer[0] | (buffer[1] << 8));
    }
}
