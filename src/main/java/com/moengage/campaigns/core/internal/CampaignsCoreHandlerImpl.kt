/*
 * Implements the campaigns core handler that the host SDK calls into. It reports this module's
 * identity, initializes campaigns for an SDK instance, forwards intents to universal link handling
 * and migrates data between two database adapters. Of these methods, only initialization is
 * guarded: it skips disabled SDK configs and logs any error instead of rethrowing it.
 */
package com.moengage.campaigns.core.internal

import android.content.Context

import androidx.annotation.Keep

import com.moengage.core.internal.campaignscore.CampaignsCoreHandler

import unnamed.CampaignsInitTask
import unnamed.CampaignsInitializer
import unnamed.DatabaseAdapter
import unnamed.DatabaseMigrator
import unnamed.IntentData
import unnamed.ModuleInfo
import unnamed.SdkInstance
import unnamed.UniversalLinkClickHandler

@Keep
class CampaignsCoreHandlerImpl : CampaignsCoreHandler {

    /**
     * The log prefix repeats the module version, so it must stay in step with getModuleInfo.
     */
    private val tag = "CAMPAIGNS_CORE_1.3.0_CampaignsCoreHandlerImpl"

    override fun getModuleInfo(): List<ModuleInfo> {
        return listOf(
            ModuleInfo(
                id = "campaigns-core",
                version = "1.3.0",
                enabled = true
            )
        )
    }

    override fun initialize(context: Context, sdkInstance: SdkInstance) {
        try {
            // Returns before any task is created when the SDK is disabled, so nothing is set up.
            if (!sdkInstance.getConfig().isSdkEnabled()) {
                return
            }
            val initTask = CampaignsInitTask(
                context = context,
                sdkInstance = sdkInstance
            )
            // All three steps share one init task and run in this order, with dependencies set up
            // before compiling and executing.
            CampaignsInitializer.apply {
                setupDependencies(sdkInstance, initTask)
                compile(sdkInstance, initTask)
                execute(sdkInstance, initTask)
            }
        } catch (e: Throwable) {
            // Catching Throwable, including Errors, means a failure in any step is logged at level
            // 1 and never reaches the caller.
            sdkInstance.logger.log(1, e) {
                "$tag initialize(): "
            }
        }
    }

    override fun handleIntent(context: Context, sdkInstance: SdkInstance, intentMetaData: IntentData) {
        UniversalLinkClickHandler.getInstance(sdkInstance).handleIntent(
            context = context,
            intentData = intentMetaData
        )
    }

    override fun migrateDatabase(
        sdkInstance: SdkInstance,
        previousDbAdapter: DatabaseAdapter,
        currentDbAdapter: DatabaseAdapter
    ) {
        // A new migrator is built on each call with both adapters and run at once.
        DatabaseMigrator(
            sdkInstance, previousDbAdapter, currentDbAdapter
        ).migrate()
    }
}
