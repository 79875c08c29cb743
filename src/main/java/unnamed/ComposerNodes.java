/*
 * Wraps one Composer in a small immutable value object. Equality, hashing and the text form are
 * all done by static helpers that take the raw Composer, and the instance methods just pass their
 * field to them. boxImpl makes a wrapper, while constructorImpl returns its argument unchanged
 * without creating one.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public final class ComposerNodes {
    private final Composer composer;

    private ComposerNodes(Composer composer) {
        this.composer = composer;
    }

    public static final ComposerNodes boxImpl(Composer composer) {
        return new ComposerNodes(composer);
    }

    public static Composer constructorImpl(Composer composer) {
        return composer;
    }

    /**
     * True only when obj is another ComposerNodes and Intrinsics.c holds for the two composers;
     * any other type, including a bare Composer, gives false.
     */
    public static boolean equalsImpl(Composer composer, Object obj) {
        return (obj instanceof ComposerNodes) && Intrinsics.c(composer, ((ComposerNodes) obj).getComposer());
    }

    /**
     * A null composer throws NullPointerException here.
     */
    public static int hashCodeImpl(Composer composer) {
        return composer.hashCode();
    }

    public static String toStringImpl(Composer composer) {
        return "SkippableUpdater(composer=" + composer + ')';
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(this.composer, obj);
    }

    public final Composer getComposer() {
        return this.composer;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.composer);
    }

    @Override
    public String toString() {
        return toStringImpl(this.composer);
    }
}
