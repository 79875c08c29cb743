/*
 * Haptic feedback whose perform method ignores every request it gets.
 */
package unnamed;

import androidx.compose.ui.hapticfeedback.HapticFeedback;

public final class NoOpHapticFeedback implements HapticFeedback {
    @Override
    public void performHapticFeedback(int i) {
    }
}
