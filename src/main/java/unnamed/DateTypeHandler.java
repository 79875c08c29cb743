/*
 * Binds and reads java.util.Date values through JDBC, registering with lz0 for Date.class and type
 * code 91, the java.sql.Types.DATE value.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class DateTypeHandler extends lz0 {
    @Override
    public void r(PreparedStatement preparedStatement, int i, Object obj) throws SQLException {
        bindDate(preparedStatement, i, (Date) obj);
    }

    @Override
    public Date u(ResultSet resultSet, int i) throws SQLException {
        // Returns the column as java.sql.Date, a java.util.Date subclass; JDBC yields null for SQL
        // NULL.
        return resultSet.getDate(i);
    }

    public DateTypeHandler() {
        super(Date.class, 91);
    }

    @Override
    public j87 getIdentifier() {
        return j87.DATE;
    }

    /**
     * A null date is bound with setNull and the type code from o(); otherwise the epoch
     * milliseconds are wrapped in a java.sql.Date.
     */
    public void bindDate(PreparedStatement preparedStatement, int i, Date date) throws SQLException {
        int dbType = o();
        if (date == null) {
            preparedStatement.setNull(i, dbType);
        } else {
            preparedStatement.setDate(i, new java.sql.Date(date.getTime()));
        }
    }
}
