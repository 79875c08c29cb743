/*
 * Base for Lottie animatable values backed by a list of keyframes. The single-value constructor
 * wraps the value in a one-element immutable list, and toString prints the list contents.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

abstract class KeyframeBase implements AnimatableValue {

    final List values;

    KeyframeBase(Object value) {
        this(Collections.singletonList(new AnimationKeyframe(value)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty list prints as an empty string, without the "values=" prefix.
        if (!this.values.isEmpty()) {
            sb.append("values=");
            sb.append(Arrays.toString(this.values.toArray()));
        }
        return sb.toString();
    }

    KeyframeBase(List values) {
        this.values = values;
    }
}
