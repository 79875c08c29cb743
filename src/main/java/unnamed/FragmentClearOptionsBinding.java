/*
 * Binds a layout whose root is a LinearLayout holding two TextViews found by id, and exposes them
 * as final fields. inflate builds the view tree and hands it to bind. bind either returns a
 * binding with both views or throws an exception naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Initializes and stores the "clear" views.
 */
public final class FragmentClearOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView clearPuzzleText;

    public final TextView clearWordText;

    private FragmentClearOptionsBinding(LinearLayout rootView,
            TextView clearPuzzleText, TextView clearWordText) {
        this.rootView = rootView;
        this.clearPuzzleText = clearPuzzleText;
        this.clearWordText = clearWordText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentClearOptionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand afterwards, so root
        // is always the inflated layout's own root, which bind expects. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_clear_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentClearOptionsBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after the break it holds the id that failed. For
        // example, if clearPuzzleText is found but clearWordText is not, the exception names
        // clearWordText.
        missingId: {
            id = ClearOptionIds.clearPuzzleText;
            TextView clearPuzzleText = ViewBindingUtil.findChildViewById(rootView, id);
            if (clearPuzzleText != null) {
                id = ClearOptionIds.clearWordText;
                TextView clearWordText = ViewBindingUtil.findChildViewById(rootView, id);
                if (clearWordText != null) {
                    // rootView itself is cast, so a root that is not a LinearLayout throws
                    // ClassCastException even when both children are found.
                    return new FragmentClearOptionsBinding((LinearLayout) rootView, clearPuzzleText, clearWordText);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
