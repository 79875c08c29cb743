/*
 * Exposes the user's entitlement from the interactor as a StateFlow, so screens can read a current
 * value at any time instead of collecting a cold flow.
 */
package unnamed

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor

/**
 * Also the article screen's own view model (StandardArticleActivity), for its subscribe button.
 */
@HiltViewModel
open class BaseSubscriptionViewModel @Inject constructor(
    protected val entitlementInteractor: BaseEntitlementInteractor,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {
    /**
     * Starts as true, so the UI treats the user as entitled until the interactor emits.
     * WhileSubscribed() with no timeout collects upstream only while there are subscribers and
     * stops as soon as the last one leaves.
     */
    val entitlementState: StateFlow<Boolean> = entitlementInteractor.entitlementFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        initialValue = true
    )
}
