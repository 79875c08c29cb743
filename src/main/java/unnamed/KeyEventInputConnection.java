/*
 * Only sendKeyEvent is overridden: the constructor passes the target view to the base class, and
 * each key event is dispatched together with whatever getView returns.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * {@link ViewInputConnection} that sends key events through
 * {@link android.view.inputmethod.InputMethodManager#dispatchKeyEventFromInputMethod}
 */
class KeyEventInputConnection extends ViewInputConnection {
    public KeyEventInputConnection(View targetView) {
        super(targetView);
    }

    @Override
    public void sendKeyEvent(KeyEvent keyEvent) {
        getInputMethodManager().dispatchKeyEventFromInputMethod(getView(), keyEvent);
    }
}
