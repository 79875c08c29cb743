/*
 * Binds the index page layout. From the bindings array, slot 0 and slots 2-6 go to
 * BaseIndexPageBinding as typed views, and slot 1, a CoordinatorLayout, is kept here. mDirtyFlags
 * tracks pending work: r() sets it to 1 and then calls y(), h() clears it, and p() reports whether
 * it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.module.main.ui.PageContainer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class IndexPageBinding extends BaseIndexPageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout coordinatorLayout;
    private long mDirtyFlags;

    public IndexPageBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.u(component, view, 7, IndexPageBinding.sIncludes, IndexPageBinding.sViewsWithIds));
    }

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 have no entry here.
        sViewsWithIds = new SparseIntArray();
        IndexPageBinding.sViewsWithIds.put(IdRes.indexPageContainer, 2);
        IndexPageBinding.sViewsWithIds.put(IdRes.navigationIndexBottomTab, 3);
        IndexPageBinding.sViewsWithIds.put(IdRes.refreshLayout, 4);
        IndexPageBinding.sViewsWithIds.put(IdRes.refreshProgressBar, 5);
        IndexPageBinding.sViewsWithIds.put(IdRes.onboardingView, 6);
    }

    private IndexPageBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[0], (PageContainer) bindings[2], (BottomNavigationView) bindings[3], (ComposeView) bindings[6], (FrameLayout) bindings[4], (ProgressBar) bindings[5]);
        // Set to -1 first, but r() below overwrites it with 1 before the constructor ends.
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);
        this.D(view);
        this.r();
    }

    @Override  // androidx.databinding.ViewDataBinding
    protected void h() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean p() {
        // Reads under the same lock that h() and r() write under; a pending value of 1 gives true,
        // and 0 gives false.
        synchronized(this) {
            if(this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void r() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // The lock is released before y() is called.
        this.y();
    }
}
