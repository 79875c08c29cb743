package unnamed

import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import uicomponents.common.TrackingEligibility

/**
 * The GDPR bindings of the ad and tracking code: the reader may be tracked (the ads get the reader's id) only
 * where the GDPR rules do not apply to them.
 */
@Module
@InstallIn(SingletonComponent::class)
object GdprSdkProvider {
    @Provides
    fun provideTrackingEligibility(gdprPolicy: GdprPolicy): TrackingEligibility = object : TrackingEligibility {
        override fun isEligible(): Boolean = !gdprPolicy.isCompliant()
    }
}
