/*
 * Value holder for a triggered campaign: its id, module, JSON path, primary event time, expiry
 * time, allowed duration for a secondary condition, and an optional last performed primary event.
 * Fields are set only in the constructor and exposed through getters, and equals, hashCode and
 * toString each cover all seven.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONObject;

public final class TriggerCampaignEntity {
    /**
     * campaignId, campaignModule and campaignPath must be non-null, because equals and hashCode
     * call methods on them directly.
     */
    private final String campaignId;
    // May be null.
    private EligibleCampaign lastPerformedPrimaryEvent;
    private final CampaignModule campaignModule;
    private final JSONObject campaignPath;
    private final long allowedDurationForSecondaryCondition;
    private final long campaignExpiryTime;
    private final long primaryEventTime;

    public TriggerCampaignEntity(String campaignId, CampaignModule campaignModule, JSONObject campaignPath, long primaryEventTime, long campaignExpiryTime, long allowedDurationForSecondaryCondition, EligibleCampaign lastPerformedPrimaryEvent) {
        this.campaignId=campaignId;
        this.campaignModule=campaignModule;
        this.campaignPath=campaignPath;
        this.primaryEventTime=primaryEventTime;
        this.campaignExpiryTime=campaignExpiryTime;
        this.allowedDurationForSecondaryCondition=allowedDurationForSecondaryCondition;
        this.lastPerformedPrimaryEvent=lastPerformedPrimaryEvent;
    }

    public final long getAllowedDurationForSecondaryCondition() {
        return allowedDurationForSecondaryCondition;
    }

    public final long getCampaignExpiryTime() {
        return campaignExpiryTime;
    }

    public final String getCampaignId() {
        return campaignId;
    }

    public final CampaignModule getCampaignModule() {
        return campaignModule;
    }

    public final JSONObject getCampaignPath() {
        return campaignPath;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TriggerCampaignEntity)) return false;
        TriggerCampaignEntity entity = (TriggerCampaignEntity) other;
        // Compare reference-typed members first.
        if (!campaignId.equals(entity.campaignId)) return false;
        // The module is compared by reference, not with equals; hashCode still uses its
        // hashCode(), which stays consistent because identical references give identical hashes.
        if (campaignModule != entity.campaignModule) return false;
        // The JSON path is compared with JSONObject.equals and hashed with JSONObject.hashCode, so
        // this pair follows whatever equality that class defines.
        if (!campaignPath.equals(entity.campaignPath)) return false;

        // Compare primitive-typed members.
        if (primaryEventTime != entity.primaryEventTime) return false;
        if (campaignExpiryTime != entity.campaignExpiryTime) return false;
        if (allowedDurationForSecondaryCondition != entity.allowedDurationForSecondaryCondition) return false;

        // Objects.equals treats two null last events as equal, which matches the 0 that a null
        // contributes to the hash below.
        if (!Objects.equals(lastPerformedPrimaryEvent, entity.lastPerformedPrimaryEvent)) {
            return false;
        }

        // If all checks pass, the objects are considered equal.
        return true;
    }

    public final EligibleCampaign getLastPerformedPrimaryEvent() {
        return lastPerformedPrimaryEvent;
    }

    public final long getPrimaryEventTime() {
        return primaryEventTime;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same seven fields that equals checks; for example, a null
        // last event makes the final step 31 * result + 0. Long.hashCode folds each long as
        // (int)(v ^ (v >>> 32)).
        int result = campaignId.hashCode();
        result = 31 * result + campaignModule.hashCode();
        result = 31 * result + campaignPath.hashCode();
        result = 31 * result + Long.hashCode(primaryEventTime);
        result = 31 * result + Long.hashCode(campaignExpiryTime);
        result = 31 * result + Long.hashCode(allowedDurationForSecondaryCondition);
        result = 31 * result + (lastPerformedPrimaryEvent == null ? 0 : lastPerformedPrimaryEvent.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TriggerCampaignEntity(campaignId=" + campaignId + ", campaignModule=" + campaignModule + ", campaignPath=" + campaignPath
                + ", primaryEventTime=" + primaryEventTime + ", campaignExpiryTime=" + campaignExpiryTime + ", allowedDurationForSecondaryCondition="
                + allowedDurationForSecondaryCondition + ", lastPerformedPrimaryEvent=" + lastPerformedPrimaryEvent + ")";
    }
}
