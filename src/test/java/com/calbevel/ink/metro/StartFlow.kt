package com.calbevel.ink.metro

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a launcher does and follows it from screen to screen: the launcher activity
 * of the manifest first, then each activity that the current one starts, until one starts no other.
 */
object StartFlow {

    /** The launcher intent of the manifest (MAIN / LAUNCHER). */
    fun launcherIntent(): Intent {
        val app = ApplicationProvider.getApplicationContext<InkApplication>()
        return requireNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            "the manifest declares no launcher activity"
        }
    }

    /** The activities that the app showed, the launcher first; the last one is the screen it stays on. */
    fun run(maxScreens: Int = 5): List<Activity> {
        val shown = ArrayList<Activity>()
        var intent: Intent? = launcherIntent()
        while (intent != null && shown.size < maxScreens) {
            @Suppress("UNCHECKED_CAST")
            val type = loadActivity(intent.component!!.className) ?: break
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shown += activity
            settle()
            intent = shadowOf(activity).nextStartedActivity
        }
        return shown
    }

    /** The activity class, or null when the manifest names a class that is not in the build. */
    @Suppress("UNCHECKED_CAST")
    fun loadActivity(name: String): Class<out Activity>? =
        try {
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            null
        }

    /** Runs the main looper until the work that the screens posted is done (calls to the stand-ins included). */
    fun settle(rounds: Int = 50) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(rounds) {
            looper.idle()
            Thread.sleep(20)
        }
        looper.idle()
    }

    /** Runs the main looper until [value] gives something, for 30 s at the most. */
    fun <T : Any> await(value: () -> T?): T {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived in 30 s")
    }

    /** The text that the screen shows: each visible text view, in layout order. */
    fun visibleText(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** The views of [type] under [view], itself included, in layout order. */
    fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Draws the screen into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
