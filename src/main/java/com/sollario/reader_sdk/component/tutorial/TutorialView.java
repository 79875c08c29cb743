/*
 * Overlays the reader with a tutorial panel inflated from a layout, which fades out when tapped
 * and fades in on request. init inflates the panel, finds its arrows, images and captions, and
 * sets the captions in the styling manager's primary font. hideTutorial and showTutorial animate
 * this view's alpha over the platform's long animation time, switch its visibility at the end or
 * start of the fade, and then tell mTutorialListener. updatePosition slides the floating button
 * container vertically, and a configuration change reapplies the layout's constraints with a
 * transition. Failures are wrapped in a ContentException and passed to ReaderManager.reportError
 * instead of being thrown.
 */
package com.sollario.reader_sdk.component.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class TutorialView extends RelativeLayout
{
    private static final String TAG = TutorialView.class.getSimpleName();

    /**
     * Receives hidden() or shown() as soon as hideTutorial or showTutorial is called, before the
     * fade has finished.
     */
    public interface TutorialListener {
        void hidden();
        void shown();
    }

    /**
     * Optional; when null, hiding and showing still animate but nobody is notified.
     */
    public TutorialListener mTutorialListener;
    /**
     * Fade and slide duration in milliseconds, read once in init; it stays 0 in edit mode or if
     * init fails before reading it, which makes the animations instant.
     */
    protected int mDuration;

    protected View mFabContainer;
    protected ConstraintLayout mRootView;

    protected ImageView mSwipeLeftArrow;
    protected ImageView mSwipeRightArrow;
    protected TextView mSwipeTextView;
    protected ImageView mArticleTapImage;
    protected TextView mArticleTapTextView;
    protected ImageView mPinchZoomImage;
    protected TextView mPinchZoomTextView;

    public TutorialView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TutorialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TutorialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context)
    {
        // Layout preview tools skip inflation and the SDK singleton, so in edit mode the view
        // stays empty and its view fields stay null.
        if(!isInEditMode()) {
            try {
                // Inflating with attachToRoot false returns the panel itself rather than this
                // view, so the cast to ConstraintLayout holds, and the panel is added explicitly
                // below.
                mRootView = (ConstraintLayout)LayoutInflater.from(context).inflate(R.layout.ps_reader_tutorial, this, false);
                if(mRootView != null) {

                    addView(mRootView);

                    Typeface primaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();

                    mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

                    // Tapping anywhere on the panel dismisses it.
                    mRootView.setOnClickListener(clickedView -> {
                        hideTutorial();
                    });

                    mSwipeLeftArrow = (ImageView) mRootView.findViewById(R.id.tutorial_swipeLeftArrowImage);
                    mSwipeRightArrow = (ImageView) mRootView.findViewById(R.id.tutorial_swipeRightArrowImage);

                    mSwipeTextView = (TextView) mRootView.findViewById(R.id.tutorial_swipeText);
                    // Both the caption and the font may be missing; either case leaves the
                    // layout's own typeface.
                    if (mSwipeTextView != null && primaryFont != null) {
                        mSwipeTextView.setTypeface(primaryFont);
                    }

                    mArticleTapImage = (ImageView) mRootView.findViewById(R.id.tutorial_tapArticleImage);

                    mArticleTapTextView = (TextView) mRootView.findViewById(R.id.tutorial_tapArticleText);
                    if (mArticleTapTextView != null && primaryFont != null) {
                        mArticleTapTextView.setTypeface(primaryFont);
                    }

                    mPinchZoomImage = (ImageView) mRootView.findViewById(R.id.tutorial_pinchZoomImage);

                    mPinchZoomTextView = (TextView) mRootView.findViewById(R.id.tutorial_pinchZoomText);
                    if (mPinchZoomTextView != null && primaryFont != null) {
                        mPinchZoomTextView.setTypeface(primaryFont);
                    }

                    mFabContainer = mRootView.findViewById(R.id.tutorial_fabButton);
                }
            } catch (Throwable ex) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(ex);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public boolean isHidden()
    {
        // Counts INVISIBLE as hidden as well as GONE, while hideTutorial itself ends at GONE.
        return getVisibility() != VISIBLE;
    }

    public void hideTutorial()
    {
        try {
            // While a fade-out is running the visibility is still VISIBLE, so a second call starts
            // a new fade from the current alpha.
            if(getVisibility() != View.GONE) {
                // Switching to GONE only after the alpha reaches 0 keeps the fade visible; after
                // that the view no longer takes touches or layout space.
                animate().alpha(0f).setDuration(mDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                try {
                                    setVisibility(View.GONE);
                                } catch (Throwable ex) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(ex);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                        });
            }

            // Called immediately and even when the view was already GONE, so listeners can receive
            // repeated hidden() calls.
            if(mTutorialListener != null) {

                mTutorialListener.hidden();

            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public void showTutorial()
    {
        try {
            if(getVisibility() != View.VISIBLE) {
                // After hideTutorial the alpha is 0, so this fades from 0 to 1; a view that is
                // already VISIBLE is left as it is.
                animate().alpha(1f).setDuration(mDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                try {
                                    // Visibility must become VISIBLE at the start, otherwise a
                                    // GONE view would animate its alpha without being drawn.
                                    setVisibility(View.VISIBLE);
                                } catch (Throwable ex) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(ex);
                                    ReaderManager.reportError(contentException);
                                }
                            }
                        });
            }

            // As with hiding, listeners are told at once and also when the view was already
            // visible.
            if(mTutorialListener != null) {

                mTutorialListener.shown();

            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public void updatePosition(float x, float y)
    {
        try {
            if(mFabContainer != null) {

                // The container animates its y property, in pixels relative to its parent, to the
                // given value over mDuration; for example, y = 600 moves its top edge to 600 px
                // below the panel's top.
                mFabContainer.animate().setDuration(mDuration).y(y).start();
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Re-apply the layout's constraints with a transition
            ConstraintSet set = new ConstraintSet();
            // The constraint set is read from the layout resource through the current context, so
            // the constraints are resolved for the context's current configuration.
            set.clone(getContext(), R.layout.ps_reader_tutorial);
            // Must come before applyTo so the constraint changes are captured and animated instead
            // of jumping.
            TransitionManager.beginDelayedTransition(mRootView);
            set.applyTo(mRootView);
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }
}
