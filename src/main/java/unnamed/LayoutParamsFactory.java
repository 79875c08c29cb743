/*
 * Builds FrameLayout parameters whose width and height match the parent, -1 being MATCH_PARENT.
 */
package unnamed;

import android.widget.FrameLayout;

public abstract class LayoutParamsFactory {
    private static final FrameLayout.LayoutParams newMatchParentLayoutParams() {
        return new FrameLayout.LayoutParams(-1, -1);
    }

    /**
     * Each call returns a new object, so callers can change it freely.
     */
    public static final FrameLayout.LayoutParams getMatchParentLayoutParams() {
        return newMatchParentLayoutParams();
    }
}
