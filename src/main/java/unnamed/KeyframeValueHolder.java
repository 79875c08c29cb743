/*
 * Holds a value for a Lottie keyframe animation, along with an optional animation reference.
 * interpolateValue passes its seven arguments to the holder's own p18 and gives the result to
 * resolveValue. By default resolveValue ignores that result and returns the stored value;
 * subclasses can override it.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class KeyframeValueHolder {
    private BaseKeyframeAnimation animation;
    private final p18 interpolator = new p18();
    protected Object value;

    public KeyframeValueHolder(Object value) {
        this.value = value;
    }

    public Object resolveValue(p18 keyframeContext) {
        return this.value;
    }

    public final Object interpolateValue(float startScale, float endScale, Object startValue, Object endValue, float relativeTime, float endFrame, float endTime) {
        return resolveValue(this.interpolator.a(startScale, endScale, startValue, endValue, relativeTime, endFrame, endTime));
    }

    public final void setAnimation(BaseKeyframeAnimation animation) {
        this.animation = animation;
    }
}
