/*
 * Immutable holder that pairs a diff object of type d.e with a flag for move detection. The
 * constructor rejects a null diff.
 */
package unnamed;

public final class DiffWrapper {

    private final androidx.recyclerview.widget.d.e diff;
    private final boolean detectMoves;

    public DiffWrapper(androidx.recyclerview.widget.d.e diff, boolean detectMoves) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diff, "diff");
        this.diff = diff;
        this.detectMoves = detectMoves;
    }

    public final androidx.recyclerview.widget.d.e getDiff() {
        return this.diff;
    }

    public final boolean getDetectMoves() {
        return this.detectMoves;
    }
}
