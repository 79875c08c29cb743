/*
 * Buffers bytes bound for a wrapped stream in an array that the pool's e call returns, and passes
 * them on when the array fills, on flush and on close. Pending bytes always sit in buffer[0,
 * count), so count stays between 0 and buffer.length. flushBuffer writes that prefix and resets
 * count. close then hands the array back to the pool.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered output stream whose buffer is taken from an {@link ArrayPool} and
 * returned to it on close.
 */
public final class BufferedPoolOutputStream extends OutputStream {

  private final OutputStream out;
  private ArrayPool          arrayPool;

  private byte[] buffer;
  private  int count;

  public BufferedPoolOutputStream(OutputStream in, ArrayPool byteArrayPool) {
    // The default buffer size is 64 * 1024 = 65536 bytes.
    this(in, byteArrayPool, 64 * 1024);
  }

  BufferedPoolOutputStream(OutputStream in, ArrayPool byteArrayPool, int bufferSize) {
    out = in;
    arrayPool = byteArrayPool;

    buffer = (byte[]) byteArrayPool.e(bufferSize, byte[].class);
  }

  @Override
  public void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    int written = 0;
    do {
      int remaining = len - written;
      int bufferOffset = off + written;
      // The buffer is bypassed only when nothing is pending, which keeps byte order. For example,
      // with a 65536 buffer, count 100 and len 70000, the first pass copies 65436 bytes and
      // flushes, and the second pass buffers the remaining 4564.
      if (count == 0 && remaining >= buffer.length) {
        // we will never use our internal buffer in this case, just don't use it
        out.write(b, bufferOffset, remaining);
        return;
      } else {
        int copyLength = Math.min(remaining, buffer.length - count);
        System.arraycopy(b, bufferOffset, buffer, count, copyLength);
        count += copyLength;
        written += copyLength;
        flushIfFull();
      }
    } while (written < len);
  }

  @Override
  public void write(int oneByte) throws IOException {
    // A single byte always fits, because flushIfFull empties the buffer as soon as count reaches
    // its length.
    buffer[count++] = (byte) oneByte;
    flushIfFull();
  }

  private void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  private void release() {
    if (buffer != null) {
      arrayPool.put(buffer);
      // Nulling buffer lets a repeated close skip the pool, so the same array is not put back
      // twice.
      buffer = null;
    }
  }

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }
    release();
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  private void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, 0, count);
      count = 0;
    }
  }
}
