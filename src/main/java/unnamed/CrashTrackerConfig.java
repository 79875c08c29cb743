/*
 * Immutable value that pairs a status flag with a cache duration; equality, hashing and text all
 * use both fields.
 */
package unnamed;

public final class CrashTrackerConfig {
    private final boolean status;
    private final long cacheDuration;

    public CrashTrackerConfig(boolean status, long cacheDuration) {
        this.status = status;
        this.cacheDuration = cacheDuration;
    }

    public final long getCacheDuration() {
        return this.cacheDuration;
    }

    public final boolean getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CrashTrackerConfig(status=");
        sb.append(this.status);
        sb.append(", cacheDuration=");
        sb.append(this.cacheDuration);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Example: status true and duration 0 give 1231 * 31 + 0 = 38161, since
        // Boolean.hashCode(true) is 1231 and Long.hashCode(0) is 0.
        return (Boolean.hashCode(this.status) * 31) + Long.hashCode(this.cacheDuration);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails instanceof and returns false. Equal fields give equal hash codes,
        // which keeps equals consistent with hashCode.
        if (!(obj instanceof CrashTrackerConfig)) {
            return false;
        }
        CrashTrackerConfig crashTrackerConfig = (CrashTrackerConfig) obj;
        return this.status == crashTrackerConfig.status && this.cacheDuration == crashTrackerConfig.cacheDuration;
    }
}
