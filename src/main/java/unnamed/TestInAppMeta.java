/*
 * Final value type tying a campaign id and attributes to a session start time and a version
 * string, with equality over all four fields. copy builds a new instance after checking its
 * reference arguments. copyDefault fills chosen arguments from an existing instance and then
 * delegates to copy.
 */
package unnamed;

public final class TestInAppMeta {
    private final FailedBatch campaignAttributes;
    private final String campaignId;
    private final long sessionStartTime;
    private final String testInAppVersion;

    /**
     * sessionStartTime is a primitive and is stored without a check; the other three go through
     * Checks.checkNotNullParameter.
     */
    public TestInAppMeta(String campaignId, FailedBatch campaignAttributes, long sessionStartTime, String testInAppVersion) {
        Checks.checkNotNullParameter(campaignId, "campaignId");
        Checks.checkNotNullParameter(campaignAttributes, "campaignAttributes");
        Checks.checkNotNullParameter(testInAppVersion, "testInAppVersion");
        this.campaignId = campaignId;
        this.campaignAttributes = campaignAttributes;
        this.sessionStartTime = sessionStartTime;
        this.testInAppVersion = testInAppVersion;
    }

    /**
     * Each set bit in mask replaces the matching argument with the field of testInAppMeta: 1
     * campaignId, 2 campaignAttributes, 4 sessionStartTime, 8 testInAppVersion. Mask 5 keeps the
     * source's id and start time and takes the given attributes and version; mask 15 yields an
     * equal copy.
     */
    public static TestInAppMeta copyDefault(TestInAppMeta testInAppMeta, String campaignId, FailedBatch campaignAttributes, long sessionStartTime, String testInAppVersion, int mask, Object object) {
        if ((mask & 1) != 0) {
            campaignId = testInAppMeta.campaignId;
        }
        if ((mask & 2) != 0) {
            campaignAttributes = testInAppMeta.campaignAttributes;
        }
        if ((mask & 4) != 0) {
            sessionStartTime = testInAppMeta.sessionStartTime;
        }
        if ((mask & 8) != 0) {
            testInAppVersion = testInAppMeta.testInAppVersion;
        }
        return testInAppMeta.copy(campaignId, campaignAttributes, sessionStartTime, testInAppVersion);
    }

    public final TestInAppMeta copy(String campaignId, FailedBatch campaignAttributes, long sessionStartTime, String testInAppVersion) {
        Checks.checkNotNullParameter(campaignId, "campaignId");
        Checks.checkNotNullParameter(campaignAttributes, "campaignAttributes");
        Checks.checkNotNullParameter(testInAppVersion, "testInAppVersion");
        return new TestInAppMeta(campaignId, campaignAttributes, sessionStartTime, testInAppVersion);
    }

    public final FailedBatch getCampaignAttributes() {
        return this.campaignAttributes;
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final long getSessionStartTime() {
        return this.sessionStartTime;
    }

    public final String getTestInAppVersion() {
        return this.testInAppVersion;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using a multiplier of 31, so equal
        // instances share a hash; Long.hashCode folds the 64-bit time into an int.
        return ((this.campaignId.hashCode() * 31 + this.campaignAttributes.hashCode()) * 31 + Long.hashCode(this.sessionStartTime)) * 31 + this.testInAppVersion.hashCode();
    }

    @Override
    public String toString() {
        return "TestInAppMeta(campaignId=" + this.campaignId + ", campaignAttributes=" + this.campaignAttributes + ", sessionStartTime=" + this.sessionStartTime + ", testInAppVersion=" + this.testInAppVersion + ")";
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The class is final, so this instanceof test cannot let a subclass break symmetry.
        if (!(object instanceof TestInAppMeta)) {
            return false;
        }
        TestInAppMeta other = (TestInAppMeta)object;
        if (!Checks.areEqual(this.campaignId, other.campaignId)) {
            return false;
        }
        if (!Checks.areEqual(this.campaignAttributes, other.campaignAttributes)) {
            return false;
        }
        // The time is a primitive, so != compares values directly.
        if (this.sessionStartTime != other.sessionStartTime) {
            return false;
        }
        return Checks.areEqual(this.testInAppVersion, other.testInAppVersion);
    }
}
