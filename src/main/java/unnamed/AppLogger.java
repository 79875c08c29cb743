/*
 * Static logging front end over android.util.Log that filters every call by one shared level and
 * can fold a throwable's description into the message. The WithThrowable variants first build the
 * text through formatMessage, which asks describeThrowable for either a short line or a full stack
 * trace. They then hand that text to the plain level method, and the level check happens there.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public abstract class AppLogger {
    /**
     * Threshold shared by all methods: debug prints only at 0, info up to 1, warn up to 2 and
     * error up to 3, so 4 or more silences everything.
     */
    private static int logLevel;
    private static boolean stackTraceEnabled = true;

    /**
     * A null throwable or an empty description returns the message unchanged; otherwise every
     * description line is indented two spaces, e.g. description "a\nb" yields message + "\n  a\n
     * b\n".
     */
    private static String formatMessage(String message, Throwable throwable) {
        String description = describeThrowable(throwable);
        if (!TextUtils.isEmpty(description)) {
            return message + "\n  " + description.replace("\n", "\n  ") + "\n";
        }
        return message;
    }

    public static void debug(String tag, String message) {
        if (logLevel == 0) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (logLevel <= 3) {
            Log.e(tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        error(tag, formatMessage(message, throwable));
    }

    public static String describeThrowable(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // Checked before the stack trace, so a missing network anywhere in the cause chain is
        // logged as one short line instead of a full trace.
        if (isUnknownHost(throwable)) {
            return "UnknownHostException (no network)";
        }
        // When stack traces are off, getMessage may be null, and formatMessage then logs the bare
        // message.
        return !stackTraceEnabled ? throwable.getMessage()
                : Log.getStackTraceString(throwable).trim().replace("\t", "    ");
    }

    public static void info(String tag, String message) {
        if (logLevel <= 1) {
            Log.i(tag, message);
        }
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        info(tag, formatMessage(message, throwable));
    }

    private static boolean isUnknownHost(Throwable throwable) {
        // Walks the cause chain link by link until getCause yields null.
        while (throwable != null) {
            if (throwable instanceof UnknownHostException) {
                return true;
            }
            throwable = throwable.getCause();
        }
        return false;
    }

    public static void warn(String tag, String message) {
        if (logLevel <= 2) {
            Log.w(tag, message);
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        warn(tag, formatMessage(message, throwable));
    }
}
