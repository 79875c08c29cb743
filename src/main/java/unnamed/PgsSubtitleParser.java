/*
 * Turns a block of bitmap subtitle segments into cues. a() inflates the input when maybeInflate
 * reports compressed data, then reads segments, each with a three-byte header, in a loop.
 * Identifier, palette and bitmap segments fill one shared PgsDisplayState, and each end-of-display
 * segment builds a Cue from that state and clears it. All cues from one call go to the consumer
 * together in a single TimedCues.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.Inflater;

/**
 * Parses bitmap subtitle segments into cues.
 */
public final class PgsSubtitleParser implements SubtitleParser {

    private final ByteReader inputBuffer;
    private final ByteReader inflatedBuffer;
    private final PgsDisplayState state;

    /**
     * Created on the first call and reused by every later call.
     */
    private Inflater inflater;

    public PgsSubtitleParser() {
        inputBuffer = new ByteReader();
        inflatedBuffer = new ByteReader();
        state = new PgsDisplayState();
    }

    @Override
    public int b() {
        return 2;
    }

    @Override
    public void a(
            byte[] data,
            int offset,
            int length,
            SubtitleParser.OutputOptions outputOptions,
            Consumer output) {
        // The limit is offset + length and reading starts at offset, so only the caller's range is
        // parsed: offset 10 and length 50 cover bytes 10 to 59.
        inputBuffer.reset(data, offset + length);
        inputBuffer.setPosition(offset);

        // When maybeInflate returns true, the inflated bytes replace the input for the rest of the
        // call.
        if (MediaUtils.maybeInflate(inputBuffer, inflatedBuffer, inflater = inflater != null ? inflater : new Inflater())) {
            inputBuffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
        }

        ArrayList<Cue> cues = new ArrayList<>();
        // Cleared so that state from an earlier call cannot leak into this block.
        state.reset();
        // Three bytes are the type byte plus the two-byte size; fewer cannot hold a header.
        while (inputBuffer.bytesLeft() >= 3) {
            Cue cue = PgsSubtitleParser.readCue(inputBuffer, state);
            if (cue != null) cues.add(cue);
        }
        output.accept(new TimedCues(cues, -9223372036854775807L, -9223372036854775807L));
    }

    // Reads one segment; returns a cue only for an end-of-display segment.
    private static Cue readCue(ByteReader buffer, PgsDisplayState state) {
        final int limit = buffer.limit();
        final int sectionType = buffer.readUnsignedByte();
        final int size = buffer.readUnsignedShort();

        int nextSectionPosition = buffer.getPosition() + size;

        // A segment running past the limit ends parsing: the position jumps to the limit, so the
        // loop sees no bytes left.
        if (nextSectionPosition > limit) {
            buffer.setPosition(limit);
            return null;
        }

        Cue cue = null;
        switch (sectionType) {
            case 0x16 ->
                    state.parseIdentifierSection(buffer, size);
            case 0x14 ->
                    state.parsePaletteSection(buffer, size);
            case 0x15 ->
                    state.parseBitmapSection(buffer, size);
            case 0x80 -> {
                cue = state.build();
                state.reset();
            }
        }

        // Unknown types, and handlers that read fewer bytes than size, are both brought back into
        // step here.
        buffer.setPosition(nextSectionPosition);

        return cue;
    }

    private static final class PgsDisplayState {

        /**
         * objectData gathers bitmap bytes across several bitmap segments; palette holds 256 ARGB
         * colours indexed by byte.
         */
        private final ByteReader objectData;
        private final int[] palette;
        private int videoWidth;
        private int videoHeight;
        private int windowX;
        private int windowY;
        private int objectWidth;
        private int objectHeight;
        private boolean hasPalette;

        public PgsDisplayState() {
            objectData = new ByteReader();
            palette = new int[256];
        }

        /**
         * The first segment of a sequence carries a three-byte length that also counts the four
         * width and height bytes, so objectData is sized dataOffset - 4; dataOffset 1004 expects
         * 1000 bytes. Later segments append at objectData's position, and bytes beyond its limit
         * are dropped. With no first segment since reset the limit is 0, and nothing is copied.
         */
        private void parseBitmapSection(ByteReader buffer, int size) {
            if (size < 4) {
                return;
            }
            buffer.skipBytes(3);
            final boolean isFirstInSequence = (buffer.readUnsignedByte() & 0x80) != 0;
            int length = size - 4;
            if (isFirstInSequence) {
                if (length < 7) return;

                final int dataOffset = buffer.readUnsignedInt24();

                if (dataOffset < 4) return;

                objectWidth = buffer.readUnsignedShort();
                objectHeight = buffer.readUnsignedShort();
                objectData.resetSize(dataOffset - 4);
                length -= 7;
            }
            int position = objectData.getPosition();
            final int limit = objectData.limit();
            if (position < limit && length > 0) {
                final int bytesToRead = Math.min(length, limit - position);
                buffer.readBytes(objectData.getData(), position, bytesToRead);
                objectData.setPosition(position + bytesToRead);
            }
        }

