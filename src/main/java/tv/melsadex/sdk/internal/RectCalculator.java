/*
 * Computes the vertical span of a view that is visible in the view's own coordinates, or returns
 * null when the view is detached or fully clipped. When logging is enabled, it also logs the
 * measured size and the span in both pixels and dp. The class holds no state, so one shared
 * instance serves every caller.
 */
package tv.melsadex.sdk.internal;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import tv.melsadex.sdk.utils.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RectCalculator {
    public static final RectCalculator INSTANCE = new RectCalculator();

    private RectCalculator() {
    }

    public final VisibleBounds calculateRect(View view, boolean logEnabled) {
        Intrinsics.checkNotNullParameter(view, "container");
        if (!isViewVisible(view)) {
            if (logEnabled) {
                Log.i("MelsadexRectCalculator", "Container not visible");
            }
            return null;
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        Rect rect = new Rect();
        // This second call fills the rect with the visible portion in local coordinates, and a
        // false result here also yields null.
        if (!view.getLocalVisibleRect(rect)) {
            if (logEnabled) {
                Log.i("MelsadexRectCalculator", "Container not visible");
            }
            return null;
        }
        // Only top and bottom are kept; for example, a 600px-tall view with its upper half clipped
        // gives top 300 and bottom 600.
        int top = rect.top;
        int bottom = rect.bottom;
        if (logEnabled && view.getContext() != null) {
            Log.i("MelsadexRectCalculator", "Viewability - tW: " + measuredWidth + " , tH: " + measuredHeight + " , from: " + top + " (" + ViewUtils.pxToDp(view.getContext(), top) + "dp) , to: " + bottom + " (" + ViewUtils.pxToDp(view.getContext(), bottom) + "dp)");
        }
        return new VisibleBounds(top, bottom);
    }

    private final boolean isViewVisible(View view) {
        // The view counts as visible when some part is unclipped and it is attached to a window;
        // the temporary rect is thrown away.
        return view.getLocalVisibleRect(new Rect()) && view.isAttachedToWindow();
    }
}
