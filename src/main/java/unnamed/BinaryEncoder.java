/*
 * Serializes a BinaryMessage into one byte array in a fixed order. First come name and value as
 * zero-terminated strings, then first and second as 8-byte big-endian longs, then the raw payload.
 * The buffer and stream are shared by all calls, so encode calls on one instance must not overlap.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BinaryEncoder {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
    private final DataOutputStream stream;

    public BinaryEncoder() {
        stream = new DataOutputStream(buffer);
    }

    private static void writeNullTerminatedString(DataOutputStream stream, String text) throws IOException {
        // writeBytes keeps only the low byte of each char, so characters above 255 lose their high
        // bits. A 0 char inside the text would end the string early for a reader.
        stream.writeBytes(text);
        stream.writeByte(0);
    }

    public byte[] encode(BinaryMessage message) {
        // Without the reset, each result would also hold the bytes of every earlier message.
        buffer.reset();
        try {
            writeNullTerminatedString(stream, message.name);
            String value = message.value;
            // A null value is written as an empty string, which is just the single 0 terminator.
            String text = value == null ? "" : value;
            writeNullTerminatedString(stream, text);
            stream.writeLong(message.first);
            stream.writeLong(message.second);
            stream.write(message.payload);
            stream.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
