/*
 * Data binding for the article view-pager layout, which fills four view slots: the root
 * CoordinatorLayout, a LinearLayout, an optional included toolbar and the ArticleViewPager. It
 * binds no variables, so mDirtyFlags only records that a rebind was requested; executeBindings
 * clears it and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.module.article.ui.ArticleViewPager;

public class ArticleViewPagerBinding extends ViewDataBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; the constructor starts it at -1 and invalidateAll sets it
     * to 1.
     */
    private long mDirtyFlags;
    private final CoordinatorLayout mboundView0;
    private final LinearLayout mboundView1;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The flag is set under the lock before requestRebind is asked for a pass.
        requestRebind();
    }

    static {
        // Maps the toolbar and pager IDs to binding slots 2 and 3, which the private constructor
        // reads back.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.articleToolbar, 2);
        sViewsWithIds.put(ViewIds.articleViewPager, 3);
    }

    public ArticleViewPagerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 4 slots, matching the indices 0 to 3 that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private ArticleViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the included toolbar layout, which may be absent
        super(bindingComponent, root, 0, bindings[2] != null ? ArticleToolbarBinding.bind((View) bindings[2]) : null, (ArticleViewPager) bindings[3]);
        this.mDirtyFlags = -1L;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mboundView0 = coordinatorLayout;
        // The two bound container views have their tags cleared once they have been mapped.
        coordinatorLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the first binding pass is requested on a
        // complete object.
        invalidateAll();
    }
}
