/*
 * Binds an error-details layout by looking up its text and image children and keeping them with
 * the ConstraintLayout root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorDetailsBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TextView errorDetailsText;
    public final ImageView imageView;

    private ErrorDetailsBinding(ConstraintLayout root, TextView errorDetailsText, ImageView imageView) {
        this.root = root;
        this.errorDetailsText = errorDetailsText;
        this.imageView = imageView;
    }

    public static ErrorDetailsBinding bind(View view) {
        // viewId holds the id currently being looked up, so after a failed lookup it names the
        // missing view in the exception.
        int viewId = IdRes.errorDetailsText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (textView != null) {
            viewId = IdRes.imageView2;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
            if (imageView != null) {
                // The root view itself is cast, so a view that is not a ConstraintLayout throws
                // ClassCastException.
                return new ErrorDetailsBinding((ConstraintLayout) view, textView, imageView);
            }
        }

        // Example: the text is found but the image is missing, so viewId is left at imageView2 and
        // its resource name ends the message.
        String name = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
