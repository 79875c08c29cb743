/*
 * Sends the throwable to the logger under the given tag at level 6, but only when the logger's
 * level is 6 or lower.
 */
package unnamed;

import tv.melsadex.coil.util.Logger;

public abstract class LoggerExtensionsKt {
    public static final void logError(Logger logger, String tag, Throwable throwable) {
        NullChecks.checkNotNullParameter(logger, "<this>");
        NullChecks.checkNotNullParameter(tag, "tag");
        NullChecks.checkNotNullParameter(throwable, "throwable");
        if (logger.getLevel() <= 6) {
            logger.log(tag, 6, null, throwable);
        }
    }
}
