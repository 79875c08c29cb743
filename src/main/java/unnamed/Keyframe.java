/*
 * One animation segment between a start and end value, placed on a progress scale derived from
 * frame numbers and the composition. Start and end progress are computed on first use and cached,
 * with Float.MIN_VALUE marking a value not yet computed. containsProgress treats them as a
 * half-open range. The single-value constructor makes a keyframe with no composition that spans 0
 * to 1.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {
    private final LottieComposition composition;

    public PointF inPoint = null;

    public final Object startValue;

    public final Object endValue;

    public PointF outPoint = null;

    public final android.view.animation.Interpolator interpolator;

    public final float startFrame;

    public Float endFrame;

    private float cachedStartProgress = Float.MIN_VALUE;
    private float cachedEndProgress = Float.MIN_VALUE;

    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(Object value) {
        composition = null;
        startValue = endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // The end is exclusive, so with start 0.25 and end 0.5, progress 0.5 falls outside this
        // keyframe.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (cachedEndProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                cachedEndProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // The frame span is scaled by composition.e() and added to the start. For example,
                // if composition.m() is 0 and e() is 100, frames 25 to 50 give start 0.25 and end
                // 0.5.
                float endValueFloat = (endFrame - startFrame) / composition.e();
                cachedEndProgress = startProgress + endValueFloat;
            }
        }
        return cachedEndProgress;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (cachedStartProgress == Float.MIN_VALUE) {
            cachedStartProgress = (startFrame - composition.m()) / composition.e();
        }
        return cachedStartProgress;
    }

    public boolean hasNoInterpolator() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
