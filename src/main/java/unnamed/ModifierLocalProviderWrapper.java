/*
 * Presents one ModifierLocalProvider as a key-value map holding a single key, the provider's own.
 * setProvider swaps the provider, and the key and value answered from then on are the new
 * provider's.
 */
package unnamed;

import androidx.compose.ui.modifier.ModifierLocalProvider;

public final class ModifierLocalProviderWrapper extends LocalValueMap {
    private ModifierLocalProvider provider;

    public ModifierLocalProviderWrapper(ModifierLocalProvider modifierLocalProvider) {
        super(null);
        this.provider = modifierLocalProvider;
    }

    @Override
    public boolean hasKey(LocalKey key) {
        // Keys are compared by identity, so an equal but distinct key object is not matched.
        return key == this.provider.getKey();
    }

    @Override
    public Object getKeyValue(LocalKey key) {
        if (key != this.provider.getKey()) {
            CheckErrors.throwIllegalState("Check failed.");
        }
        return this.provider.getValue();
    }

    public final void setProvider(ModifierLocalProvider modifierLocalProvider) {
        this.provider = modifierLocalProvider;
    }
}
