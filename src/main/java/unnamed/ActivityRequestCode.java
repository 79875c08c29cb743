package unnamed;

import kotlin.enums.EnumEntries;

public enum ActivityRequestCode {
    /**
     * The value, not the ordinal, is the request code. Each value must stay unique, so results can
     * be told apart.
     */
    LAST_VIEWED_ARTICLE_REQUEST(1),
    GOOGLE_SIGN_IN_REQUEST(2),
    APPLE_SIGN_IN_REQUEST(3);

    private static final EnumEntries entries = EnumEntriesFactory.create(values());
    private final int value;

    ActivityRequestCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
