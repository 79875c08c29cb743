/*
 * Holds typed references to a toolbar's views: a ConstraintLayout root with two ImageViews, a
 * TextView and a Button. The binding is built only by bind, from a view that has already been
 * inflated.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Initializes and stores the views from the toolbar.
 */
public final class ToolbarBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView selectorButton;

    public final ImageView settingsButton;

    public final TextView titleText;

    public final Button subscribeButton;

    private ToolbarBinding2(ConstraintLayout rootView,
            ImageView selectorButton, ImageView settingsButton,
            TextView titleText, Button subscribeButton) {
        this.rootView = rootView;
        this.selectorButton = selectorButton;
        this.settingsButton = settingsButton;
        this.titleText = titleText;
        this.subscribeButton = subscribeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the four views in order (selector, settings, title, subscribe) and stops at the
     * first one that is missing. The subscribe field is looked up with the toolBarSubscribeButton
     * id.
     */
    public static ToolbarBinding2 bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after the break it still holds the id that
        // failed. For example, if only titleText is missing, the exception names that resource.
        missingId: {
            id = IdRes.selectorButton;
            ImageView selectorButton = ViewBindingUtil.findChildViewById(rootView, id);
            if (selectorButton != null) {
                id = IdRes.settingsButton;
                ImageView settingsButton = ViewBindingUtil.findChildViewById(rootView, id);
                if (settingsButton != null) {
                    id = IdRes.titleText;
                    TextView titleText = ViewBindingUtil.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = IdRes.toolBarSubscribeButton;
                        Button subscribeButton = ViewBindingUtil.findChildViewById(rootView, id);
                        if (subscribeButton != null) {
                            // rootView itself is cast, so a root that is not a ConstraintLayout
                            // throws ClassCastException even when all four children are present.
                            return new ToolbarBinding2((ConstraintLayout) rootView, selectorButton, settingsButton, titleText, subscribeButton);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
