/*
 * Maps SQL CLOB columns to java.sql.Clob by reading the column with ResultSet.getClob and
 * reporting the CLOB keyword as its identifier.
 */
package unnamed;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ClobType extends BaseSqlType {
  public ClobType() {
    super(Clob.class, Types.CLOB);
  }

  @Override
  public Clob readValue(ResultSet resultSet, int i) throws SQLException {
    return resultSet.getClob(i);
  }

  @Override
  public SqlKeyword getIdentifier() {
    return SqlKeyword.CLOB;
  }
}
