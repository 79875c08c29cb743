/*
 * Input connection wrapper that forwards calls to the connection supplied by its base class. It
 * answers with false or null when the base class returns no connection.
 */
package unnamed;

import android.os.Handler;
import android.view.inputmethod.InputConnection;

import kotlin.jvm.functions.Function1;

class GuardedInputConnection extends ConnectionWrapperBase {
    public GuardedInputConnection(InputConnection connection, Function1 markClosedAction) {
        super(connection, markClosedAction);
    }

    @Override
    protected final void closeWrappedConnection(InputConnection receiver) {
        receiver.closeConnection();
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        InputConnection connection = getWrappedConnection();
        if (connection != null) {
            return connection.deleteSurroundingTextInCodePoints(i, i2);
        }
        return false;
    }

    @Override
    public final Handler getHandler() {
        InputConnection connection = getWrappedConnection();
        if (connection != null) {
            return connection.getHandler();
        }
        return null;
    }
}
