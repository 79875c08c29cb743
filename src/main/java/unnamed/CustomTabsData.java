/*
 * Value class for a non-null headline and URL, with equality and hashing over both fields;
 * toString labels it ShareInfo.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTabsData {
    private final String headline;
    private final String url;

    public CustomTabsData(String headline, String url) {
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(url, "url");
        this.headline = headline;
        this.url = url;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomTabsData)) {
            return false;
        }
        CustomTabsData articleItem = (CustomTabsData) obj;
        if (!Intrinsics.areEqual(this.headline, articleItem.headline)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, articleItem.url)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Both fields are non-null after the constructor checks, so no null guard is needed here.
        // For example, headline "a" (97) and url "b" (98) give 97 * 31 + 98 = 3105.
        return (this.headline.hashCode() * 31) + this.url.hashCode();
    }

    public String toString() {
        return "ShareInfo(headline=" + this.headline + ", url=" + this.url + ")";
    }
}
