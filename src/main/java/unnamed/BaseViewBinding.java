package unnamed;

import android.view.View;

/**
 * Adds nothing to ViewDataBinding and only passes its constructor arguments through.
 */
public abstract class BaseViewBinding extends androidx.databinding.ViewDataBinding {

    protected BaseViewBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
