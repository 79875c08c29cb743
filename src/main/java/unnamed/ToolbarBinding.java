/*
 * Binds a Toolbar layout to typed references for its close button and its text view. bind looks up
 * both children by id under the given root. If both are found, it casts the root to Toolbar and
 * returns an immutable holder; otherwise it throws, naming the missing id.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calbevel.ink.metro.R.id;

public final class ToolbarBinding implements ViewBinding {
    private final Toolbar rootView;
    public final ImageButton paywallToolbarCloseButton;
    public final TextView paywallToolbarText;

    private ToolbarBinding(Toolbar rootView, ImageButton paywallToolbarCloseButton,
            TextView paywallToolbarText) {
        this.rootView = rootView;
        this.paywallToolbarCloseButton = paywallToolbarCloseButton;
        this.paywallToolbarText = paywallToolbarText;
    }

    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View rootView) {
        // Looks up each required child view and reports the first one that is missing.
        int viewId;
        // The labeled block lets each failed lookup jump to one shared error path with viewId set,
        // while the success path returns from inside the block.
        missingId: {
            View paywallToolbarCloseButton = ViewBindings.findChildViewById(rootView, id.paywallToolbarCloseButton);
            if (paywallToolbarCloseButton == null) {
                viewId = id.paywallToolbarCloseButton;
                break missingId;
            }

            View paywallToolbarText = ViewBindings.findChildViewById(rootView, id.paywallToolbarText);
            if (paywallToolbarText == null) {
                viewId = id.paywallToolbarText;
                break missingId;
            }

            // The root must itself be a Toolbar, or this cast throws ClassCastException. The
            // children must likewise be an ImageButton and a TextView.
            return new ToolbarBinding((Toolbar) rootView, (ImageButton) paywallToolbarCloseButton, (TextView) paywallToolbarText);
        }
        // The readable resource name is looked up only after a lookup has failed, so the success
        // path never touches resources.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
