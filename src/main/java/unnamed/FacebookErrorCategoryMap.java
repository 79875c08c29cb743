/*
 * Maps each FacebookRequestError.Category ordinal to a switch index: OTHER is 1, LOGIN_RECOVERABLE
 * is 2 and TRANSIENT is 3. Every other category keeps the array default of 0, and sizing the array
 * by values().length keeps every ordinal in range.
 */
package unnamed;

import com.facebook.FacebookRequestError;

public abstract class FacebookErrorCategoryMap {
    public static final int[] $SwitchMap$com$facebook$FacebookRequestError$Category = new int[FacebookRequestError.Category.values().length];

    static {
        $SwitchMap$com$facebook$FacebookRequestError$Category[FacebookRequestError.Category.OTHER.ordinal()] = 1;
        $SwitchMap$com$facebook$FacebookRequestError$Category[FacebookRequestError.Category.LOGIN_RECOVERABLE.ordinal()] = 2;
        $SwitchMap$com$facebook$FacebookRequestError$Category[FacebookRequestError.Category.TRANSIENT.ordinal()] = 3;
    }
}
