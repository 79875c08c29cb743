/*
 * Immutable pairing of a campaign ID string with the Runnable that dismisses it, with value-style
 * equality, hashing and string form. Both arguments pass through ez6.h before they are stored.
 */
package unnamed;

public final class AutoDismissCache {
    private final String campaignId;
    private final Runnable dismissRunnable;

    public AutoDismissCache(String campaignId, Runnable dismissRunnable) {
        ez6.h(campaignId, "campaignId");
        ez6.h(dismissRunnable, "dismissRunnable");
        this.campaignId = campaignId;
        this.dismissRunnable = dismissRunnable;
    }

    /**
     * These componentN accessors return the same fields as the getters, in constructor order, so
     * the pair can be unpacked by position.
     */
    public final String component1() {
        return this.campaignId;
    }

    public final Runnable component2() {
        return this.dismissRunnable;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AutoDismissCache)) {
            return false;
        }
        AutoDismissCache autoDismissCache = (AutoDismissCache) other;
        // Two instances are equal only when both the ID and the Runnable compare equal through
        // ez6.c, so the same ID with a different Runnable is a different entry.
        return ez6.c(this.campaignId, autoDismissCache.campaignId) && ez6.c(this.dismissRunnable, autoDismissCache.dismissRunnable);
    }

    public final String getCampaignId() {
        return this.campaignId;
    }

    public final Runnable getDismissRunnable() {
        return this.dismissRunnable;
    }

    public int hashCode() {
        // Example: an ID with hash 97 and a Runnable with hash 5 give 97*31+5 = 3012; a larger
        // result simply wraps on overflow.
        return (this.campaignId.hashCode() * 31) + this.dismissRunnable.hashCode();
    }

    public String toString() {
        return "AutoDismissCache(campaignId=" + this.campaignId + ", dismissRunnable=" + this.dismissRunnable + ")";
    }
}
