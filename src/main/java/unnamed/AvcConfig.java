/*
 * Parses an AVC decoder configuration record into an immutable value. parseAvcConfig reads the
 * header byte that gives the NAL length field size, then collects each SPS and PPS through
 * readNalUnit. It then decodes the first SPS with H264Parser to fill in dimensions, crop offsets,
 * bit depths, aspect ratio and a codec string. Index errors from a truncated record are turned
 * into a ParserException.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {

  /**
   * Holds every SPS followed by every PPS, in the order they were read.
   */
  public final List<byte[]> initializationData;
  public final int nalUnitLengthFieldLength;
  public final int width;
  public final int height;
  public final int cropLeft;
  public final int cropRight;
  public final int cropTop;
  public final int cropBottom;
  public final float pixelWidthHeightRatio;
  public final String codecs;
  public final int bitDepthLuma;
  public final int bitDepthChroma;

  /**
   * Crop parameters run left, top, right, bottom, which differs from the field declaration order,
   * so callers must pass them in this order.
   */
  private AvcConfig(
      List<byte[]> initializationData,
      int nalUnitLengthFieldLength,
      int width,
      int height,
      int cropLeft,
      int cropTop,
      int cropRight,
      int cropBottom,
      int bitDepthLuma,
      int bitDepthChroma,
      float pixelWidthHeightRatio,
      String codecs) {
    this.initializationData = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.width = width;
    this.height = height;
    this.cropLeft = cropLeft;
    this.cropTop = cropTop;
    this.cropRight = cropRight;
    this.cropBottom = cropBottom;
    this.bitDepthLuma = bitDepthLuma;
    this.bitDepthChroma = bitDepthChroma;
    this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    this.codecs = codecs;
  }

  /**
   * Parses AVC configuration data.
   *
   * @param reader The bytes to parse.
   * @return The parsed {@link AvcConfig}.
   * @throws ParserException If the data cannot be parsed.
   */
  public static AvcConfig parseAvcConfig(ByteReader reader) throws ParserException {
    try {
      reader.skipBytes(4);
      // The low two bits store the length field size minus one, so values 0..3 map to 1..4 bytes.
      // For example, a byte of 0xFF gives 3 + 1 = 4.
      int nalUnitLengthFieldLength = (reader.readUnsignedByte() & 0x03) + 1;
      // A 3-byte length field is rejected with IllegalStateException. Unlike index errors, this
      // exception is not converted to a ParserException by the catch below.
      if (nalUnitLengthFieldLength == 3) {
        throw new IllegalStateException();
      }
      List<byte[]> initializationData = new ArrayList<>();
      // Only the low five bits carry the SPS count, so there are at most 31 sets.
      int numSequenceParameterSets = reader.readUnsignedByte() & 0x1F;
      for (int i = 0; i < numSequenceParameterSets; i++) {
        initializationData.add(readNalUnit(reader));
      }
      // The PPS count uses the whole byte, so it ranges from 0 to 255.
      int numPictureParameterSets = reader.readUnsignedByte();
      for (int i = 0; i < numPictureParameterSets; i++) {
        initializationData.add(readNalUnit(reader));
      }
      // Callers receive these sentinels when the record holds no SPS: -1 for size, crop and luma
      // depth, 16 for chroma depth, ratio 1 and null codecs.
      int width = -1;
      int height = -1;
      int cropLeftOffset = -1;
      int cropTopOffset = -1;
      int cropRightOffset = -1;
      int cropBottomOffset = -1;
      int bitDepthLuma = -1;
      int bitDepthChroma = 16;
      float pixelWidthHeightRatio = 1;
      String codecs = null;
      if (numSequenceParameterSets > 0) {
        byte[] sps = initializationData.get(0);
        // Parsing starts at offset H264Parser.START_CODE.length within the stored unit. Only the
        // first SPS is used, even when several are present.
        H264Parser.SpsData spsData = H264Parser.parseSps(initializationData.get(0), H264Parser.START_CODE.length, sps.length);
        width = spsData.width;
        height = spsData.height;
        cropLeftOffset = spsData.cropLeft;
        cropTopOffset = spsData.cropTop;
        cropRightOffset = spsData.cropRight;
        cropBottomOffset = spsData.cropBottom;
        bitDepthLuma = spsData.bitDepthLuma;
        bitDepthChroma = spsData.bitDepthChroma;
        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;

        codecs = ByteArrayUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
      }
      return new AvcConfig(
          initializationData,
          nalUnitLengthFieldLength,
          width,
          height,
          cropLeftOffset,
          cropTopOffset,
          cropRightOffset,
          cropBottomOffset,
          bitDepthLuma,
          bitDepthChroma,
          pixelWidthHeightRatio,
          codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      // A truncated record shows up as ArrayIndexOutOfBoundsException from the reader and is
      // rethrown as ParserException. Other exceptions pass through unchanged.
      throw ParserException.a("Error parsing AVC config", e);
    }
  }

  /**
   * Reads a 16-bit unsigned length and advances the reader past that many bytes. It then returns a
   * unit built from the reader's backing array at the offset before the skip. For example, a
   * length of 0x0010 covers 16 payload bytes.
   */
  private static byte[] readNalUnit(ByteReader reader) {
    int length = reader.readUnsignedShort();
    int offset = reader.getPosition();
    reader.skipBytes(length);
    return ByteArrayUtil.copyNalUnit(reader.getData(), offset, length);
  }
}
