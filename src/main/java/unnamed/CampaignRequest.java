/*
 * Carries the parameters of a campaign request on top of a base request: a campaign list, screen
 * name, context set, device type and user identifiers, each set once in the constructor and read
 * through getters.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class CampaignRequest extends BaseRequest {

    private final List campaigns;

    private final Set contexts;

    private final DeviceType deviceType;

    private final String screenName;

    private final FailedBatch userIdentifiers;

    public CampaignRequest(BaseRequest baseRequest, List campaigns, String screenName, Set contexts, DeviceType deviceType, FailedBatch userIdentifiers) {
        // The extra superclass arguments are fixed literals, so each CampaignRequest passes the
        // same values for them.
        super(baseRequest, false, 2, null);
        // The collections are stored as passed, so later changes the caller makes to them show
        // through getCampaigns and getContexts.
        this.campaigns = campaigns;
        this.screenName = screenName;
        this.contexts = contexts;
        this.deviceType = deviceType;
        this.userIdentifiers = userIdentifiers;
    }

    public final List getCampaigns() {
        return this.campaigns;
    }

    public final Set getContexts() {
        return this.contexts;
    }

    public final DeviceType getDeviceType() {
        return this.deviceType;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    public final FailedBatch getUserIdentifiers() {
        return this.userIdentifiers;
    }
}
