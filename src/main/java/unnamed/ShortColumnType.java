/*
 * Binds Java short values to SQL SMALLINT columns for requery, writing them with setShort and
 * reading them with getShort in both primitive and boxed forms.
 */
package unnamed;

import io.requery.sql.type.PrimitiveShortType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ShortColumnType extends ValueColumnType implements PrimitiveShortType {

    public ShortColumnType(Class type) {
        super(type, Types.SMALLINT);
    }
    @Override
    public void i(PreparedStatement preparedStatement, int i, short value) throws SQLException {
        preparedStatement.setShort(i, value);
    }

    @Override
    public short l(ResultSet rs, int col) {
        try {
            // l declares no SQLException, so a driver failure escapes as the original exception
            // through rethrow rather than being wrapped.
            return rs.getShort(col);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public Short u(ResultSet rs, int col) throws SQLException {
        // Boxes the primitive read with no wasNull check, so a SQL NULL column yields 0 rather
        // than null.
        Object object = rs.getShort(col);
        return (Short)object;
    }

    @Override
    public SqlKeyword getIdentifier() {
        return SqlKeyword.SMALLINT;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
