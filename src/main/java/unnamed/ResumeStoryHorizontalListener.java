/*
 * Waits 100 ms after an animator finishes, then runs the supplied resume callback on the main
 * thread. onAnimationEnd posts a lambda to a main-looper Handler. The lambda calls the static
 * invokeResumeStory, which rejects a null callback before invoking it. SwipeDismissTouchListener
 * attaches this listener to its horizontal snap-back animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ResumeStoryHorizontalListener extends AnimatorListenerAdapter {
    public final Function0 resumeStory;

    public ResumeStoryHorizontalListener(Function0 resumeStory) {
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
