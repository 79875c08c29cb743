package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Makes way for a progress indicator: the soft keyboard goes down. */
fun Activity.progress() {
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** The string extra [name], or [default] when the intent has none. */
fun Intent.stringExtra(name: String, default: String): String = getStringExtra(name) ?: default

fun EditText.textString(): String = text.toString()

fun Context.toastShort(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
