/*
 * Decodes PGS bitmap subtitles. decode loads the sample, inflates it first when its next byte is a
 * zlib header, and then walks type-length segments. Palette, bitmap and identifier segments build
 * up state in a shared builder, and an end segment turns that state into a bitmap Cue and clears
 * it. Buffers, builder and inflater are fields reused across calls, so one instance decodes one
 * sample at a time.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

import tv.melsadex.android.exoplayer2.text.Cue;
import tv.melsadex.android.exoplayer2.text.Subtitle;

/** A {@link SubtitleDecoder} for PGS subtitles. */
public final class PgsSubtitleDecoder extends SubtitleDecoder {

  /**
   * Segment types are read from each segment's first byte. Any other type is skipped using its
   * length.
   */
  private static final int SEGMENT_TYPE_PALETTE = 0x14;
  private static final int SEGMENT_TYPE_BITMAP_PICTURE = 0x15;
  private static final int SEGMENT_TYPE_IDENTIFIER = 0x16;
  private static final int SEGMENT_TYPE_END = 0x80;

  private final ByteReader2 buffer;
  private final ByteReader2 decompressed;
  private final PgsBitmapBuilder bitmapBuilder;

  /**
   * Created lazily for the first compressed sample and reused afterward.
   */
  private Inflater inflater;

  public PgsSubtitleDecoder() {
    super("PgsDecoder");
    buffer = new ByteReader2();
    decompressed = new ByteReader2();
    bitmapBuilder = new PgsBitmapBuilder();
  }

  private void decompressPayload(ByteReader2 input) {
    if (input.bytesLeft() <= 0) {
      // Nothing to decompress.
    } else if (input.peekUnsignedByte() != 0x78) {
      // There's no zlib header. Assume the data is not compressed.
    } else {
      if (inflater == null) {
        inflater = new Inflater();
      }
      // On success the input is replaced by the decompressed bytes; on failure it is left as it
      // was and parsed raw.
      if (MediaUtil.inflate(input, decompressed, inflater)) {
        input.reset(decompressed.getData(), decompressed.limit());
      }
    }
  }

  private static Cue readSegment(ByteReader2 buffer, PgsBitmapBuilder bitmapBuilder) {
    // startPosition holds the buffer's limit, meaning the end of the data, not the start of the
    // segment.
    int startPosition = buffer.limit();
    int type = buffer.readUnsignedByte();
    int length = buffer.readUnsignedShort();

    int nextSegmentPosition = buffer.getPosition() + length;
    // A segment whose declared length runs past the data stops all parsing. For example, with
    // limit 100, a header read to position 93 and length 10, 103 > 100, so the position moves to
    // 100 and the decode loop ends.
    if (nextSegmentPosition > startPosition) {
      buffer.setPosition(startPosition);
      return null;
    }
    Cue cue = null;
    switch (type) {
      case SEGMENT_TYPE_PALETTE:
        bitmapBuilder.parsePaletteSection(buffer, length);
        break;
      case SEGMENT_TYPE_BITMAP_PICTURE:
        bitmapBuilder.parseBitmapSection(buffer, length);
        break;
      case SEGMENT_TYPE_IDENTIFIER:
        bitmapBuilder.parseIdentifierSection(buffer, length);
        break;
      case SEGMENT_TYPE_END:
        cue = bitmapBuilder.build();
        bitmapBuilder.reset();
        break;
      default:
        break;
    }
    // Jumping to the computed next position keeps segments aligned even when a section parser
    // returns early or reads less than the length.
    buffer.setPosition(nextSegmentPosition);
    return cue;
  }

