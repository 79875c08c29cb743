package unnamed;

import android.view.KeyEvent;

public abstract class KeyEventUtilsKt {
    /**
     * Action code 0 is KeyEvent.ACTION_DOWN, so key-up and repeat-multiple events always return
     * false. Keys with no character, such as arrows, report a Unicode char of 0. Since 0 is an ISO
     * control character, they are rejected as well.
     */
    public static final boolean isPrintableKeyDown(KeyEvent keyEvent) {
        return keyEvent.getAction() == 0 && !Character.isISOControl(keyEvent.getUnicodeChar());
    }
}
