/*
 * Interface for a utility that is set up with the Android Application and can report whether it is
 * ready and in debug mode.
 */
package uicomponents.common

import android.app.Application

interface AppUtility {
    fun initialize(application: Application)
    fun isReady(): Boolean
    fun isDebugMode(): Boolean
}
