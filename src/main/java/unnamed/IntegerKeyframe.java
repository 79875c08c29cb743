/*
 * Keyframe holder whose no-argument form starts from Integer 100 and whose createAnimation wraps
 * the inherited value in a Lottie IntegerKeyframeAnimation; the list constructor passes its list
 * to KeyframeBase instead.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;

import java.util.List;

public class IntegerKeyframe extends KeyframeBase {
    public IntegerKeyframe() {
        super(Integer.valueOf(100));
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new IntegerKeyframeAnimation(value);
    }

    public IntegerKeyframe(List list) {
        super(list);
    }
}
