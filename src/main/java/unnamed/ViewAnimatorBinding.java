/*
 * A data-binding base class that keeps a direct reference to the layout's ViewAnimator and passes
 * the other constructor arguments to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ViewAnimator;

public abstract class ViewAnimatorBinding extends androidx.databinding.ViewDataBinding {

    public final ViewAnimator animator;

    protected ViewAnimatorBinding(Object bindingComponent, View root, int localFieldCount, ViewAnimator viewAnimator) {
        super(bindingComponent, root, localFieldCount);
        this.animator = viewAnimator;
    }
}
