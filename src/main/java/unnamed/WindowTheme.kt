package unnamed

import android.view.Window
import android.view.WindowManager

/**
 * Gives the story viewer's window the widget's theme: the bars' colours, translucent bars and full screen.
 * Without a theme the window stays as it is.
 */
fun applyTheme(theme: ThemeConfiguration?, window: Window) {
    theme ?: return
    theme.statusBarColor?.let { window.statusBarColor = it }
    theme.navigationBarColor?.let { window.navigationBarColor = it }
    if (theme.isStatusBarTranslucent) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    if (theme.isNavigationBarTranslucent) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    if (theme.isWindowFullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
