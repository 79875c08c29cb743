/*
 * Data binding for a single view, kept in step by one dirty flag. Construction maps one binding
 * from the view, clears the root view's tag, then calls D and r. r marks the binding dirty and
 * calls y, h clears the flag, and p reports whether it is set, each under the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleViewDataBinding extends SingleViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    private final View rootView;
    /**
     * Starts at -1, so p() reports dirty even before the constructor's r() call sets the flag to
     * 1.
     */
    private long dirtyFlags = -1L;

    public SingleViewDataBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void h() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean p() {
        synchronized(this) {
            if (dirtyFlags == 0L) return false;
            return true;
        }
    }

    @Override
    public void r() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        y();
    }

    private SingleViewDataBinding(DataBindingComponent bindingComponent, View view, Object[] objectArray) {
        super(bindingComponent, view, 0);
        rootView = (View) objectArray[0];
        rootView.setTag(null);
        D(view);
        r();
    }
}
