/*
 * Declares queries on whether the app is in the foreground or background and which activity is
 * current, plus one mutable flag held in the companion object.
 */
package uicomponents.common.dependencies

import android.app.Activity

interface ActivityLifeCycleHelper {
    fun isInForeground(): Boolean
    fun getCurrentActivity(): Activity?
    fun isActivityVisible(): Boolean
    fun isAppInBackground(): Boolean

    companion object {
        // App-wide foreground flag shared by all implementations
        var isForeground: Boolean = false
    }
}
