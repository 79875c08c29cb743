/*
 * Abstract binding for layout_snackbar. It exposes its action button, container, title and message
 * views, and holds the title, message and action label values that subclasses set through the
 * three abstract setters.
 */
package unnamed;

import android.text.SpannedString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SnackbarBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout container;
    protected String title;
    protected SpannedString message;
    protected String actionLabel;
    public final TextView messageView;
    public final TextView titleView;

    /**
     * The parameter order puts titleView before messageView, while the fields are declared the
     * other way round.
     */
    protected SnackbarBinding(Object component, View root, int localFieldCount, MaterialButton actionButton, ConstraintLayout container, TextView titleView, TextView messageView) {
        super(component, root, localFieldCount);
        this.actionButton = actionButton;
        this.container = container;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    public static SnackbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil.getDefaultComponent() as the component and otherwise behaves like
        // the four-argument form.
        return SnackbarBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static SnackbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast assumes the binding inflated for layout_snackbar is a SnackbarBinding; any
        // other type would throw ClassCastException.
        return (SnackbarBinding) ViewDataBinding.q(inflater, LayoutIds.layout_snackbar, parent, attachToParent, component);
    }

    public abstract void setActionLabel(String actionLabel);

    public abstract void setMessage(SpannedString message);

    public abstract void setTitle(String title);
}
