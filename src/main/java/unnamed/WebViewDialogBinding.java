/*
 * Data-binding class for a web-view dialog layout. It collects the layout's views into an array
 * and passes them to BaseWebViewDialogBinding, but it binds no variables. Its dirty-flag
 * bookkeeping only records whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.common.ui.views.CustomWebView;

public class WebViewDialogBinding extends BaseWebViewDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view IDs to slots of the array that mapBindings returns. Slots 0 and 1, the card
     * and the content layout, are not listed; their tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    
    static {
        sViewsWithIds.put(ViewIds.errorLayout, 2);
        sViewsWithIds.put(ViewIds.webViewToolbarLayout, 3);
        sViewsWithIds.put(ViewIds.closeButton, 4);
        sViewsWithIds.put(ViewIds.dialogWebView, 5);
        sViewsWithIds.put(ViewIds.pb_loading_content, 6);
    }
    
    public WebViewDialogBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // 7 is the size of the views array, one slot for each index from 0 to 6 read below.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    
    private WebViewDialogBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] array) {
        // Slot 2 may be empty, in which case the included error-details binding is null.
        super(dataBindingComponent, view, 0, (ImageButton) array[4], (CustomWebView) array[5], array[2] != null ? ErrorDetailsBinding.bind((View) array[2]) : null, (ProgressBar) array[6], (ConstraintLayout) array[1], (CardView) array[0], (RelativeLayout) array[3]);
        // Starts with all bits set; invalidateAll below then sets the flag to 1 and requests a
        // rebind.
        this.dirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.dialogCard.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables to apply, executing bindings only clears the pending flag, so
            // hasPendingBindings then returns false.
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
