/*
 * Abstract data-binding base that only passes the binding component, root view and local field
 * count to the superclass.
 */
package unnamed;

import android.view.View;

public abstract class BaseViewBinding extends androidx.databinding.ViewDataBinding {

    protected BaseViewBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
