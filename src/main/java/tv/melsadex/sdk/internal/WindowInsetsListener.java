/*
 * Applies system-bar insets to a view as left, right and bottom margins with the top margin forced
 * to zero. It then returns CONSUMED, so the insets are not passed on to child views.
 */
package tv.melsadex.sdk.internal;

import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

  final AdContainerController outer;

  WindowInsetsListener(AdContainerController u) {
    this.outer = u;
  }

  @Override
  public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
    Insets insets = windowInsets.getInsets(WindowInsets.Type.systemBars());

    // The cast requires margin-capable layout params; any other kind throws ClassCastException.
    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

    // The top inset is not applied, so the view is not pushed below the top system bar.
    marginLayoutParams.topMargin = 0;
    marginLayoutParams.leftMargin = insets.left;
    marginLayoutParams.bottomMargin = insets.bottom;
    marginLayoutParams.rightMargin = insets.right;
    view.setLayoutParams(marginLayoutParams);
    return WindowInsets.CONSUMED;
  }
}
