/*
 * Provides a ViewPager whose swipes can be limited to one direction or blocked entirely. Both
 * onInterceptTouchEvent and onTouchEvent pass each event through isSwipeAllowed, which records the
 * X position on touch down and classifies each move against it. A blocked event goes to neither
 * ViewPager handler, and the listener hears about it once per blocked run.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class PSViewPager extends ViewPager {

    /**
     * Static and shared by all instances; each constructor sets it from the paging touch slop.
     */
    private static float SWIPE_MIN_DISTANCE;
    private float initialXValue = 0f;

    private SwipeDirection mAllowedSwipeDirection = SwipeDirection.BOTH;
    private SwipeDirection mLastSwipeDirection = SwipeDirection.NONE;

    /**
     * LEFT is recorded when the finger moves toward larger X, and RIGHT when it moves toward
     * smaller X.
     */
    public enum SwipeDirection {
        BOTH,
        LEFT,
        RIGHT,
        NONE
    }

    public SwipePreventedListener mSwipePreventedListener;
    private boolean mSwipePrevented = false;

    public PSViewPager(@NonNull Context context) {
        super(context);
        SWIPE_MIN_DISTANCE = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public PSViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        SWIPE_MIN_DISTANCE = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void enablePageSwipe(Boolean enabled) {
        // A null argument blocks swipes the same way as false does.
        setAllowedDirection(enabled != null && enabled ? SwipeDirection.BOTH : SwipeDirection.NONE);
    }

    public SwipeDirection getLastSwipeDirection(){
        return mLastSwipeDirection;
    }

    /**
     * Example with RIGHT allowed and a slop of 16: down at x 300, then a move to 290 is allowed
     * because the distance is still under the slop; a move to 250 is allowed; a move to 350
     * records LEFT and is blocked. With NONE, every move is blocked, but down and up events pass.
     */
    protected boolean isSwipeAllowed(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mAllowedSwipeDirection == SwipeDirection.NONE) {
                return false;
            }

            float direction = event.getX() - initialXValue;
            if (direction > 0) {
                mLastSwipeDirection = SwipeDirection.LEFT;
            } else if (direction < 0) {
                mLastSwipeDirection = SwipeDirection.RIGHT;
            }

            if (mAllowedSwipeDirection == SwipeDirection.BOTH) {
                return true;
            } else {
                // Only judge the direction once the movement exceeds the paging slop
                if (Math.abs(direction) >= SWIPE_MIN_DISTANCE) {
                    return mAllowedSwipeDirection == mLastSwipeDirection;
                }
            }
        }

        return true;
    }

    public void setAllowedDirection(SwipeDirection allowedDirection){
        mAllowedSwipeDirection = allowedDirection;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSwipeAllowed(ev)) {
            mSwipePrevented = false;
            return super.onInterceptTouchEvent(ev);
        }else {
            // mSwipePrevented ensures the listener fires only once until an allowed event resets
            // it.
            if (mSwipePreventedListener != null && !mSwipePrevented) {
                mSwipePrevented = true;
                mSwipePreventedListener.onSwipePrevented();
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSwipeAllowed(ev)) {
            mSwipePrevented = false;
            return super.onTouchEvent(ev);
        } else {
            if (mSwipePreventedListener != null && !mSwipePrevented) {
                mSwipePrevented = true;
                mSwipePreventedListener.onSwipePrevented();
            }
        }
        return false;
    }

    public interface SwipePreventedListener {
        void onSwipePrevented();
    }
}
