/*
 * Keeps a FocusProperties instance in a final field set by the constructor. The class offers no
 * way to read it back.
 */
package unnamed;

import androidx.compose.ui.focus.FocusProperties;

public final class FocusPropertiesHolder {
    private final FocusProperties properties;

    public FocusPropertiesHolder(FocusProperties focusProperties) {
        this.properties = focusProperties;
    }
}
