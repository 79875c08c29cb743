/*
 * A consumed-insets modifier whose insets are the given padding values, converted to insets and
 * combined with the incoming insets. Equality and hash code depend only on the padding values, so
 * two instances with equal padding compare equal and hash alike.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;

final class PaddingWindowInsetsModifier extends ConsumedInsetsModifier {

    private final PaddingValues paddingValues;

    public PaddingWindowInsetsModifier(PaddingValues paddingValues) {
        super(null);
        this.paddingValues = paddingValues;
    }

    @Override
    public WindowInsets calculateInsets(WindowInsets insets) {
        return InsetsFunctions.combine(InsetsFunctions.asInsets(this.paddingValues), insets);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Because the class is final, only a PaddingWindowInsetsModifier itself can get past this
        // check.
        if (!(other instanceof PaddingWindowInsetsModifier)) {
            return false;
        }
        return Intrinsics.areEqual(((PaddingWindowInsetsModifier) other).paddingValues, this.paddingValues);
    }

    @Override
    public int hashCode() {
        return this.paddingValues.hashCode();
    }
}
