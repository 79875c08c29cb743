/*
 * Callback that takes a Boolean and, when it is true, calls i() on the held view if that view is a
 * CircleImageView; otherwise it does nothing.
 */
package unnamed;

import android.widget.ImageView;

import com.calbedex.android_sdk.ui.view.CircleImageView;

import kotlin.jvm.functions.Function1;

public final class CircleImageRefresher extends Lambda implements Function1 {
    public final ImageView imageView;

    public CircleImageRefresher(ImageView imageView) {
        super(1);
        this.imageView = imageView;
    }

    @Override
    public final Object invoke(Object it) {
        // The argument is unboxed directly, so it must be a non-null Boolean; false skips the
        // call.
        if ((Boolean) it) {
            ImageView view = this.imageView;
            CircleImageView circleImageView2 = view instanceof CircleImageView ? (CircleImageView) view : null;
            if (circleImageView2 != null) {
                circleImageView2.i();
            }
        }
        return Unit2.INSTANCE;
    }
}
