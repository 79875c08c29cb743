package unnamed

import uicomponents.common.utils.FeatureFlagManager
import uicomponents.homepage.ads.HomepageAdsPolicy

/**
 * Shows the home page's ads while the feature flag named by [flagKey] is on.
 */
class FeatureFlagAdsPolicy(
    private val featureFlagManager: FeatureFlagManager,
    private val flagKey: String
) : HomepageAdsPolicy {

    override fun shouldShowAds(): Boolean = featureFlagManager.isFeatureEnabled(flagKey)
}
