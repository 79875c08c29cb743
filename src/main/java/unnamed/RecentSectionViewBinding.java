/*
 * View binding for a layout whose root is itself the recent-section view group. bind casts the
 * given view and stores it as both the binding root and recentSection, so the two fields always
 * hold the same object.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.puzzles.index.ui.RecentSectionViewGroup;

public final class RecentSectionViewBinding implements ViewBinding {
    private final RecentSectionViewGroup root;
    public final RecentSectionViewGroup recentSection;

    private RecentSectionViewBinding(RecentSectionViewGroup recentSectionViewGroup, RecentSectionViewGroup recentSectionViewGroup2) {
        this.root = recentSectionViewGroup;
        this.recentSection = recentSectionViewGroup2;
    }

    public static RecentSectionViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root view of any other type fails here with ClassCastException instead of producing a
        // binding.
        RecentSectionViewGroup recentSectionViewGroup = (RecentSectionViewGroup) rootView;
        return new RecentSectionViewBinding(recentSectionViewGroup, recentSectionViewGroup);
    }

    @Override // androidx.viewbinding.ViewBinding
    public RecentSectionViewGroup getRoot() {
        return this.root;
    }
}
