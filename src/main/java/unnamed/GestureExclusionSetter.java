/*
 * Excludes a view's whole area from system gestures with one rectangle from the origin to the
 * given size, e.g. width 1080 and height 200 give Rect(0, 0, 1080, 200).
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import kotlin.collections.ArraysKt;

final class GestureExclusionSetter extends ViewGestureExclusion {
    public GestureExclusionSetter() {
    }

    @Override
    public void applyExclusionRects(View view, int width, int height) {
        view.setSystemGestureExclusionRects(ArraysKt.asList(
                new Rect[] {new Rect(0, 0, width, height)}));
    }
}
