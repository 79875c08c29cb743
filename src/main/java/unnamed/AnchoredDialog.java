/*
 * Builds a dialog through chained calls that each return the same dialog, then places its window
 * from an anchor view's position on screen. configure must run before setContent, because Android
 * only accepts a window feature request before content is set. setPosition must come before
 * setAnchor, since setAnchor reads the position once to compute the offset.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog shown beside the control that opened it (the tablet reader's panels). */
public class AnchoredDialog extends Dialog {
    public enum Position { TOP, BOTTOM }

    /**
     * BOTTOM unless setPosition changes it before setAnchor runs.
     */
    private Position position = Position.BOTTOM;

    public AnchoredDialog(Context context) {
        super(context);
    }

    public AnchoredDialog configure() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public AnchoredDialog setOutsideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public AnchoredDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public AnchoredDialog setContent(View content) {
        setContentView(content);
        return this;
    }

    /** Places the dialog below (or above) the anchor, at its left edge. */
    public AnchoredDialog setAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            // For an anchor at y=300 that is 50 tall, BOTTOM gives 350 and TOP gives 250; TOP is
            // clamped at 0, so an anchor at y=30 gives 0.
            params.y = position == Position.BOTTOM ? location[1] + anchor.getHeight() : Math.max(0, location[1] - anchor.getHeight());
            window.setAttributes(params);
        }
        return this;
    }
}
