/*
 * Turns drags on a story web view into swipe-to-dismiss gestures. setupTouchHandling installs one
 * touch listener. On down it records the start point and clears the per-gesture flags. On move it
 * picks a downward, upward or rightward drag, damps the offset and pauses the story once. On
 * release it either replays a tap, finishes the activity past a threshold, or animates back and
 * resumes through the listener classes. The fields carry this state between events, so stale
 * values are cleared only when a gesture starts with ACTION_DOWN.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;

import com.calbedex.android_sdk.ui.slider.PrimaryTouchRecognizerAnimator;
import com.calbedex.android_sdk.ui.slider.StoryPageTouchEvents;
import com.calbedex.android_sdk.ui.view.StorifymeWebView;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeDismissTouchListener implements PrimaryTouchRecognizerAnimator {

    /**
     * Set on each move to whether the clamped rightward drag grew since the previous move; a
     * horizontal dismiss on release requires it to be true.
     */
    public boolean maxDragXPastThreshold;
    public boolean maxDragYPastThreshold;
    /**
     * Raw screen coordinates of ACTION_DOWN, the origin for every drag distance in the gesture.
     */
    public float downRawX;
    public float downRawY;
    public boolean enabled = true;
    /**
     * Current drag distance along each axis, clamped at zero so motion the other way counts as no
     * drag.
     */
    public float maxDragX;
    public float maxDragY;
    /**
     * Damped offsets applied to the web view; the snap-back animators start from these values.
     */
    public float translationY;
    public float translationX;
    /**
     * Copy of the down event, sent again to the web view when the release counts as a tap.
     */
    public MotionEvent initialMotionEvent;
    /**
     * True while a gesture that began in the top 20 px is being swallowed.
     */
    public boolean fromTopEdge;
    /**
     * Guards pauseStory so it runs only once per gesture.
     */
    public boolean storyPaused;
    /**
     * Growth flags for upward and downward drags, set like maxDragXPastThreshold; either one, with
     * more than 500 px of vertical drag, dismisses on release.
     */
    public boolean upMaxDragYPastThreshold;
    public boolean downMaxDragYPastThreshold;
    public boolean horizontalMaxDragXPastThreshold;
    /**
     * Latched once a drag direction is chosen, so later moves keep that direction even when the
     * angle test would fail.
     */
    public boolean downDragging;
    public boolean horizontalDragging;
    public boolean upDragging;

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean newEnabled) {
        this.enabled = newEnabled;
    }

    /**
     * direction 0 selects downward dragging, and any other value selects upward dragging if the
     * page events allow it. maxDragDistanceX and maxDragDistanceY set how fast the offset is
     * damped. weakReference may be null or cleared, and then the page callbacks are skipped.
     */
    @Override
    public void setupTouchHandling(StorifymeWebView webView, int direction, float maxDragDistanceX, float maxDragDistanceY, WeakReference<StoryPageTouchEvents> weakReference, Function0<Unit> pauseStory, Function0<Unit> resumeStory, Function0<Unit> finishActivity) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(pauseStory, "pauseStory");
        Intrinsics.checkNotNullParameter(resumeStory, "resumeStory");
        Intrinsics.checkNotNullParameter(finishActivity, "finishActivity");
        webView.setOnTouchListener((v, motionEvent) -> {
            if (isEnabled()) {
                float previousMaxDragY;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // touches starting at the very top edge are swallowed until released
                        if (motionEvent.getY() < 20.0F) {
                            fromTopEdge = true;
                            return true;
                        }

                        downRawX = motionEvent.getRawX();
                        downRawY = motionEvent.getRawY();
                        // obtain copies the event so it can still be sent again at release.
                        initialMotionEvent = MotionEvent.obtain(motionEvent);
                        maxDragX = 0.0F;
                        maxDragY = 0.0F;
                        translationY = 0.0F;
                        translationX = 0.0F;
                        // Reset per gesture so each new drag pauses the story once.
                        storyPaused = false;
                        upMaxDragYPastThreshold = false;
                        upDragging = false;
                        downMaxDragYPastThreshold = false;
                        downDragging = false;
                        maxDragXPastThreshold = false;
                        horizontalDragging = false;
                        // Returning false lets the web view receive the down event itself.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float deltaYUp;

                        if (fromTopEdge) {
                            return true;
                        }

                        // Vertical directions are tried first; once horizontalDragging is latched,
                        // they are skipped for the rest of the gesture.
                        if (!horizontalDragging) {
                            previousMaxDragY = maxDragY;
                            float deltaXUp = Math.abs(motionEvent.getRawX() - downRawX);
                            if (direction == 0) {
                                // Only downward motion counts: a finger 30 px above the start
                                // gives maxDragY 0.
                                maxDragY = Math.max(motionEvent.getRawY() - downRawY, 0.0F);
                                downMaxDragYPastThreshold = maxDragY > previousMaxDragY;
                                // damped offset: follows the finger but eases off exponentially with distance
                                translationY = maxDragY * 0.4F * (float) Math.exp(maxDragY / maxDragDistanceY * -1.5F);
                                // A vertical drag starts only if sideways motion is under 0.7 of
                                // vertical motion. For example, 30 px across over 60 px down gives
                                // 0.5 and starts it. When maxDragY is 0, the quotient is infinite
                                // or NaN and the test fails.
                                if (downDragging || deltaXUp / maxDragY < 0.7D) {
                                    downDragging = true;
                                    webView.setTranslationY(translationY);
                                    if (!storyPaused && translationY > 0.0F) {
                                        storyPaused = true;
                                        pauseStory.invoke();
                                        if (weakReference != null && weakReference.get() != null) {
                                            weakReference.get().onDragStarted();
                                        }
                                    }

                                    return translationX > 0.0F;
                                }
                            } else if (weakReference != null && weakReference.get() != null && weakReference.get().isUpwardDragAllowed(direction)) {
                                deltaYUp = deltaXUp;
                                maxDragY = Math.max(downRawY - motionEvent.getRawY(), 0.0F);
                                upMaxDragYPastThreshold = maxDragY > previousMaxDragY;
                                // With maxDragDistanceY 1000, a 200 px drag gives 200 × 0.4 ×
                                // e^-0.3 ≈ 59 px. The offset peaks at about 98 px when the drag
                                // reaches 1000 / 1.5 ≈ 667 px and shrinks beyond that.
                                translationY = maxDragY * 0.4F * (float) Math.exp(maxDragY / maxDragDistanceY * -1.5F);
                                if (upDragging || deltaYUp / maxDragY < 0.7D) {
                                    upDragging = true;
                                    // Negated so the view moves up with the finger.
                                    webView.setTranslationY(-translationY);
                                    if (!storyPaused && translationY > 0.0F) {
                                        storyPaused = true;
                                        pauseStory.invoke();
                                        if (weakReference.get() != null) {
                                            weakReference.get().onDragStarted();
                                        }
                                    }
                                    return translationY > 0.0F;
                                }
                            }
                        }

                        // Only rightward motion counts here, measured from downRawX with the same
                        // 0.7 angle test as the vertical drags.
                        if (!downDragging && !upMaxDragYPastThreshold) {
                            previousMaxDragY = maxDragX;
                            maxDragX = Math.max(motionEvent.getRawX() - downRawX, 0.0F);
                            maxDragXPastThreshold = maxDragX > previousMaxDragY;
                            // Same damping curve, scaled by maxDragDistanceX instead.
                            translationX = maxDragX * 0.4F * (float) Math.exp(maxDragX / maxDragDistanceX * -1.5F);
                            float deltaYDown = Math.abs(motionEvent.getRawY() - downRawY);
                            if (horizontalDragging || deltaYDown / maxDragX < 0.7D) {
                                horizontalDragging = true;
                                webView.setTranslationX(translationX);
                                if (!storyPaused && translationX > 0.0F) {
                                    storyPaused = true;
                                    pauseStory.invoke();
                                    if (weakReference != null && weakReference.get() != null) {
                                        weakReference.get().onDragStarted();
                                    }
                                }

                                return translationY > 0.0F;
                            }
                        }

                        // A move that started no drag goes to the page events object, and
                        // returning false lets the web view handle it too.
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().passTouchEvent(motionEvent);
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        // Ends a swallowed top-edge gesture without any tap or dismiss handling.
                        if (fromTopEdge) {
                            fromTopEdge = false;
                            return true;
                        }

                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onTouchEnded();
                        }

                        // a touch that barely moved is replayed to the web view as a tap
                        if (!horizontalDragging) {
                            // For a gesture with no horizontal drag, the tap test is an unchanged
                            // raw Y or at most 3 px of clamped vertical drag; only the saved down
                            // event is sent, not this release.
                            if (downRawY == motionEvent.getRawY() || Math.abs(maxDragY) <= 3.0F) {
                                webView.setTranslationY(0.0F);
                                MotionEvent initialEvent = initialMotionEvent;
                                if (initialEvent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("initialMotionEvent");
                                }

                                webView.onTouchEvent(initialEvent);
                                return false;
                            }
                        } else if (!downDragging && !upDragging && (downRawX == motionEvent.getRawX() || Math.abs(maxDragX) <= 3.0F)) {
                            webView.setTranslationX(0.0F);
                            MotionEvent initialEvent = initialMotionEvent;
                            if (initialEvent == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("initialMotionEvent");
                            }

                            webView.onTouchEvent(initialEvent);
                            return false;
                        }

                        // Dismisses when, on the last move, a rightward drag past 50 px or a
                        // vertical drag past 500 px was still growing. For example, 80 px to the
                        // right with the finger still moving out finishes the activity. Easing
                        // back on the final move clears the flag, so the view snaps back instead.
                        if (!(maxDragX > 50.0F) || !maxDragXPastThreshold) {
                            float previousMaxDragY2 = maxDragY;
                            if ((!(previousMaxDragY2 > 500.0F) || !upMaxDragYPastThreshold) && (!(previousMaxDragY2 > 500.0F) || !downMaxDragYPastThreshold)) {

                                // With no vertical drag, a horizontal drag animates translationX
                                // back over 75 ms, and its listener resumes the story 100 ms
                                // later; a gesture with neither drag just returns.
                                if (!downDragging && !upDragging) {
                                    if (horizontalDragging) {
                                        ObjectAnimator objectAnimatorHorizontal = ObjectAnimator.ofFloat(webView, "translationX", new float[]{translationX, 0.0F});
                                        objectAnimatorHorizontal.setDuration(75);
                                        objectAnimatorHorizontal.addListener(new ResumeStoryHorizontalListener(resumeStory));
                                        objectAnimatorHorizontal.start();
                                    }
                                    return true;
                                }
                                // A vertical drag animates translationY from its damped offset
                                // back to zero, and the vertical listener resumes the story after
                                // the same delay.
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(webView, "translationY", new float[]{translationY, 0.0F});
                                objectAnimator.setDuration(75);
                                objectAnimator.addListener(new ResumeStoryVerticalListener(resumeStory));
                                objectAnimator.start();
                                return true;
                            }
                        }
                        finishActivity.invoke();

                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        // Cancel resets both offsets at once, with no animation and no call to
                        // resumeStory.
                        fromTopEdge = false;
                        webView.setTranslationY(0.0F);
                        webView.setTranslationX(0.0F);
                        return true;
                    default:
                        return false;
                }
            } else {
                // While disabled, the five handled actions return false so the web view receives
                // them unchanged; any other action value is consumed.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        return false;
                    default:
                        return true;
                }
            }
        });

    }
}
