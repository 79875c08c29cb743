/*
 * Waits 100 ms after an animator ends, then runs the resume callback on the main thread.
 * onAnimationEnd posts to a main-looper Handler, and the posted lambda goes through
 * invokeResumeStory, which null-checks the callback and invokes it. SwipeDismissTouchListener
 * attaches this listener to its translationY snap-back animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ResumeStoryVerticalListener extends AnimatorListenerAdapter {
    public final Function0<Unit> resumeStory;

    public ResumeStoryVerticalListener(Function0<Unit> resumeStory) {
        this.resumeStory = resumeStory;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        (new Handler(Looper.getMainLooper())).postDelayed(() -> {
            invokeResumeStory(resumeStory);
        }, 100L);
    }

    public static final void invokeResumeStory(Function0 resumeStory) {
        Intrinsics.checkNotNullParameter(resumeStory, "$resumeStory");
        resumeStory.invoke();
    }
}
