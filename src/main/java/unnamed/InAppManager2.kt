/*
 * Forwards SDK lifecycle, storage and campaign events to an InAppHandler that is created
 * reflectively once, when the object is first touched. If that creation fails, handler stays null,
 * so every public method does nothing and getModuleInfo returns an empty list. Only handleAction
 * and handlePushPayload also check remote config through isInAppEnabled before they forward
 * anything.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.moengage.core.internal.inapp.InAppHandler
import com.moengage.inapp.internal.InAppHandlerImpl

/**
 * Hook for interacting with the InApp module
 */
object InAppManager2 {

    private var handler: InAppHandler? = null

    /**
     * Runs on first access to the object, so handler is already set, or left null, before any
     * method body executes.
     */
    init {
        loadInAppHandler2()
    }

    private fun isInAppEnabled(sdkInstance: SdkInstance): Boolean {
        // False when the module failed to load, or when remote config turns off either the InApp
        // module or the whole app.
        return handler != null && sdkInstance.remoteConfig.moduleStatus.isInAppEnabled && sdkInstance.remoteConfig.isAppEnabled
    }

    /**
     * Attempts to load [InAppHandlerImpl] as the [InAppHandler] implementation.
     */
    private fun loadInAppHandler2() {
        try {
            // Needs an accessible no-argument constructor, and catching Throwable also covers
            // linkage errors raised when the class is absent from the build.
            handler = InAppHandlerImpl::class.java.newInstance() as InAppHandler
        } catch (e: Throwable) {
            Logger3.print {
                "Core_InAppManager loadInAppHandler() : InApp Module not present "
            }
        }
    }

    fun getModuleInfo(): List<*> {
        return handler?.getModuleInfo() ?: emptyList<Any>()
    }

    fun initialise(context: Context, sdkInstance: SdkInstance) {
        handler?.initialise(context, sdkInstance)
    }

    fun clearData(context: Context, sdkInstance: SdkInstance) {
        handler?.clearData(context, sdkInstance)
    }

    fun handleAction(context: Context, action: EligibleCampaign, sdkInstance: SdkInstance) {
        if (!isInAppEnabled(sdkInstance)) return
        handler?.d(context, sdkInstance, action)
    }

    fun handlePushPayload(context: Context, pushPayload: Bundle, sdkInstance: SdkInstance) {
        // When config disables InApp, the payload is dropped here and nothing is kept for a later
        // call.
        if (!isInAppEnabled(sdkInstance)) return
        handler?.o(context, sdkInstance, pushPayload)
    }

    fun onActivityResume(activity: Activity) {
        handler?.c(activity)
    }

    fun onActivityPause(activity: Activity) {
        handler?.i(activity)
    }

    fun onActivityStart(activity: Activity) {
        handler?.g(activity)
    }

    fun onActivityStop(activity: Activity) {
        handler?.m(activity)
    }

    fun onActivityDestroy(activity: Activity) {
        handler?.a(activity)
    }

    fun setupForegroundListener(context: Context) {
        handler?.setupOnAppForeground(context)
    }

    fun migrateDatabase(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter
    ) {
        handler?.onDatabaseMigration(
            context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter
        )
    }
}
