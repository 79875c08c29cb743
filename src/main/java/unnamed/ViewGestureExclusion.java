/*
 * Implements PopupLayoutHelper by passing layout updates straight to the WindowManager and
 * visible-frame queries straight to the view. setGestureExclusionRects has an empty body, so it
 * sets no exclusion rects.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.ui.window.PopupLayoutHelper;

class ViewGestureExclusion implements PopupLayoutHelper {

    public ViewGestureExclusion() {
    }

    @Override
    public void updateViewLayout(WindowManager windowManager, View view, ViewGroup.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }

    @Override
    public void setGestureExclusionRects(View v, int width, int height) {

    }

    @Override
    public void getWindowVisibleDisplayFrame(View view, Rect buffer) {
        view.getWindowVisibleDisplayFrame(buffer);
    }
}
