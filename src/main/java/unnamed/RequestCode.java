/*
 * Request identifiers for the last-viewed-article, Google sign-in and Apple sign-in flows, each
 * with a fixed integer code from 1 to 3.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RequestCode {
    LAST_VIEWED_ARTICLE_REQUEST(1),
    GOOGLE_SIGN_IN_REQUEST(2),
    APPLE_SIGN_IN_REQUEST(3);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int value;

    RequestCode(int value) {
        this.value = value;
    }

    public final int getCode() {
        return this.value;
    }
}
