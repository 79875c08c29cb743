/*
 * Singleton facade that checks each argument and forwards campaign requests to objects that
 * CampaignModuleManager.INSTANCE returns for an SDK instance. A module controller handles
 * initialise, trigger evaluation, event tracking, refresh and storage. An evaluation controller
 * holds listeners, and a repository supplies campaign JSON. Database migration instead builds its
 * own DatabaseMigrator. The helper keeps no state between calls.
 */
package unnamed;

import android.content.Context;

import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener;

import java.util.List;

import org.json.JSONObject;

public final class CampaignEvaluationHelper {
    /**
     * This is the one instance, since the constructor is private.
     */
    public static final CampaignEvaluationHelper INSTANCE = new CampaignEvaluationHelper();

    private CampaignEvaluationHelper() {
    }

    public final void registerEvaluationListener(SdkInstance sdkInstance, CampaignModule module, CampaignEvaluationListener campaignEvaluationListener) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignEvaluationListener, "campaignEvaluationListener");
        // The listener is registered on the evaluation controller for this sdkInstance under the
        // given module; unlike the controller lookups, this one needs no Context.
        CampaignModuleManager.INSTANCE.getEvaluationController(sdkInstance).addEvaluationListener(module, campaignEvaluationListener);
    }

    public final void initializeModule(Context context, SdkInstance sdkInstance, CampaignModule module) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");

        // The module controller is looked up by context, sdkInstance and module, and initialize
        // runs on whatever that lookup returns.
        CampaignModuleManager.INSTANCE.getModuleController(context, sdkInstance, module).initialize();
    }

    public final void evaluateTriggerPoint(Context context, SdkInstance sdkInstance, String campaignId, String moduleName, JobTrigger evaluationTriggerPoint) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        Intrinsics.checkNotNullParameter(evaluationTriggerPoint, "evaluationTriggerPoint");

        // moduleName must match a CampaignModule constant name exactly. Otherwise Enum.valueOf
        // throws IllegalArgumentException before any controller is fetched.
        CampaignModule module = CampaignModule.valueOf(moduleName);

        CampaignModuleManager.INSTANCE.getModuleController(context, sdkInstance, module).evaluateTrigger(campaignId, evaluationTriggerPoint);
    }

    public final JSONObject getCampaignJson(Context context, SdkInstance sdkInstance, CampaignModule module, String campaignId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");

        // The repository is looked up per context and sdkInstance, and the module goes along with
        // campaignId, so the data is read for that module.
        return CampaignModuleManager.INSTANCE.getRepository(context, sdkInstance).getCampaignData(campaignId, module);
    }

    public final void migrateEncryptedDatabase(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DatabaseAdapter unencryptedDbAdapter, DatabaseAdapter encryptedDbAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
        Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
        Intrinsics.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        Intrinsics.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");

        // Both instance and adapter pairs go to a new DatabaseMigrator, which is migrated at once
        // and not kept after the call.
        DatabaseMigrator databaseMigrator = new DatabaseMigrator(context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter);
        databaseMigrator.migrate();
    }

    public final void trackEvent(Context context, SdkInstance sdkInstance, CampaignModule module, EligibleCampaign event) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(event, "event");

        CampaignModuleManager.INSTANCE.getModuleController(context, sdkInstance, module).trackEvent(event);
    }

    public final void refreshModule(Context context, SdkInstance sdkInstance, CampaignModule module) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");

        CampaignModuleManager.INSTANCE.getModuleController(context, sdkInstance, module).refresh();
    }

    public final void storeCampaigns(Context context, SdkInstance sdkInstance, CampaignModule module, List campaignsData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignsData, "campaignsData");

        // campaignsData is a raw List handed over unchanged, so its element type is set by the
        // controller.
        CampaignModuleManager.INSTANCE.getModuleController(context, sdkInstance, module).storeCampaigns(campaignsData);
    }
}
