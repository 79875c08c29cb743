/*
 * Adapts an Android SQLiteStatement to SupportSQLiteStatement. The same statement is passed to the
 * SQLiteProgramWrapper constructor and is also kept here, so that the execute and query calls can
 * return its results unchanged.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements {@link SupportSQLiteStatement} by delegating to an underlying {@link SQLiteStatement}.
 */
public final class SQLiteStatementWrapper extends SQLiteProgramWrapper implements SupportSQLiteStatement {
    private final SQLiteStatement statement;

    public SQLiteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        ez6.h(delegate, "delegate");
        this.statement = delegate;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public long executeInsert() {
        // Returns the new row ID, or -1 if the insert failed, just as SQLiteStatement does.
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /**
     * Reads the first column of the first row, and a query that returns no rows throws
     * SQLiteDoneException.
     */
    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

}
