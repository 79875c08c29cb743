package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Floating action button that can be dragged within its parent while dragging is enabled.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    private static final String TAG = MovableFloatingActionButton.class.getSimpleName();
    private float dX;
    private float dY;

    /**
     * Static, so it holds the touch slop from whichever instance was created last.
     */
    private static float CLICK_DRAG_TOLERANCE ; // Often, there will be a slight, unintentional, drag when the user taps the FAB, so we need to account for this (the system touch slop)
    private float downRawX;
    private float downRawY;

    private boolean mDragEnabled = true;


    public MovableFloatingActionButton(Context context) {
        super(context);
        init(context);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public void disableDrag() {
        mDragEnabled = false;
    }

    public void enableDrag() {
        mDragEnabled = true;
    }

    protected void init(Context context) {
        setOnTouchListener(this);
        CLICK_DRAG_TOLERANCE = ViewConfiguration.get(context).getScaledTouchSlop(); // Often, there will be a slight, unintentional, drag when the user taps the FAB, so we need to account for this.
    }

    // Hook for subclasses, called when a drag ends
    protected void notifyDragComplete() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {


            // When dragging is disabled the event goes straight to normal FAB handling, so taps
            // still work.
            if(mDragEnabled) {
                ViewGroup.MarginLayoutParams parms = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Keeps the offset between the view's position and the finger in raw
                        // screen coordinates; each move adds it to the new raw point, so the
                        // button does not jump to the finger.
                        dX = view.getX() - downRawX;
                        dY = view.getY() - downRawY;
                        return true; // Consumed

                    case MotionEvent.ACTION_MOVE:
                        int viewWidth = view.getWidth();
                        int viewHeight = view.getHeight();

                        View viewParent = (View) view.getParent();
                        int parentWidth = viewParent.getWidth();
                        int parentHeight = viewParent.getHeight();

                        float newX = event.getRawX() + dX;

                        // The bounds use the layout margins, so the button stays inside the
                        // parent's edges with its margins kept. The max is applied before the min,
                        // so when the parent is too small the right and bottom limits win.
                        newX = Math.max(parms.leftMargin, newX); // Don't allow the FAB past the left hand side of the parent
                        newX = Math.min(parentWidth - viewWidth - parms.rightMargin, newX); // Don't allow the FAB past the right hand side of the parent

                        float newY = event.getRawY() + dY;

                        newY = Math.max(parms.topMargin, newY); // Don't allow the FAB past the top of the parent
                        newY = Math.min(parentHeight - viewHeight - parms.bottomMargin, newY); // Don't allow the FAB past the bottom of the parent

                        // A zero-duration animation moves the view to the position at once without
                        // a layout pass.
                        view.animate()
                                .x(newX)
                                .y(newY)
                                .setDuration(0)
                                .start();

                        return true; // Consumed

                    case MotionEvent.ACTION_UP:
                        float upRawX = event.getRawX();
                        float upRawY = event.getRawY();

                        float upDX = upRawX - downRawX;
                        float upDY = upRawY - downRawY;

                        // Movement under the touch slop on both axes counts as a tap and is handed
                        // to performClick; a larger movement is a drag and does not click.
                        if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) { // A click
                            return performClick();
                        } else { // A drag
                            notifyDragComplete();
                            return true; // Consumed
                        }

                    default:
                        return super.onTouchEvent(event);
                }
            }else{
                return super.onTouchEvent(event);
            }
        }catch(Throwable e){
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
            return super.onTouchEvent(event);
        }
    }
}
