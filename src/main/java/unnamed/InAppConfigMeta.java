/*
 * Holds the settings of one in-app campaign instance: its IDs, container, supported orientations,
 * type, template, name, campaign context and a primary container. All fields are final and set
 * once in the constructor; the getters read them back, and toString prints every field in
 * declaration order.
 */
package unnamed;

import java.util.Set;

public class InAppConfigMeta {
    private final String instanceId;
    private final String campaignId;
    private final int containerId;
    private final Set supportedOrientations;
    private final InAppType inAppType;
    private final String templateType;
    private final String campaignName;
    private final CampaignContext campaignContext;
    private final PrimaryContainer primaryContainer;

    /**
     * Every argument except containerId and primaryContainer passes through Intrinsics.h with its
     * own name; primaryContainer goes into its field without that step.
     */
    public InAppConfigMeta(String instanceId, String campaignId, int containerId, Set supportedOrientations, InAppType inAppType, String templateType, String campaignName, CampaignContext campaignContext, PrimaryContainer primaryContainer) {
        Intrinsics.h(instanceId, "instanceId");
        Intrinsics.h(campaignId, "campaignId");
        Intrinsics.h(supportedOrientations, "supportedOrientations");
        Intrinsics.h(inAppType, "inAppType");
        Intrinsics.h(templateType, "templateType");
        Intrinsics.h(campaignName, "campaignName");
        Intrinsics.h(campaignContext, "campaignContext");
        this.instanceId = instanceId;
        this.campaignId = campaignId;
        this.containerId = containerId;
        // The set is stored as given, not copied, so later changes the caller makes to it show
        // through getSupportedOrientations.
        this.supportedOrientations = supportedOrientations;
        this.inAppType = inAppType;
        this.templateType = templateType;
        this.campaignName = campaignName;
        this.campaignContext = campaignContext;
        this.primaryContainer = primaryContainer;
    }

    public final CampaignContext getCampaignContext() {
        return this.campaignContext;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final String getCampaignName() {
        return this.campaignName;
    }

    public final int getContainerId() {
        return this.containerId;
    }

    public final InAppType getInAppType() {
        return this.inAppType;
    }

    public final String getInstanceId() {
        return this.instanceId;
    }

    public final PrimaryContainer getPrimaryContainer() {
        return this.primaryContainer;
    }

    public final Set getSupportedOrientations() {
        return this.supportedOrientations;
    }

    public final String getTemplateType() {
        return this.templateType;
    }

    /**
     * No equals or hashCode is defined, so two instances holding the same values compare unequal
     * unless they are the same object.
     */
    @Override
    public String toString() {
        return "InAppConfigMeta(instanceId=" + this.instanceId + ", campaignId=" + this.campaignId + ", containerId=" + this.containerId + ", supportedOrientations=" + this.supportedOrientations + ", inAppType=" + this.inAppType + ", templateType=" + this.templateType + ", campaignName=" + this.campaignName + ", campaignContext=" + this.campaignContext + ", primaryContainer=" + this.primaryContainer + ')';
    }
}
