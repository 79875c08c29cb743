/*
 * Exposes two yes-or-no checks for the UI: whether the user's entitlement state is OK, and whether
 * one feature flag is on.
 */
package unnamed

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager

@HiltViewModel
class EntitlementViewModel @Inject constructor(
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val featureFlagManager: FeatureFlagManager,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(analytics, metroErrorUtil) {
    /**
     * Computed anew on every read, so it reflects the interactor's current state rather than a
     * cached value.
     */
    val isEntitled: Boolean
        get() = entitlementInteractor.getUserState() == AccessStatus.OK
    val isSollarioEnabled: Boolean
        get() = featureFlagManager.isFeatureEnabled("is_android_sollario_enabled")
}
