package unnamed;

/**
 * Helpers for reading TS and MPEG-packet streams.
 */
public abstract class TsPacketUtil {

  /**
   * The size for packets in transport stream format.
   */
  private static final int TS_PACKET_SIZE = 188;

  /**
   * The byte indicating the starting of a packet in transport stream.
   */
  private static final int SYNC_BYTE = 0x47;

  /**
   * Returned when no PCR value is present.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * Finds the position of the first {@link #SYNC_BYTE} byte in a {@code byte[]}.
   *
   * @param data The {@code byte[]}.
   * @param startOffset The start offset of the search.
   * @param endOffset The end offset of the search.
   * @return The index of the found byte, {@code endOffset} if not found.
   */
  public static int findSyncByte(byte[] data, int startOffset, int endOffset) {
    int syncPosition = startOffset;
    // Returns endOffset when no sync byte is found. data must cover [startOffset, endOffset).
    while (syncPosition < endOffset && data[syncPosition] != SYNC_BYTE) {
      syncPosition++;
    }
    return syncPosition;
  }

  /**
   * Checks whether 'data' contains 5 consecutive periodic {@value #SYNC_BYTE} at a period of
   * {@value #TS_PACKET_SIZE}.
   *
   * <p>Positions from 4 packets before to 4 packets after {@code offset} are inspected, and only
   * those in range of [from, to).
   *
   * @param data The {@code byte[]} to be sniffed.
   * @param from The starting index of the {@code data} to sniff.
   * @param to The end index (exclusive) of the {@code data} to sniff.
   * @param offset The offset.
   * @return Whether there exists a periodic sync byte in {@code data} at an expected position.
   */
  public static boolean hasConsecutiveSyncBytes(byte[] data, int from, int to, int offset) {
    // Nine candidate positions are checked, 188 bytes apart, from offset - 752 to offset + 752.
    // For offset 752, these are 0, 188, ..., 1504.
    int startPosition = offset - TS_PACKET_SIZE * 4;
    int endPosition = offset + TS_PACKET_SIZE * 4;
    int consecutivePacketsFound = 0;
    for (int i = startPosition; i <= endPosition; i += TS_PACKET_SIZE) {
      // A position outside [from, to) resets the run and is never indexed, so to must not exceed
      // data.length.
      if (i < from || i >= to || data[i] != SYNC_BYTE) {
        consecutivePacketsFound = 0;
      } else if (++consecutivePacketsFound == 5) {
        return true;
      }
    }
    return false;
  }

  /**
   * Reads the next PCR (program clock reference) in the TS packet.
   *
   * @param data The bytes to be read.
   * @param offset The read offset.
   * @param pcrPid The PID of packets containing PCR data. This value is checked against the PID
   *     extracted from the packet, and parsing is stopped if it doesn't match.
   * @return The PCR value. If no PCR is present, returns {@link #TIME_UNSET}.
   */
  public static long readPcrTimestamp(ByteReader data, int offset, int pcrPid) {
    data.setPosition(offset);
    // Five bytes are needed: the 4-byte header plus the adaptation_field_length byte.
    if (data.bytesLeft() < 5) {
      // No room for a TP header or an adaptation_field_length.
      return TIME_UNSET;
    }

    // The 32-bit header holds the sync byte in its top byte.
    int tpHeader = data.readInt();
    // Check the transport error indicator.
    if ((tpHeader & 0x800000) != 0) {
      return TIME_UNSET;
    }
    // Check PID.
    int pid = ((tpHeader & 0x1FFF00) >> 8);
    // The PID is the 13 bits under mask 0x1FFF00. For example, a header of 0x47010010 gives PID
    // 0x100, which is 256.
    if (pid != pcrPid) {
      return TIME_UNSET;
    }
    // Check adaptation_field_control indicates field exists.
    if ((tpHeader & 0x20) != 0) {
      int adaptationBytes = data.readUnsignedByte();
      // Check adaptation_field_length includes PCR field.
      if (adaptationBytes >= 7 && data.bytesLeft() >= 7) {
        int flags = data.readUnsignedByte();
        // Check PCR flag is set.
        if ((flags & 0x10) == 0x10) {
          // The PCR field is 6 bytes. Only its 33-bit base is returned.
          byte[] pcrBytes = new byte[6];
          data.readBytes(pcrBytes, 0, pcrBytes.length);
          return parsePcrBase(pcrBytes);
        }
      }
    }
    // Also returned when there is no adaptation field, or when it lacks a PCR.
    return TIME_UNSET;
  }

  /**
   * Returns the first 33 bits of the PCR bytes, the program clock reference base.
   */
  private static long parsePcrBase(byte[] pcrBytes) {
    // Packs bytes 0 to 3 and the top bit of byte 4 into 33 bits. If all of these bytes are 0xFF,
    // the result is 2^33 - 1 = 8589934591.
    return ((pcrBytes[0] & 0xFFL) << 25) | ((pcrBytes[1] & 0xFFL) << 17)
        | ((pcrBytes[2] & 0xFFL) << 9) | ((pcrBytes[3] & 0xFFL) << 1) | ((pcrBytes[4] & 0xFFL) >> 7);
  }
}
