/*
 * Adapts a data source plus data spec to the InputStream interface. The first read runs
 * dataSource.b(dataSpec) once, and later reads go straight to dataSource.read. close forwards to
 * the source only the first time, and reads on a closed stream are refused by the state check.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

import tv.melsadex.android.exoplayer2.ParserException;
import tv.melsadex.android.exoplayer2.upstream.AssetDataSource;
import tv.melsadex.android.exoplayer2.upstream.ContentDataSource;
import tv.melsadex.android.exoplayer2.upstream.DataSource;
import tv.melsadex.android.exoplayer2.upstream.DataSourceException;
import tv.melsadex.android.exoplayer2.upstream.DataSpec;
import tv.melsadex.android.exoplayer2.upstream.FileDataSource;
import tv.melsadex.android.exoplayer2.upstream.HttpDataSource;
import tv.melsadex.android.exoplayer2.upstream.RawResourceDataSource;

public final class DataSourceInputStream extends InputStream {
  private boolean closed;
  private final DataSource dataSource;
  private final DataSpec dataSpec;
  /**
   * Running total of bytes returned by reads; end-of-stream results are not added.
   */
  private long bytesRead;
  private boolean opened = false;
  private final byte[] singleByteBuffer;

  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    closed = false;
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    singleByteBuffer = new byte[1];
  }

  private void ensureOpened() throws UnsupportedEncodingException, ParserException, DataSourceException {
    if (!opened) {
      dataSource.b(dataSpec);
      opened = true;
    }
  }

  public void close() throws AssetDataSource.AssetDataSourceException, ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException {
    if (!closed) {
      dataSource.close();
      closed = true;
    }
  }

  public int read() throws EOFException, InterruptedIOException, UnsupportedEncodingException, ParserException, DataSourceException {
    int dataType;
    dataType = read(singleByteBuffer);
    if (dataType == -1) {
      dataType = -1;
    } else {
      // Masking turns the signed byte into 0..255, so a byte 0xFF reads as 255 instead of -1,
      // which would look like end of stream.
      dataType = singleByteBuffer[0] & 0xFF;
    }
    return dataType;
  }

  public int read(byte[] bytes) throws EOFException, InterruptedIOException, UnsupportedEncodingException, ParserException, DataSourceException {
    return read(bytes, 0, bytes.length);
  }

  public int read(byte[] bytes, int n, int val) throws EOFException, InterruptedIOException, UnsupportedEncodingException, ParserException, DataSourceException {
    // Guards against reads on a closed stream before ensureOpened can touch the source.
    StateAssertions.checkState(!closed);
    ensureOpened();
    int n12 = dataSource.read(bytes, n, val);
    if (n12 == -1) {
      return -1;
    } else {
      bytesRead += n12;
      return n12;
    }
  }
}
