/*
 * Builds the news-feed ad for a section from the first config of an ad unit. When the ad policy
 * has ads enabled, the factory gets a parameter map that pairs the test-ad special key with the
 * policy's ad unit id. Otherwise it gets the section and subsection. In both cases the nuid is
 * blanked unless tracking is eligible, and a missing unit or config yields null.
 */
package unnamed;

import java.util.List;

import javax.inject.Inject;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import uicomponents.article.ads.SectionAdElementFactory;
import uicomponents.article.ads.SectionAdManager;
import uicomponents.common.TrackingEligibility;
import uicomponents.common.dependencies.BaseAdPolicy;
import uicomponents.core.UiComponents;
import uicomponents.model.AdConfig;
import uicomponents.model.AdUnit;
import uicomponents.model.ads.NewsFeedAd;

public final class SectionAdManagerImpl implements SectionAdManager {
    private final BaseAdPolicy adPolicy;
    private final SectionAdElementFactory adElementFactory;
    private final TrackingEligibility trackingEligibility;

    @Inject
    public SectionAdManagerImpl(BaseAdPolicy adPolicy,
                                SectionAdElementFactory adElementFactory,
                                TrackingEligibility trackingEligibility) {
        Intrinsics.checkNotNullParameter(adPolicy, "adPolicy");
        Intrinsics.checkNotNullParameter(adElementFactory, "adElementFactory");
        Intrinsics.checkNotNullParameter(trackingEligibility, "trackingEligibility");
        this.adPolicy = adPolicy;
        this.adElementFactory = adElementFactory;
        this.trackingEligibility = trackingEligibility;
    }

    @Override
    public NewsFeedAd loadSectionAd(AdUnit adUnit, String section, String subsection, int adIndex, String nuid) {
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(nuid, "nuid");
        // the nuid is only passed on when tracking is allowed
        String safeNuid = trackingEligibility.isEligible() ? nuid : "";
        // A null adUnit, or a unit whose configs are null or empty, leads to config being null and
        // the method returning null.
        List<AdConfig> configs = adUnit != null ? adUnit.getConfigs() : null;
        AdConfig config = configs != null
                ? kotlin.collections.CollectionsKt.firstOrNull(configs)
                : null;
        NewsFeedAd newsAd;
        if (config != null) {
            // The enabled branch never uses section or subsection. Its only extra input is a
            // one-entry map built from UiComponents' global config, so the global config must be
            // set up before this runs.
            newsAd = adPolicy.isAdsEnabled()
                    ? adElementFactory.createNewsFeedAdWithParams(
                    config,
                    adIndex,
                    kotlin.collections.MapsKt.mapOf(TuplesKt.to(UiComponents.INSTANCE.getUicConfig().getTestAd().getSpecialKey(),
                            adPolicy.getAdUnitId())),
                    safeNuid)
                    : adElementFactory.createNewsFeedAd(
                    config,
                    section,
                    subsection,
                    adIndex,
                    safeNuid);
        } else {
            newsAd = null;
        }
        return newsAd;
    }
}
