/*
 * Final-field holder for one campaign's identifiers, template type, dismiss interval, JSON
 * payload, context, in-app type and orientation set. The main constructor passes every reference
 * argument to Checks.checkNotNullParameter before any field is assigned. The copy constructor
 * builds a new instance from an existing one through that same constructor. Getters expose each
 * field except the JSON payload, which is reached only through toString.
 */
package unnamed;

import java.util.Set;

import org.json.JSONObject;

public class CampaignPayload {
    private final String campaignId;
    private final String campaignName;
    private final CampaignContext campaignContext;
    private final long dismissInterval;
    private final JSONObject payload;
    private final CampaignInAppType inAppType;
    private final String templateType;
    private final Set supportedOrientations;

    /**
     * dismissInterval is a primitive and the only parameter left unchecked, so any long, including
     * zero or a negative value, is stored as given.
     */
    public CampaignPayload(String campaignId, String campaignName, String templateType, long dismissInterval, JSONObject payload, CampaignContext campaignContext, CampaignInAppType inAppType, Set supportedOrientations) {
        Checks.checkNotNullParameter(campaignId, "campaignId");
        Checks.checkNotNullParameter(campaignName, "campaignName");
        Checks.checkNotNullParameter(templateType, "templateType");
        Checks.checkNotNullParameter(payload, "payload");
        Checks.checkNotNullParameter(campaignContext, "campaignContext");
        Checks.checkNotNullParameter(inAppType, "inAppType");
        Checks.checkNotNullParameter(supportedOrientations, "supportedOrientations");
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.templateType = templateType;
        this.dismissInterval = dismissInterval;
        this.payload = payload;
        this.campaignContext = campaignContext;
        this.inAppType = inAppType;
        this.supportedOrientations = supportedOrientations;
    }

    /**
     * The copy is shallow: the new instance shares the source's JSONObject, CampaignContext and
     * Set references. checkedSource sits inside the this(...) argument list because Java allows no
     * statement before this(...), so the source is checked before its fields are read.
     */
    public CampaignPayload(CampaignPayload campaignPayload) {
        this(checkedSource(campaignPayload).campaignId, campaignPayload.campaignName, campaignPayload.templateType, campaignPayload.dismissInterval, campaignPayload.payload, campaignPayload.campaignContext, campaignPayload.inAppType, campaignPayload.supportedOrientations);
    }

    private static CampaignPayload checkedSource(CampaignPayload campaignPayload) {
        Checks.checkNotNullParameter(campaignPayload, "campaignPayload");
        return campaignPayload;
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

    public final long getDismissInterval() {
        return this.dismissInterval;
    }

    public final CampaignInAppType getInAppType() {
        return this.inAppType;
    }

    /**
     * Returns the stored set itself, not a copy, so any change made through it is visible to every
     * holder of this payload.
     */
    public final Set getSupportedOrientations() {
        return this.supportedOrientations;
    }

    public final String getTemplateType() {
        return this.templateType;
    }

    @Override
    public String toString() {
        return "CampaignPayload(campaignId='" + this.campaignId + "', campaignName='" + this.campaignName + "', templateType='" + this.templateType + "', " + "dismissInterval=" + this.dismissInterval + ", payload=" + this.payload + ", campaignContext=" + this.campaignContext + ", inAppType=" + this.inAppType + ", supportedOrientations=" + this.supportedOrientations + ')';
    }
}
