/*
 * WeakReference whose constructor takes a View, so holding one does not keep that view reachable
 * once no strong references remain.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewWeakReference extends WeakReference {
    public ViewWeakReference(View view) {
        super(view);
    }
}
