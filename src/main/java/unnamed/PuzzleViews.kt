package unnamed

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/** Hides the view and keeps its room. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Shows the overlay that covers the game while it is paused or solved: it dims what is under it
 * to [alpha], at once or with a short fade. Nothing is blurred here; [radius] is the blur that
 * a renderer would apply and [fragment] the screen that owns the overlay.
 */
fun View.blur(alpha: Float, radius: Float, fragment: Fragment, animate: Boolean = true) {
    setBackgroundColor(android.graphics.Color.argb((alpha * 255).toInt(), 255, 255, 255))
    visible()
    if (animate) {
        this.alpha = 0F
        animate().alpha(1F).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).start()
    } else {
        this.alpha = 1F
    }
}

/** Values until [view] leaves its window; with no view, none. */
fun <T> Observable<T>.bind(view: View?): Observable<T> {
    if (view == null) return Observable.empty()
    val detached = Observable.create<Unit> { emitter ->
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) = emitter.onNext(Unit)
        }
        view.addOnAttachStateChangeListener(listener)
        emitter.setCancellable { view.removeOnAttachStateChangeListener(listener) }
    }
    return takeUntil(detached)
}

/** Adds [fragment] to the container of this fragment's view. */
fun Fragment.addFragment(fragment: Fragment, @IdRes containerId: Int) {
    childFragmentManager.beginTransaction().add(containerId, fragment).commit()
}

/** Puts [fragment] in the activity's container in place of what it held. */
fun FragmentActivity.replaceFragment(fragment: Fragment, @IdRes containerId: Int) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/** Shows [dialog] on the activity under [tag]. */
fun Fragment.showDialog(presenter: DialogPresenter, dialog: DialogFragment, tag: String) {
    presenter.show(requireActivity().supportFragmentManager.beginTransaction(), dialog, tag)
}

/** Adds [fragment] to the activity's container. */
fun FragmentActivity.addFragment(fragment: Fragment, @IdRes containerId: Int) {
    supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
}
