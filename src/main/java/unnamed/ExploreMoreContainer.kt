package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.ref.WeakReference
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.melsadex.sdk.internal.M
import tv.melsadex.sdk.internal.Z

/**
 * Class which is responsible for handling all business logic related to the "Explore More" widget.
 */
class ExploreMoreContainer(private val context: WeakReference<Context>) : DefaultLifecycleObserver {

    private var widget: tv.melsadex.sdk.internal.b? = null
    private var settings: tv.melsadex.sdk.internal.c? = null
    private var config: Z? = null
    private var clickListenerRef: WeakReference<M?>? = null
    private var isShowing = false
    private var createdAt: Date? = null
    private var hiddenAt: Date? = null
    private var shownCount = 0
    private var job: Job? = null
    private var onDismiss: Runnable? = null
    private val logTag = "ExploreMoreContainer"

    init {
        // Registering with the process lifecycle makes onStop run when the whole app goes to the
        // background, and that calls reset().
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Sets the state required by the explore more feature.
     *
     * If the explore more is already in an active, valid state or the maximum show limit is reached, no action will be performed.
     * @param settings - explore more widget settings
     * @param config - widget configuration
     * @param clickListener - Click listener where url needs to be opened
     */
    fun configure(settings: tv.melsadex.sdk.internal.c, config: Z, clickListener: M?) {
        this.settings = settings
        this.config = config
        this.clickListenerRef = WeakReference(clickListener)
        Log.d(logTag, "Explore More settings set")
        //explore more is active, explore more is already shown or show limit is reached
        if (isShowing || widget != null || job != null || shownCount >= settings.b()) {
            return
        }
        createWidget()
    }

    /**
     * Shows the explore more widget on screen.
     * @param activity - explore more will be displayed on this activity
     * @param onDismiss - callback which will be run when explore more is dismissed
     */
    fun show(activity: Activity, onDismiss: Runnable?) {
        Log.d(logTag, "Trying to show Explore More")
        this.onDismiss = onDismiss
        val now = Date().time
        val previousHide = hiddenAt?.time ?: 0L
        // Whole seconds since the last hide. Example: hidden 4500 ms ago gives 4; if settings.c()
        // is 5, the show is refused because 4 <= 5. This value is only checked when hiddenAt is
        // set.
        val interval = ((now - previousHide) / 1000)
        if (hiddenAt != null) {
            val showTimerInterval = settings?.c() ?: 0L
            val maxShow = settings?.b() ?: 0
            if (interval <= showTimerInterval || shownCount >= maxShow) {
                Log.d(logTag, "Explore More not shown - limits reached")
                // onDismiss also runs when nothing is shown, so a caller gets the callback on
                // every path.
                onDismiss?.run()
                return
            }
        }
        widget?.let { widget ->
            shownCount++
            isShowing = true
            CoroutineScope(Dispatchers.Main).launch {
                attachView(activity, widget)
                Log.d(logTag, "Explore More shown")
            }
        } ?: run {
            Log.d(logTag, "Explore More not shown - widget not created")
            onDismiss?.run()
        }
    }

    /**
     * Dismiss the explore more widget.
     */
    fun dismiss() {
        if (!isShowing) return
        removeWidget()
        onDismiss?.run()
        Log.d(logTag, "Explore More dismissed")
    }

    /**
     * Resets the state of the explore more class like the number of times the widget has been shown.
     */
    fun reset() {
        shownCount = 0
        hiddenAt = null
        // A widget that is on screen is kept so that dismiss() can still remove it.
        if (!isShowing) {
            widget = null
        }
        job?.cancel()
        job = null
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        reset()
    }

    private fun createWidget() {
        val configure = config ?: run {
            Log.d(logTag, "Explore More widget not created - config not set")
            return
        }
        val clickListener = clickListenerRef?.get() ?: run {
            Log.d(logTag, "Explore More widget not created - config not set")
            return
        }
        context.get()?.let { context ->
            widget = tv.melsadex.sdk.internal.b(context = context, config = configure, onLinkClicked = {
                handleClick(clickListener, this@ExploreMoreContainer, it)
            })
            createdAt = Date()
            Log.d(logTag, "Explore More widget created")
        } ?: run {
            Log.d(logTag, "Explore More widget not created - config not set")
        }
    }

    // Distance between the top of the visible display frame and the top of the content view.
    private fun contentOffset(activity: Activity): Int {
        val viewRectangle = Rect()
        val window = activity.window
        window.decorView.getWindowVisibleDisplayFrame(viewRectangle)
        val statusBarHeight = viewRectangle.top
        return window.findViewById<View>(Window.ID_ANDROID_CONTENT).top - statusBarHeight
    }

    private fun attachView(activity: Activity, view: View) {
        // The top padding is the size of the gap, taken as positive. Example: content view top 210
        // and visible frame top 63 give 147 px.
        view.setPadding(0, abs(contentOffset(activity)), 0, 0)
        activity.window.addContentView(view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun removeWidget() {
        // The field and hiddenAt change at once; removal from the parent is posted to the main
        // thread.
        val currentWidget = widget ?: return
        CoroutineScope(Dispatchers.Main).launch {
            (currentWidget.parent as? ViewGroup)?.removeView(currentWidget)
        }
        widget = null
        hiddenAt = Date()
        scheduleAutoHide()
        isShowing = false
        Log.d(logTag, "Explore More removed from screen")
    }

    // Recreates the widget once the show interval has passed, while the show limit is not reached.
    private fun scheduleAutoHide() {
        val currentSettings = settings ?: return
        if (shownCount >= currentSettings.b()) {
            return
        }
        job = CoroutineScope(Dispatchers.Main).launch {
            // settings.c() is used as seconds here and in show(), so it is scaled to milliseconds
            // for delay.
            val autoHideInterval = settings!!.c() * 1000
            delay(autoHideInterval)
            createWidget()
            job?.cancel()
            job = null
        }
    }

    /**
     * Checks if explore more is currently being displayed on screen.
     * @return boolean indicating if widget is currently on screen
     */
    fun isShowing(): Boolean {
        return isShowing
    }

    companion object {
        private fun handleClick(clickListener: M, container: ExploreMoreContainer, url: String) {
            clickListener.onOrganicClick(url)
            // This goes through removeWidget rather than dismiss(), so onDismiss does not run
            // after a link click.
            container.removeWidget()
        }
    }
}
