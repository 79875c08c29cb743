/*
 * Kotlin extension helpers on Context for opening URLs, reading assets, converting units, reading
 * resources and theme mode, showing toasts, sharing content and scaling fonts. They share no
 * state; openUrl and shareContent add FLAG_ACTIVITY_NEW_TASK so they can start activities from a
 * non-Activity context, and applyFontScale changes this context's resource configuration in place.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.ShareCompat.EXTRA_CALLING_ACTIVITY
import androidx.core.app.ShareCompat.EXTRA_CALLING_PACKAGE
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf

/**
 * Tries an intent limited to packageName first, and only when enableFallback is set tries a second
 * intent open to any handler. A target is used only if it resolves and is exported; otherwise the
 * call just logs and returns.
 */
internal fun Context.openUrl(url: String, packageName: String = "", enableFallback: Boolean = false) {
    val urI = url.toUri()
    var implicitIntent = Intent(Intent.ACTION_VIEW, urI)
    if (packageName.isNotBlank()) implicitIntent.setPackage(packageName)
    implicitIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
    var activityInfo = implicitIntent.resolveActivityInfo(packageManager, implicitIntent.flags)
    if (activityInfo != null && activityInfo.exported) {
        startActivity(implicitIntent)
        return
    }
    // Retry without the explicit package
    if (enableFallback) {
        implicitIntent = Intent(Intent.ACTION_VIEW, urI).apply {
            addFlags(FLAG_ACTIVITY_NEW_TASK)
            // activityInfo is reassigned inside this lambda, so the compiler cannot smart-cast it
            // below and the later check needs !!.
            activityInfo = resolveActivityInfo(packageManager, flags)
        }
        if (activityInfo != null && activityInfo!!.exported) {
            startActivity(implicitIntent)
            return
        }
    }

    Logger.d("Unable to resolve activity when opening url: $url with packageName: $packageName with enable fallback: $enableFallback")
}

internal fun Context.readAsset(filename: String) = assets.open(filename).bufferedReader().use { it.readText() }

internal val Context.displayMetrics: DisplayMetrics
    get() {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics
    }

/**
 * Scales by density relative to the 160 dpi baseline: at 480 dpi, 2dp gives 480 / 160 * 2 = 6px.
 */
internal fun Context.dpToPx(dp: Float): Float = displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT * dp

public fun Context.getColor(resId: Int) = ResourcesCompat.getColor(resources, resId, theme)
internal fun Context.getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(this, resId)
internal fun Context.getDimensionPx(resId: Int): Int = resources.getDimensionPixelSize(resId)
internal fun Context.isDarkMode(): Boolean {
    val uiMode = resources.configuration.uiMode
    // Masks out the night bits of uiMode so other mode flags do not affect the comparison.
    return uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

internal fun Context.getTypeface(id: Int): Typeface? {
    return ResourcesCompat.getFont(this, id)
}

fun Context.showToast(text: String) {
    Toast.makeText(
        this,
        text,
        Toast.LENGTH_LONG
    ).show()
}

internal fun Context.shareContent(shareInfo: CustomTabsData) {
    val shareIntent = Intent()
        .setAction(Intent.ACTION_SEND)
        .setType(getString(R.string.share_mime_type))
        .putExtras(
            bundleOf(
                Pair(EXTRA_CALLING_PACKAGE, packageName),
                Pair(Intent.EXTRA_SUBJECT, shareInfo.headline),
                Pair(Intent.EXTRA_TEXT, shareInfo.url),
            )
        )

    // The calling activity component is added only when this context is an Activity.
    if (this is Activity) {
        shareIntent.putExtra(EXTRA_CALLING_ACTIVITY, componentName)
    }

    val intent =
        Intent.createChooser(shareIntent, this.getString(R.string.share_chooser_title))
            .addFlags(FLAG_ACTIVITY_NEW_TASK)

    startActivity(intent)
}

internal fun Context.applyFontScale(): Context {
    val scale = Settings.System.getFloat(this.contentResolver, Settings.System.FONT_SCALE, 1.0f)
    val config: Configuration = this.resources.configuration
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    // The effective scale is the system font scale times the stored font size preference, read as
    // a string with default "1.0"; for example, system 1.15 and stored "1.2" give 1.38.
    config.fontScale = scale * sharedPreferences.getString(this.getString(R.string.settings_key_font_size), "1.0")?.toFloat()!!

    // Applies the changed configuration to this context's own resources, so the returned context
    // is the same object with updated fonts.
    resources.updateConfiguration(config, resources.displayMetrics)

    return this
}
