/*
 * Zero-argument callback tied to one slider object. It reads a Story through t2 and takes the
 * position and duration from the story's descriptor. It passes them as (position, duration) to the
 * StoryPageTouchEvents held behind the Reference from u2, then returns Unit.
 */
package unnamed;

import com.calbedex.android_sdk.ui.slider.StoryPageTouchEvents;

import java.lang.ref.Reference;

import kotlin.jvm.functions.Function0;

public final class PageTouchDispatcher extends FunctionReferenceImpl implements Function0 {
    public final com.calbedex.android_sdk.ui.slider.b slider;

    public PageTouchDispatcher(com.calbedex.android_sdk.ui.slider.b storyPageFragment) {
        super(0);
        this.slider = storyPageFragment;
    }

    @Override
    public final Object invoke() {
        Story story;
        StoryDescriptor descriptor;
        StoryPageTouchEvents storyPageTouchEvents;
        long j = 0L;
        // Duration becomes 0 when there is no story or no descriptor; the position read below
        // keeps j's initial 0 in the same cases.
        long f = ((story = com.calbedex.android_sdk.ui.slider.b.t2(this.slider)) == null || (descriptor = story.getDescriptor()) == null) ? 0L : descriptor.getDuration();
        Story story3 = com.calbedex.android_sdk.ui.slider.b.t2(this.slider);
        if (story3 != null) {
            StoryDescriptor descriptor3 = story3.getDescriptor();
            if (descriptor3 != null) {
                j = descriptor3.getPosition();
            }
        }
        Reference touchEvents = com.calbedex.android_sdk.ui.slider.b.u2(this.slider);
        // The Reference may be null or already cleared; either way nothing is passed on.
        if (touchEvents != null && (storyPageTouchEvents = (StoryPageTouchEvents) touchEvents.get()) != null) {
            storyPageTouchEvents.i(j, f);
        }
        return Unit2.INSTANCE;
    }
}
