/*
 * Performs a one-shot scroll after the next global layout of the controller's ad view, moving the
 * nearest scrollable container by a third of the screen height up or down. It reads the
 * controller's stored scrollOffset and weakly held parent, then clears scrollOffset and
 * scrollPending once the scroll is done.
 */
package tv.melsadex.sdk.internal;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final AdContainerController outer;
  final String direction;

  ScrollOnLayoutListener(AdContainerController u, String string) {
    this.outer = u;
    this.direction = string;
  }

  @Override
  public void onGlobalLayout() {
    // The listener is removed first so the scroll runs once rather than on every later layout
    // pass.
    this.outer.adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    Resources resources = Resources.getSystem();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    int height = metrics.heightPixels;

    // scroll by a third of the screen height in the requested direction
    if (this.direction.equals("up")) {
      height = -height;
    }
    // For example, on a 2400px-high screen "up" gives -800 and any other direction gives 800;
    // integer division truncates toward zero.
    height = height / 3;

    // The parent is held weakly, so it may be null if it was collected or never set, and
    // findScrollableView then receives null.
    WeakReference reference = this.outer.parentReference;
    ViewParent parent = null;

    if (reference != null) {
      parent = (ViewParent) reference.get();
    }

    View contentContainerView = this.outer.findScrollableView(parent);
    if (contentContainerView != null) {
      if (contentContainerView instanceof ScrollView || contentContainerView instanceof NestedScrollView) {
        // Scroll views go to an absolute position, which is the stored offset plus the signed
        // delta.
        contentContainerView.scrollTo(0, this.outer.scrollOffset + height);
      } else {
        // Other scrollable views move relative to their current position.
        contentContainerView.scrollBy(0, height);
      }
    } else if (parent instanceof View) {
      ((View) parent).scrollBy(0, height);
    }

    // Clearing these lets a later request start again from a zero offset.
    this.outer.scrollOffset = 0;
    this.outer.scrollPending = false;
  }
}
