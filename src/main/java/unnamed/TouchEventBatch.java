/*
 * Holds a timestamp, a list of pointers and a MotionEvent; only the MotionEvent can be replaced
 * after construction. The pointer list is kept and returned as the same reference, with no copy
 * made.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.List;

public final class TouchEventBatch {
    private final long timestamp;
    private final List pointers;
    private MotionEvent motionEvent;

    public TouchEventBatch(long timestamp, List pointers, MotionEvent motionEvent) {
        this.timestamp = timestamp;
        this.pointers = pointers;
        this.motionEvent = motionEvent;
    }

    public final MotionEvent getMotionEvent() {
        return this.motionEvent;
    }

    public final List getPointers() {
        return this.pointers;
    }

    public final void setMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
}
