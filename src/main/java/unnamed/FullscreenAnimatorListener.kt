/*
 * Finishes the switch to fullscreen for the resize animation set built by ResizeableNudgeBuilder.
 * At start it only reports the starting size. At end it pins the containers to fill their parents,
 * swaps the controller buttons, detaches itself, reports FULLSCREEN to the builder and recentres
 * the media view.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import unnamed.DisplaySize.FULLSCREEN
import unnamed.DisplaySize.MINIMISED

internal class FullscreenAnimatorListener(
        private val builder: ResizeableNudgeBuilder,
        private val primaryContainer: RelativeLayout,
        private val mediaContainer: FrameLayout,
        private val maximiseButton: ImageView,
        private val minimiseButton: ImageView,
        private val animatorSet: AnimatorSet,
        private val mediaView: View
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // listeners get the display size the animation starts from
            builder.notifyDisplaySizeChangeStart(
                MINIMISED
            )
        }

        override fun onAnimationEnd(animation: Animator) {
            (primaryContainer.layoutParams as FrameLayout.LayoutParams).apply {
                // The animation leaves fixed pixel heights. OR-ing TOP keeps the existing
                // horizontal gravity and anchors the container to the top. MATCH_PARENT then lets
                // it fill its parent, and reassigning the params makes it lay out again.
                gravity = gravity or Gravity.TOP
                this.height = MATCH_PARENT
                primaryContainer.layoutParams = this
            }
            (mediaContainer.parent as View).apply {
                // The self-assignment re-sets the changed params on the media container's parent
                // so that its new height takes effect.
                layoutParams.height = MATCH_PARENT
                layoutParams = layoutParams
            }
            maximiseButton.visibility = View.GONE
            minimiseButton.visibility = View.VISIBLE
            // Detaching here means a later start of this same set will not run these end steps
            // again.
            animatorSet.removeListener(this)
            builder.notifyDisplaySizeChangeEnd(
                FULLSCREEN
            )
            (mediaView.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
                mediaView.layoutParams = this
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

    }
