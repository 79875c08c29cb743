/*
 * Finishes the switch back to the minimised size for the resize animation set built by
 * ResizeableNudgeBuilder. Before the set runs, it passes the payload position to
 * BitmapUtils.updateLayoutGravity and reports the starting size. When the set ends, it swaps the
 * controller buttons, detaches itself, reports MINIMISED and recentres the media view.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import unnamed.DisplaySize.FULLSCREEN
import unnamed.DisplaySize.MINIMISED

internal class MinimisedAnimatorListener(
        private val builder: ResizeableNudgeBuilder,
        private val primaryContainer: RelativeLayout,
        private val minimiseButton: ImageView,
        private val maximiseButton: ImageView,
        private val animatorSet: AnimatorSet,
        private val mediaView: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // The cast needs the primary container to sit in a FrameLayout, or a
            // ClassCastException is thrown.
            BitmapUtils.updateLayoutGravity(
                builder.widgetBuilderMeta.sdkInstance,
                primaryContainer.layoutParams as FrameLayout.LayoutParams,
                builder.widgetBuilderMeta.payload.position
            )
            // listeners get the display size the animation starts from
            builder.notifyDisplaySizeChangeStart(
                FULLSCREEN
            )
        }

        override fun onAnimationEnd(animation: Animator) {
            minimiseButton.visibility = View.GONE
            maximiseButton.visibility = View.VISIBLE
            // Unlike the fullscreen listener, this one does not reset any heights, because the
            // animation already left the outer containers at WRAP_CONTENT.
            animatorSet.removeListener(this)
            builder.notifyDisplaySizeChangeEnd(
                MINIMISED
            )
            (mediaView.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
                mediaView.layoutParams = this
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    }
