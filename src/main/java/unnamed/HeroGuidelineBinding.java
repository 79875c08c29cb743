/*
 * View binding for a layout whose only bound child is the hero Guideline. bind looks that child up
 * under the given view and stores both, and getRoot returns the view that was passed to bind.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

public final class HeroGuidelineBinding implements ViewBinding {
    private final View rootView;
    public final Guideline heroGuideline;

    private HeroGuidelineBinding(View rootView, Guideline guideline) {
        this.rootView = rootView;
        this.heroGuideline = guideline;
    }

    public static HeroGuidelineBinding bind(View view) {
        // The cast lets null through, so whatever the lookup yields, null included, is stored
        // without a check.
        Guideline guideline = (Guideline) ViewFinder.findChildViewById(view, IdRes.heroGuideline);
        return new HeroGuidelineBinding(view, guideline);
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
