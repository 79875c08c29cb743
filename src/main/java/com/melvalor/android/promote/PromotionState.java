package com.melvalor.android.promote;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only string constants are exposed here, and they are used as values, not as an annotation kept
 * at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PromotionState {
    /**
     * An item to be used in an end user experience with greater priority than other items.
     */
    String Prioritized = "Prioritized";
    /**
     * An item that should never be shown to end users.
     */
    String Excluded = "Excluded";
}
