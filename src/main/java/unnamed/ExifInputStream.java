/*
 * Wraps a JPEG stream and splices a fixed EXIF segment carrying a chosen orientation byte in right
 * after the source's first two bytes. One position counter drives both read methods. Positions 0
 * and 1 come from the wrapped stream, positions 2 to EXIF_SEGMENT_END - 1 come from EXIF_HEADER,
 * and position EXIF_SEGMENT_END yields the orientation. Every later position reads the wrapped
 * stream again, which resumes at its own third byte. Mark and reset are refused because the
 * counter cannot be rewound.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Rewrite the EXIF orientation value in a JPEG image.
 */
public final class ExifInputStream extends FilterInputStream {

    private static final byte[] EXIF_HEADER = new byte[]{
            (byte) 0xFF, (byte) 0xE1,
            // Chunk size
            0x00, 0x1C,
            'E', 'x', 'i', 'f', 0x00, 0x00,
            // Endian
            'M', 'M', 0x00, 0x00,
            0x00, 0x00, 0x00, 0x08,

            0x00, 0x01, 0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 0x01, 0x00
    };

    private static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;

    /**
     * Position of the orientation value: the SOI marker (2 bytes) followed by the header.
     */
    private static final int EXIF_SEGMENT_END = 2 + EXIF_HEADER_LENGTH;

    /**
     * Stored as a byte, so -1 becomes 0xFF and read() returns it as 255.
     */
    private final byte orientation;
    /**
     * Counts the bytes handed to the caller so far, including the injected ones, and decides which
     * source each read uses.
     */
    private int position;

    public ExifInputStream(InputStream is, int requestedRotation) {
        super(is);
        // Accepts -1 through 8; any other value fails before a byte is read.
        if (requestedRotation < -1 || requestedRotation > 8) {
            throw new IllegalArgumentException(
                    "Cannot add invalid orientation: " + requestedRotation);
        }
        this.orientation = (byte) requestedRotation;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        final int value;
        if (position < 2 || position > EXIF_SEGMENT_END) {
            value = super.read();
        } else if (position == EXIF_SEGMENT_END) {
            value = orientation & 0xFF;
        } else {
            // SOI has been read
            value = EXIF_HEADER[position - 2] & 0xFF;
        }

        // A -1 at end of input leaves the counter unchanged.
        if (value != -1) {
            position++;
        }
        return value;
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        // Advances only by the count the wrapped stream reports as skipped.
        if (skipped > 0) {
            position = (int) (position + skipped);
        }
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read; // The number of bytes actually read.
        if (position > EXIF_SEGMENT_END) {
            read = super.read(buffer, byteOffset, byteCount);
        } else if (position == EXIF_SEGMENT_END) {
            // Delivers just the orientation byte in this call, whatever byteCount is, so the next
            // call starts on the wrapped stream.
            read = 1;
            buffer[byteOffset] = orientation;
        } else {
            // position is before the orientation value
            if (position < 2) {
                // Reads no further than the two leading bytes, so the following call switches to
                // the header.
                read = super.read(buffer, byteOffset, 2 - position);
            } else {
                // Copies the rest of the header, clipped to the caller's count. For example, at
                // position 2 with byteCount 4, header bytes 0 to 3 are copied and the position
                // becomes 6.
                read = Math.min(EXIF_SEGMENT_END - position, byteCount);
                System.arraycopy(EXIF_HEADER, position - 2, buffer, byteOffset, read);
            }
        }
        if (read > 0) {
            position += read;
        }
        return read;
    }

}
