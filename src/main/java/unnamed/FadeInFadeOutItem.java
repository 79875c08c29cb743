/*
 * Immutable pair of a key and a three-argument transition function with value equality, so two
 * items are equal only when both key and transition are equal.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

final class FadeInFadeOutItem {
    private final Object key;
    private final Function3 transition;

    public FadeInFadeOutItem(Object key, Function3 transition) {
        this.key = key;
        this.transition = transition;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Function3 getTransition() {
        return this.transition;
    }

    /**
     * Returns the same key object as getKey.
     */
    public final Object getKeyAlias() {
        return this.key;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FadeInFadeOutItem)) {
            return false;
        }
        FadeInFadeOutItem fadeInFadeOutItem = (FadeInFadeOutItem) obj;
        if (!Intrinsics.areEqual(this.key, fadeInFadeOutItem.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transition, fadeInFadeOutItem.transition)) {
            return false;
        }
        return true;
    }

    /**
     * A null key counts as 0, giving 31 * 0 + the transition's hash; the transition is
     * dereferenced, so a null transition throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        Object key = this.key;
        return (key == null ? 0 : key.hashCode()) * 31 + this.transition.hashCode();
    }

    @Override
    public String toString() {
        return "FadeInFadeOutAnimationItem(key=" + this.key + ", transition=" + this.transition
                + ")";
    }
}
