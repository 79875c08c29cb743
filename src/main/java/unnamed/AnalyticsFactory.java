/*
 * Supplies the analytics host for dependency injection by handing nine collaborators to
 * GdprSdkProvider.INSTANCE.provideAnalytics and returning its result. The class is abstract and
 * has only this static method, so callers use it without an instance.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.core.network.Network;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.core.dependencies.BaseSessionManager;
import uicomponents.core.repository.NuidRepository;
import uicomponents.paywall.BillingDataProvider;

public abstract class AnalyticsFactory implements Factory<Analytics.AnalyticsHost> {
    /**
     * All nine arguments are passed on unchanged and in the same order, so any change to the
     * parameters must match the provider's signature.
     */
    public static Analytics.AnalyticsHost provideAnalytics(DeviceInfo deviceInfo, BaseConfigRepository baseConfigRepository,
                                                           BillingDataProvider billingDataProvider, BaseSessionManager baseSessionManager,
                                                           AccountRepository accountRepository, BaseEntitlementInteractor baseEntitlementInteractor,
                                                           NuidRepository nuidRepository, Network network, CoroutineScope appScope) {
        // The provider's result goes through NullChecks.checkNotNull and is then cast to
        // Analytics.AnalyticsHost before it is returned.
        return (Analytics.AnalyticsHost) NullChecks.checkNotNull(
                GdprSdkProvider.INSTANCE.provideAnalytics(deviceInfo, baseConfigRepository,
                        billingDataProvider, baseSessionManager, accountRepository,
                        baseEntitlementInteractor, nuidRepository, network, appScope));
    }
}
