package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides the reader's menu and its panels in and out. */
public class MenuAnimator {
    private static final long DURATION = 200;
    private final Context context;

    public MenuAnimator(Context context) {
        this.context = context;
    }

    /** Shows or hides the menu over the reader. */
    public void toggleMenu(View reader, View menu) {
        boolean show = menu.getVisibility() != View.VISIBLE;
        Animation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(DURATION);
        menu.setVisibility(show ? View.VISIBLE : View.GONE);
        menu.startAnimation(animation);
    }

    /**
     * Slides a panel in from the side, or out again. A menu it is opened from (one that does not hold
     * the panel) makes way for it.
     */
    public void togglePanel(View from, View panel) {
        boolean show = panel.getVisibility() != View.VISIBLE;
        Animation animation = show
                ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        panel.setVisibility(show ? View.VISIBLE : View.GONE);
        panel.startAnimation(animation);
        if (show && !holds(from, panel)) {
            from.setVisibility(View.GONE);
        }
    }

    private static boolean holds(View container, View view) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == container) {
                return true;
            }
        }
        return false;
    }
}
