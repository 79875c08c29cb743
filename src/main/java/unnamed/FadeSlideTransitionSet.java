/*
 * Transition set that, from either constructor, switches to sequential ordering and appends a
 * fade-out, a bounds change and a fade-in.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class FadeSlideTransitionSet
extends TransitionSet {
    private void initTransitions() {
        // sequential: fade out, change bounds, then fade in
        this.setOrdering(1);
        this.addTransition(new Fade(2)).addTransition(new ChangeBounds()).addTransition(new Fade(1));
    }

    public FadeSlideTransitionSet() {
        this.initTransitions();
    }

    /**
     * initTransitions runs after super, so its ordering replaces any ordering read from the
     * attributes.
     */
    public FadeSlideTransitionSet(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initTransitions();
    }
}