        private void parseIdentifierSection(ByteReader buffer, int size) {
            // 19 bytes cover the width, the height, 11 skipped bytes and the window x and y: 2 + 2
            // + 11 + 2 + 2.
            if (size < 19) return;

            videoWidth = buffer.readUnsignedShort();
            videoHeight = buffer.readUnsignedShort();
            buffer.skipBytes(11);
            windowX = buffer.readUnsignedShort();
            windowY = buffer.readUnsignedShort();
        }

        private void parsePaletteSection(ByteReader buffer, int size) {
            // Two header bytes plus five per entry, so size must leave remainder 2; size 12 holds
            // two entries. Indices not listed stay 0, which is fully transparent.
            if (size % 5 != 2) return;

            buffer.skipBytes(2);

            Arrays.fill(palette, 0);

            int entryCount = size / 5;

            for (int index = 0; index < entryCount; index++) {
                final int paletteIndex = buffer.readUnsignedByte();

                final int y, cr, cb, alpha;

                y = buffer.readUnsignedByte();
                cr = buffer.readUnsignedByte();
                cb = buffer.readUnsignedByte();
                alpha = buffer.readUnsignedByte();

                // YCbCr to RGB
                final int red = (int) (y + 1.402 * (cr - 128));
                // Results can fall outside 0 to 255: y 235 and cr 240 give red 392, which is
                // clamped to 255 below.
                final int green = (int) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
                final int blue = (int) (y + 1.772 * (cb - 128));

                // Packed as alpha, red, green, blue, the order Bitmap.Config.ARGB_8888 expects
                // from createBitmap.
                palette[paletteIndex] =
                        (alpha << 24) | (MediaUtils.constrainValue(red, 0, 255) << 16) | (MediaUtils.constrainValue(green, 0, 255) << 8) | (MediaUtils.constrainValue(blue, 0, 255));
            }
            hasPalette = true;
        }

        public Cue build() {
            // No cue unless the video and object sizes are known, a palette was read and every
            // expected bitmap byte has arrived.
            if (videoWidth == 0
                    || videoHeight == 0
                    || objectWidth == 0
                    || objectHeight == 0
                    || objectData.limit() == 0
                    || objectData.getPosition() != objectData.limit()
                    || !hasPalette) {
                return null;
            }
            objectData.setPosition(0);
            final int[] pixels = new int[objectWidth * objectHeight];

            // Run-length decoding of palette indices
            int pixelIndex = 0;
            while (pixelIndex < pixels.length) {
                final int colorIndex = objectData.readUnsignedByte();

                if (colorIndex != 0) {
                    pixels[pixelIndex++] = palette[colorIndex];
                    continue;
                }

                final int switchBits = objectData.readUnsignedByte();

                // A zero after the zero marker adds no pixels.
                if (switchBits == 0) continue;

                final int runLength;
                // Bit 0x40 selects a 14-bit length that uses the next byte as well: 0x45 then 0x10
                // give 1296. Otherwise the low six bits are the length.
                if ((switchBits & 0x40) == 0) {
                    runLength = switchBits & 0x3F;
                } else {
                    runLength = ((switchBits & 0x3F) << 8) | objectData.readUnsignedByte();
                }

                final int color;
                // Bit 0x80 means a colour index byte follows; otherwise the run uses palette[0].
                if ((switchBits & 0x80) == 0) {
                    color = palette[0];
                } else {
                    color = palette[objectData.readUnsignedByte()];
                }

                // Runs are clipped at the pixel count, so an overlong run cannot write past the
                // array.
                final int runEnd = Math.min(pixelIndex + runLength, pixels.length);
                Arrays.fill(pixels, pixelIndex, runEnd, color);
                pixelIndex = runEnd;
            }

            final Bitmap bitmap = Bitmap.createBitmap(pixels, objectWidth, objectHeight, Bitmap.Config.ARGB_8888);

            // Position and size are fractions of the video size: windowX 480 in a 1920-wide video
            // gives 0.25.
            return new Cue.Builder()
                    .f(bitmap)
                    .k((float) windowX / (float) videoWidth)
                    .l(0)
                    .h((float) windowY / (float) videoHeight, 0)
                    .i(0)
                    .n((float) objectWidth / (float) videoWidth)
                    .g((float) objectHeight / (float) videoHeight)
                    .a();
        }

        /**
         * Leaves objectData empty, so build returns null until a new first bitmap segment arrives;
         * palette values stay, but hasPalette is false.
         */
        public void reset() {
            videoWidth = 0;
            videoHeight = 0;
            windowX = 0;
            windowY = 0;
            objectWidth = 0;
            objectHeight = 0;
            objectData.resetSize(0);
            hasPalette = false;
        }

    }
}
