package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the system bars of the window that shows this view; a swipe brings them back for a while. */
fun View.hideSystemUi() {
    val window = (context as? Activity)?.window ?: return
    WindowCompat.getInsetsController(window, this).apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

/** Opens [url] in the app that handles it (a browser, or the store for a store link). */
fun Activity.openLink(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** A dialog with a title, a message and two buttons (one when there is no negative text), each running its action on the dialog. */
fun Activity.createAlertDialog(
    title: String,
    message: String,
    positiveText: String,
    positiveAction: DialogInterface.() -> Unit,
    negativeText: String?,
    negativeAction: DialogInterface.() -> Unit
): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText) { dialog, _ -> dialog.positiveAction() }
        .setNegativeButton(negativeText) { dialog, _ -> dialog.negativeAction() }
        .setOnCancelListener { it.negativeAction() }
        .create()
