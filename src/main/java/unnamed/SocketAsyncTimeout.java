/*
 * Supplies two socket-specific timeout hooks: the exception to report, a SocketTimeoutException
 * that chains any cause, and the close run on expiry, whose failures are logged instead of thrown.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Closes the wrapped socket when the timeout elapses.
 */
public final class SocketAsyncTimeout extends AsyncTimeout {
    private final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        Intrinsics.checkNotNullParameter(socket, "socket");
        this.socket = socket;
    }

    @Override protected IOException newTimeoutException(IOException cause) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    @Override protected void timedOut() {
        try {
            socket.close();
        } catch (Exception e) {
            LogUtil.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // An AssertionError is only logged when LogUtil.isIgnorable accepts it; any other is
            // rethrown to timedOut's caller.
            if (LogUtil.isIgnorable(e)) {
                LogUtil.logger().log(Level.WARNING, "Failed to close timed out socket " + socket, e);
            } else {
                throw e;
            }
        }
    }
}
