/*
 * Maps a double to a REAL column for requery, reading and writing it through JDBC getDouble and
 * setDouble. A boxed read distinguishes SQL NULL, while the primitive read does not.
 */
package unnamed;

import io.requery.sql.type.PrimitiveDoubleType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RealColumnType extends BaseColumnType implements PrimitiveDoubleType {
    public RealColumnType(Class type) {
        super(type, 7);
    }

    /**
     * Has no wasNull check, so a NULL column comes back as the 0.0 that getDouble returns, unlike
     * read below.
     */
    public double readDouble(ResultSet results, int column) {
        try {
            return results.getDouble(column);
        }
        catch(Throwable error) {
            // Rethrows the SQLException unchanged even though this method declares no checked
            // exception; the return is never reached.
            throw sneakyThrow(error);
        }
    }

    public void writeDouble(PreparedStatement statement, int index, double value) throws SQLException {
        statement.setDouble(index, value);
    }

    /**
     * SQL NULL is detected with wasNull after getDouble, so it reads as null rather than 0.0.
     */
    public Double read(ResultSet results, int column) throws SQLException {
        double value = results.getDouble(column);
        return results.wasNull() ? null : Double.valueOf(value);
    }

    public SqlKeyword getIdentifier() {
        return SqlKeyword.REAL;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