  @Override
  protected Subtitle decode(byte[] data, int size, boolean reset) {
    buffer.reset(data, size);
    decompressPayload(buffer);
    // Builder state is cleared for each sample, so partial segments left from an earlier sample
    // cannot produce a cue.
    bitmapBuilder.reset();

    List<Cue> cues = new ArrayList<>();
    // A segment header needs three bytes: one type byte and a two-byte length.
    while (buffer.bytesLeft() >= 3) {
      Cue cue = readSegment(buffer, bitmapBuilder);
      if (cue != null) {
        cues.add(cue);
      }
    }
    return new PgsSubtitle(Collections.unmodifiableList(cues));
  }

  /** Incrementally builds {@link Cue}s from its segments. */
  private static final class PgsBitmapBuilder {
    private final ByteReader2 bitmapData = new ByteReader2();
    /**
     * The palette holds 256 ARGB colors, indexed by the byte values in the bitmap data.
     */
    private final int[] colors = new int[256];

    private int videoWidth;
    private int videoHeight;
    private int bitmapX;
    private int bitmapY;
    private int bitmapWidth;
    private int bitmapHeight;

    private boolean colorsSet;

    public PgsBitmapBuilder() {}

    /**
     * Bitmap data may be split across sections. The section with flag 0x80 gives the total length
     * and the size and sizes bitmapData. Each section then appends as much as bitmapData still has
     * room for.
     */
    private void parseBitmapSection(ByteReader2 buffer, int sectionLength) {
      if (sectionLength < 4) {
        return;
      }
      buffer.skipBytes(3);

      boolean isBaseSection = (buffer.readUnsignedByte() & 0x80) != 0;
      int remainingLength = sectionLength - 4;

      if (isBaseSection) {
        if (remainingLength < 7) {
          return;
        }
        // totalLength includes the 4 bytes of width and height. For example, 1004 sizes bitmapData
        // for 1000 bytes of pixel data.
        int totalLength = buffer.readUnsignedInt24();
        if (totalLength < 4) {
          return;
        }
        bitmapWidth = buffer.readUnsignedShort();
        bitmapHeight = buffer.readUnsignedShort();

        bitmapData.reset(totalLength - 4);
        // Seven bytes were consumed here: three for the length and two each for width and height.
        remainingLength -= 7;
      }

      int bufferPos = bitmapData.getPosition();
      int bufferLimit = bitmapData.limit();
      if (bufferPos >= bufferLimit || remainingLength <= 0) {
        return;
      }
      // Copying is capped at the room left in bitmapData. Any extra section bytes stay unread, and
      // readSegment skips them.
      int bytesToRead = Math.min(remainingLength, bufferLimit - bufferPos);
      buffer.readBytes(bitmapData.getData(), bufferPos, bytesToRead);
      bitmapData.setPosition(bufferPos + bytesToRead);
    }

    private void parseIdentifierSection(ByteReader2 buffer, int sectionLength) {
      // The 19 bytes are 2 + 2 for video size, 11 skipped, and 2 + 2 for the bitmap position.
      if (sectionLength < 19) {
        return;
      }
      videoWidth = buffer.readUnsignedShort();
      videoHeight = buffer.readUnsignedShort();
      buffer.skipBytes(11);
      bitmapX = buffer.readUnsignedShort();
      bitmapY = buffer.readUnsignedShort();
    }

    private void parsePaletteSection(ByteReader2 buffer, int sectionLength) {
      // A valid length is 2 header bytes plus 5 per entry, so it leaves remainder 2 when divided
      // by 5. For example, a length of 12 gives 2 entries.
      if (sectionLength % 5 != 2) {
        return;
      }
      buffer.skipBytes(2);

      // Each palette section replaces the whole palette. Indexes it does not list become 0, which
      // is fully transparent.
      Arrays.fill(colors, 0);
      int entryCount = sectionLength / 5;

      for (int i = 0; i < entryCount; i++) {
        int index = buffer.readUnsignedByte();
        int y = buffer.readUnsignedByte();
        int cr = buffer.readUnsignedByte();
        int cb = buffer.readUnsignedByte();
        int a = buffer.readUnsignedByte();
        // Converts YCrCb to RGB with fixed coefficients, centering chroma at 128 and clamping each
        // channel to 0..255; alpha goes in the top byte. For example, y 128 with cr and cb both
        // 128 gives gray 0x808080.
        double crDouble = cr - 128;
        double cbDouble = cb - 128;
        colors[index] =
            (a << 24)
                | (MediaUtil.constrainValue((int) (y + (1.402 * crDouble)), 0, 255) << 16)
                | (MediaUtil.constrainValue((int) (y - (0.34414 * cbDouble) - (0.71414 * crDouble)), 0, 255)
                    << 8)
                | MediaUtil.constrainValue((int) (y + (1.772 * cbDouble)), 0, 255);
      }
      colorsSet = true;
    }

