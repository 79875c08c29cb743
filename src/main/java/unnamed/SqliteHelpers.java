/*
 * Runs one SQL statement on a connection and closes it on both the success and failure paths. It
 * also builds SQLException messages from an error code and an optional message.
 */
package unnamed;

import android.database.SQLException;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public abstract class SqliteHelpers {

    public static final void execSql(SQLiteConnection connection, String sql) {
        Intrinsics.checkNotNullParameter(connection, "<this>");
        Intrinsics.checkNotNullParameter(sql, "sql");
        // A prepare failure throws before any statement exists, so there is nothing to close.
        SQLiteStatement statement = connection.prepare(sql);
        // closes the statement afterwards, keeping the step failure as the primary error
        try {
            statement.step();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(statement, e);
            }
        }
        // On the success path the statement is closed with no pending cause.
        Closeables.closeFinally(statement, null);
    }

    /**
     * Always throws and never returns a value. For example, code 5 with message "busy" gives
     * "Error code: 5, message: busy", and a null message leaves only "Error code: 5".
     */
    public static final Void throwSqlError(int code, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error code: " + code);
        if(message != null) {
            sb.append(", message: " + message);
        }
        throw new SQLException(sb.toString());
    }
}
