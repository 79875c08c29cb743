/*
 * Holds one mutable boolean flag, false until setEnabled is called.
 */
package unnamed;

public final class ToggleState {
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;
}
