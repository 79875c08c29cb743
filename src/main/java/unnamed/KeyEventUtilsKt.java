package unnamed;

import android.view.KeyEvent;

public abstract class KeyEventUtilsKt {
    /**
     * Only KeyEvent.ACTION_DOWN counts, so key-up and repeat-multiple events always return
     * false. Keys with no character, such as arrows, report a Unicode char of 0. Since 0 is an ISO
     * control character, they are rejected as well.
     */
    public static final boolean isPrintableKeyDown(KeyEvent keyEvent) {
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.getUnicodeChar());
    }
}
