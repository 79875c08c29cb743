/*
 * Supplies a TrackingEligibility built by GdprSdkProvider from a GDPR policy, passing the result
 * through NullChecks.checkNotNull before casting it.
 */
package unnamed;

import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy;

import dagger.internal.Factory;

import uicomponents.common.TrackingEligibility;

public abstract class TrackingEligibilityFactory implements Factory {

    public static TrackingEligibility trackingEligibility(GdprPolicy gdprPolicy) {
        return (TrackingEligibility) NullChecks.checkNotNull(GdprSdkProvider.INSTANCE.provideTrackingEligibility(gdprPolicy));
    }
}