    public Cue build() {
      // A cue is built only when video size, bitmap size, palette and a completely filled bitmap
      // buffer are all present. Otherwise the result is null.
      if (videoWidth == 0
          || videoHeight == 0
          || bitmapWidth == 0
          || bitmapHeight == 0
          || bitmapData.limit() == 0
          || bitmapData.getPosition() != bitmapData.limit()
          || !colorsSet) {
        return null;
      }

      // Rewinds so that run-length decoding starts at the first collected byte.
      bitmapData.setPosition(0);
      int[] argbBitmapData = new int[bitmapWidth * bitmapHeight];
      int argbBitmapDataIndex = 0;
      while (argbBitmapDataIndex < argbBitmapData.length) {
        int colorIndex = bitmapData.readUnsignedByte();
        // A nonzero byte is one pixel of that palette color.
        if (colorIndex != 0) {
          argbBitmapData[argbBitmapDataIndex++] = colors[colorIndex];
        } else {
          // After a zero byte, a zero switch byte writes nothing. Bit 0x40 makes the run length 14
          // bits using the next byte. Bit 0x80 reads a color index; without it the run uses color
          // 0.
          int switchBits = bitmapData.readUnsignedByte();
          if (switchBits != 0) {
            int runLength;
            if ((switchBits & 0x40) == 0) {
              runLength = switchBits & 0x3F;
            } else {
              // For example, switchBits 0x41 followed by 0x02 gives (1 << 8) | 2 = 258.
              runLength = (switchBits & 0x3F) << 8 | bitmapData.readUnsignedByte();
            }
            int color;
            if ((switchBits & 0x80) == 0) {
              color = 0;
            } else {
              color = colors[bitmapData.readUnsignedByte()];
            }
            // The fill is clamped to the array end, so an oversized run cannot write out of
            // bounds. The index still advances by the full run, which ends the loop.
            Arrays.fill(
                argbBitmapData,
                argbBitmapDataIndex,
                Math.min(argbBitmapDataIndex + runLength, argbBitmapData.length),
                color);
            argbBitmapDataIndex += runLength;
          }
        }
      }

      Bitmap bitmap =
          Bitmap.createBitmap(argbBitmapData, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

      // Position and size are given as fractions of the video frame. For example, bitmapX 480 in a
      // video 1920 wide gives 0.25.
      return new Cue.Builder()
          .setBitmap(bitmap)
          .k((float) bitmapX / videoWidth)
          .l(Cue.ANCHOR_TYPE_START)
          .setLine((float) bitmapY / videoHeight, Cue.LINE_TYPE_FRACTION)
          .i(Cue.ANCHOR_TYPE_START)
          .n((float) bitmapWidth / videoWidth)
          .g((float) bitmapHeight / videoHeight)
          .a();
    }

    /**
     * Clears every value that build checks, so after each end segment a cue needs a fresh
     * identifier, bitmap and palette.
     */
    public void reset() {
      videoWidth = 0;
      videoHeight = 0;
      bitmapX = 0;
      bitmapY = 0;
      bitmapWidth = 0;
      bitmapHeight = 0;
      bitmapData.reset(0);
      colorsSet = false;
    }
  }
}
