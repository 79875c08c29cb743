/*
 * Makes the ResultSet column-update methods throw SQLFeatureNotSupportedException, and updateRow
 * as well. This covers both the column-index and column-label forms, and the stream overloads with
 * an int length, a long length or none. No method reads its arguments or touches any field, so
 * each call fails the same way whatever it is passed. Concrete subclasses inherit this refusal and
 * must supply the reading and cursor methods themselves.
 */
package unnamed;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The class is abstract because it declares only update methods; a concrete subclass must
 * implement every other ResultSet method, and can override any single update here if it needs to
 * accept one.
 */
abstract class UnsupportedUpdateResultSet implements ResultSet {

   /**
    * The throws clause names SQLFeatureNotSupportedException, a subclass of SQLException, which
    * Java allows as a narrower override of the interface's throws SQLException; callers typed as
    * ResultSet still see only SQLException.
    */
   @Override
   public void updateArray(int columnIndex, Array x)
      throws SQLFeatureNotSupportedException {
      // Each call creates a new exception with the no-argument constructor, so its reason and
      // SQLState are null and its vendor code is 0; only the stack trace shows which update was
      // tried.
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The stream and length are ignored: nothing is read from the InputStream and it is not closed,
    * so the caller still owns it and must close it.
    */
   @Override
   public void updateAsciiStream(int columnIndex, InputStream x, int length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The value is never inspected, so a null BigDecimal, or one with any scale, meets the same
    * exception as a valid one.
    */
   @Override
   public void updateBigDecimal(int columnIndex, BigDecimal x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBinaryStream(int columnIndex, InputStream x, int length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBlob(int columnIndex, Blob x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * Primitive values make no difference: updateBoolean(1, true) and updateBoolean(1, false) both
    * throw, so a caller can't probe support with a harmless value.
    */
   @Override
   public void updateBoolean(int columnIndex, boolean x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateByte(int columnIndex, byte x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The byte array is neither copied nor kept, so the caller may reuse or change it right after
    * the call fails.
    */
   @Override
   public void updateBytes(int columnIndex, byte[] x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateCharacterStream(int columnIndex, Reader x, int length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * A Clob argument is neither read nor freed; its lifetime stays with the caller.
    */
   @Override
   public void updateClob(int columnIndex, Clob x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateDate(int columnIndex, Date x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateDouble(int columnIndex, double x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateFloat(int columnIndex, float x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * Because the index is never compared with the column count, an index past the last column
    * gives this exception rather than an out-of-range error.
    */
   @Override
   public void updateInt(int columnIndex, int x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateLong(int columnIndex, long x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNCharacterStream(int columnIndex, Reader x, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNClob(int columnIndex, NClob nClob)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNString(int columnIndex, String nString)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * Setting a column to SQL NULL is refused like any other value, so this class offers no path to
    * clear a column.
    */
   @Override
   public void updateNull(int columnIndex)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateObject(int columnIndex, Object x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateRef(int columnIndex, Ref x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * No column update is ever accepted, so there is never a pending change, yet updateRow still
    * throws rather than returning quietly; a caller learns of the refusal at its first update
    * call, before reaching this one.
    */
   @Override
   public void updateRow()
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateRowId(int columnIndex, RowId x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The SQLXML object is neither read nor freed, so the caller can still use it after the call
    * fails.
    */
   @Override
   public void updateSQLXML(int columnIndex, SQLXML xmlObject)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateShort(int columnIndex, short x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * Strings get no length or character check: an empty string and a null both throw.
    */
   @Override
   public void updateString(int columnIndex, String x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateTime(int columnIndex, Time x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * Date, time and timestamp values go through no conversion or time-zone handling, because the
    * call fails before any would apply.
    */
   @Override
   public void updateTimestamp(int columnIndex, Timestamp x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The label forms mirror the index forms above; the label is never looked up, so an unknown
    * label throws this same exception rather than a column-not-found error.
    */
   @Override
   public void updateArray(String columnLabel, Array x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateAsciiStream(String columnLabel, InputStream x, int length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBigDecimal(String columnLabel, BigDecimal x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBinaryStream(String columnLabel, InputStream x, int length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBlob(String columnLabel, Blob x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * Label and index forms are separate methods, so overriding one in a subclass leaves the other
    * still throwing.
    */
   @Override
   public void updateBoolean(String columnLabel, boolean x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateByte(String columnLabel, byte x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBytes(String columnLabel, byte[] x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * As with the byte streams, this Reader is neither read nor closed, so closing it is still the
    * caller's job.
    */
   @Override
   public void updateCharacterStream(String columnLabel, Reader reader, int length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateClob(String columnLabel, Clob x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateDate(String columnLabel, Date x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateDouble(String columnLabel, double x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateFloat(String columnLabel, float x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateInt(String columnLabel, int x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateLong(String columnLabel, long x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNCharacterStream(String columnLabel, Reader reader, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNClob(String columnLabel, NClob nClob)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNString(String columnLabel, String nString)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * updateNull by label is refused as well, so neither form can clear a column.
    */
   @Override
   public void updateNull(String columnLabel)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The scaleOrLength argument is not validated, so a negative scale gets the same exception as a
    * valid one.
    */
   @Override
   public void updateObject(int columnIndex, Object x, int scaleOrLength)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateRef(String columnLabel, Ref x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateRowId(String columnLabel, RowId x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateSQLXML(String columnLabel, SQLXML xmlObject)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateShort(String columnLabel, short x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateString(String columnLabel, String x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateTime(String columnLabel, Time x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateTimestamp(String columnLabel, Timestamp x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The long-length stream forms accept lengths an int can't hold, for example 3,000,000,000, but
    * the length is ignored, so they throw exactly as the int forms do; negative lengths are not
    * rejected separately.
    */
   @Override
   public void updateAsciiStream(int columnIndex, InputStream x, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBinaryStream(int columnIndex, InputStream x, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * For the Blob-from-stream form by index, the InputStream is not consumed, so its position is
    * unchanged when the exception reaches the caller.
    */
   @Override
   public void updateBlob(int columnIndex, InputStream inputStream, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateCharacterStream(int columnIndex, Reader x, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateClob(int columnIndex, Reader reader, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * These forms take no length at all and throw just the same, so switching overloads to avoid
    * giving a length never avoids the exception.
    */
   @Override
   public void updateNCharacterStream(int columnIndex, Reader x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNClob(int columnIndex, Reader reader, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * updateObject by label, with or without the scaleOrLength form further down, never examines
    * the object's type, so no type-mapping error can arise here.
    */
   @Override
   public void updateObject(String columnLabel, Object x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateAsciiStream(String columnLabel, InputStream x, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBinaryStream(String columnLabel, InputStream x, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBlob(String columnLabel, InputStream inputStream, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateCharacterStream(String columnLabel, Reader reader, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * For the Clob by label built from a Reader with a length, the Reader's position is left
    * unchanged.
    */
   @Override
   public void updateClob(String columnLabel, Reader reader, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNCharacterStream(String columnLabel, Reader reader)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNClob(String columnLabel, Reader reader, long length)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateObject(String columnLabel, Object x, int scaleOrLength)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * In the no-length stream forms by index, the stream is left untouched and open, just as in the
    * length forms.
    */
   @Override
   public void updateAsciiStream(int columnIndex, InputStream x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBinaryStream(int columnIndex, InputStream x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBlob(int columnIndex, InputStream inputStream)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateCharacterStream(int columnIndex, Reader x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateClob(int columnIndex, Reader reader)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateNClob(int columnIndex, Reader reader)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The no-length stream forms by label make up the last group and behave like the index group
    * above.
    */
   @Override
   public void updateAsciiStream(String columnLabel, InputStream x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBinaryStream(String columnLabel, InputStream x)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateBlob(String columnLabel, InputStream inputStream)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateCharacterStream(String columnLabel, Reader reader)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   @Override
   public void updateClob(String columnLabel, Reader reader)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }

   /**
    * The exception is a SQLNonTransientException, so retrying the same update on this class fails
    * the same way each time.
    */
   @Override
   public void updateNClob(String columnLabel, Reader reader)
      throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException();
   }
}
