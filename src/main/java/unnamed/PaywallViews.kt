package unnamed

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator

/** Lays the window's content out stably under the system bars. */
fun View.configureDecorView() {
    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/** Shows the view when [condition] holds, else takes it out of the layout. */
fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/** The paywall's animations: the platform's short duration, easing in and out. */
fun ViewPropertyAnimator.withDefaults(): ViewPropertyAnimator =
    setDuration(200L).setInterpolator(AccelerateDecelerateInterpolator())
