/*
 * Supplies an Analytics instance for a Dagger graph: one static method passes its ten dependencies
 * unchanged to GdprSdkProvider.INSTANCE and returns what it builds.
 */
package unnamed;

import android.os.Handler;

import dagger.internal.Factory;

import uicomponents.common.base.AbstractAnalytics;
import uicomponents.common.base.Analytics;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.core.dependencies.BaseSessionManager;
import uicomponents.core.network.NetworkMonitor;
import uicomponents.core.repository.NuidRepository;
import uicomponents.paywall.BillingDataProvider;

public abstract class AnalyticsFactory2 implements Factory {
    public static Analytics provideAnalytics(AbstractAnalytics base, DeviceInfo deviceInfo, NetworkMonitor networkMonitor, BaseConfigRepository configRepository, BillingDataProvider billingDataProvider, BaseEntitlementInteractor entitlementInteractor, AccountRepository accountRepository, BaseSessionManager sessionManager, Handler handler, NuidRepository nuidRepository) {
        // The provider's return value goes through Preconditions.checkNotNull and is then cast to
        // Analytics. Nothing else is added or changed here, so any setup of the instance is the
        // provider's job.
        return (Analytics) Preconditions.checkNotNull(GdprSdkProvider.INSTANCE.provideAnalytics(base, deviceInfo, networkMonitor, configRepository, billingDataProvider, entitlementInteractor, accountRepository, sessionManager, handler, nuidRepository));
    }
}
