/*
 * Data binding for the tab section layout. mapBindings fills an 11-slot array of views, and the
 * private constructor casts each slot to its view type. The slots for the toolbar container and
 * the error layout are wrapped in their own include bindings. mDirtyFlags is the only binding
 * state: a nonzero value means a rebind is pending. invalidateAll sets it and requests a rebind,
 * and executeBindings clears it without binding any variables. Each access to the flag is
 * synchronized on the instance.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Data binding implementation for the tab section layout.
 */
public class TabSectionBinding extends AbstractTabSectionBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES;

	@Nullable
	private static final SparseIntArray VIEW_ID_MAP;

	@Nullable
	private final HeroGuidelineBinding toolbarContainerBinding;
	/**
	 * Zero means no bindings are pending; any other value means a rebind is due.
	 */
	private long mDirtyFlags;

	static {
		INCLUDES = null;
		SparseIntArray sparseIntArray = new SparseIntArray();
		// Maps each view id to its index in the bindings array, for example sectionViewPager to
		// slot 10. Slots 0 to 2 get no entry here.
		VIEW_ID_MAP = sparseIntArray;
		sparseIntArray.put(SectionIds.sectionErrorLayout, 3);
		VIEW_ID_MAP.put(SectionIds.sectionLoadingLayout, 4);
		VIEW_ID_MAP.put(SectionIds.sectionProgressBar, 5);
		VIEW_ID_MAP.put(SectionIds.toolbarContainer, 6);
		VIEW_ID_MAP.put(SectionIds.sectionToolbar, 7);
		VIEW_ID_MAP.put(SectionIds.sectionToolbarText, 8);
		VIEW_ID_MAP.put(SectionIds.sectionTabLayout, 9);
		VIEW_ID_MAP.put(SectionIds.sectionViewPager, 10);
	}

	public TabSectionBinding(DataBindingComponent dataBindingComponent, View view) {
		// 11 is the size of the bindings array, one slot more than the highest index in
		// VIEW_ID_MAP.
		this(dataBindingComponent, view,
				ViewDataBinding.mapBindings(dataBindingComponent, view, 11, INCLUDES, VIEW_ID_MAP));
	}

	@Override
	protected void executeBindings() {
		// Bindings have no variables to apply here, so executing them only marks the binding
		// clean.
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any nonzero value, including the -1 set during construction, counts as pending.
			if (mDirtyFlags == 0L) {
				return false;
			}
			return true;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The flag is set under the lock, but requestRebind runs outside it so the lock is not
			// held while the rebind is scheduled.
			mDirtyFlags = 1L;
		}
		requestRebind();
	}

	private TabSectionBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
		// Slots 3 and 6 must be present because they are passed on without a null check. Slot 3
		// becomes a SectionErrorBinding only when its view exists and is null otherwise.
		super(dataBindingComponent, view, 0, (CoordinatorLayout) bindings[0], (FrameLayout) bindings[1], (bindings[3] != null ? SectionErrorBinding.bind((View) bindings[3]) : null), (ConstraintLayout) bindings[4], (ProgressBar) bindings[5], (TabLayout) bindings[9], (Toolbar) bindings[7], (TextView) bindings[8], (ViewPager) bindings[10], (AppBarLayout) bindings[6]);
		this.mDirtyFlags = -1L;
		Object obj = bindings[2];
		// The included toolbar container view in slot 2 is optional; without it this binding is
		// null.
		HeroGuidelineBinding binding = ((bindings[2] != null) ? HeroGuidelineBinding.bind((View) obj) : null);
		this.toolbarContainerBinding = binding;
		this.sectionContainer.setTag(null);
		this.sectionContentLayout.setTag(null);
		// The root tag is set before invalidateAll, so the first rebind request comes from a fully
		// tagged binding.
		setRootTag(view);
		invalidateAll();
	}
}
