/*
 * Builds the app's services and helpers from the objects handed to it, one factory method per
 * dependency, reached through the single INSTANCE. Each method that takes parameters first checks
 * them with Intrinsics.checkNotNullParameter, which throws on null before anything is built. Most
 * methods construct a new object on each call. Some take the products of others:
 * createSharedPrefPersister accepts the SharedPreferences and Gson that createDefaultPreferences
 * and createGson supply. The factory keeps no state between calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy;

import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.jalvivo.rxbilling.client.RxBilling;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.base.Analytics;
import uicomponents.common.dependencies.ActivityLifeCycleHelper;
import uicomponents.common.dependencies.BaseAdPolicy;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.MetroErrorUtil;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.core.utils.SharedPrefObjectPersister;
import uicomponents.homepage.ads.HomepageAdsPolicy;
import uicomponents.homepage.utils.SectionFilter;
import uicomponents.homepage.utils.TemplateEngine;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.utils.GsonFactoryKt;
import uicomponents.paywall.BillingDataProvider;
import uicomponents.paywall.interactor.BasePaywallRuleInteractor;

public final class AppServiceFactory {

    /**
     * The only instance, because the constructor below is private.
     */
    public static final AppServiceFactory INSTANCE = new AppServiceFactory();

    private AppServiceFactory() {
    }

    public final ActivityLifeCycleHelper createLifecycleHelper(Context context, GdprPolicy gdprPolicy) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gdprPolicy, "gdprPolicy");
        return new AppLifecycleHelper(context);
    }

    public final BillingDataProvider createBillingDataProvider(RxBilling rxBilling) {
        Intrinsics.checkNotNullParameter(rxBilling, "rxBilling");
        return new RxBillingDataProvider(rxBilling);
    }

    public final DeviceInfo createDeviceInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new AndroidDeviceInfo(context);
    }

    /**
     * Returns a fresh EventBus on each call, so callers do not share one through this method.
     */
    public final EventBus createTemplateFactory() {
        return new EventBus();
    }

    /**
     * Delegates to GsonFactoryKt instead of configuring a Gson here.
     */
    public final Gson createGson() {
        return GsonFactoryKt.getGson();
    }

    /**
     * The Handler is bound to the main looper, so anything posted to it runs on the main thread.
     */
    public final Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public final HomepageAdsPolicy createHomepageAdsPolicy(FeatureFlagManager featureFlagManager) {
        Intrinsics.checkNotNullParameter(featureFlagManager, "featureFlagManager");
        // This key names the feature flag that controls homepage ads; changing the string changes
        // which flag is consulted.
        return new FeatureFlagAdsPolicy(featureFlagManager, "is_android_homepage_ads_enabled");
    }

    /**
     * Takes the same RxBilling type as createBillingDataProvider, so one instance from
     * createRxBilling can back both wrappers.
     */
    public final BillingConnectionManager createRxBillingWrapper(RxBilling rxBilling) {
        Intrinsics.checkNotNullParameter(rxBilling, "rxBilling");
        return new BillingConnectionManager(rxBilling);
    }

    public final BaseAdPolicy createBaseAdPolicy(Context context, SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        return new SharedPrefAdPolicy(context, sharedPreferences);
    }

    public final MetroErrorUtil createMetroErrorUtil(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new AndroidMetroErrorUtil(context);
    }

    public final NewsFeedItemModelFactory createNewsFeedItemModelFactory() {
        return new NewsFeedItemModelFactoryImpl();
    }

    /**
     * The five collaborators are checked in parameter order, so the exception names the earliest
     * null argument in the list.
     */
    public final NotificationRouter createNotificationRouter(ActivityLifeCycleHelper lifeCycleHelper, BasePaywallRuleInteractor paywallRuleInteractor, BaseEntitlementInteractor entitlementInteractor, Context context, Analytics analytics) {
        Intrinsics.checkNotNullParameter(lifeCycleHelper, "lifeCycleHelper");
        Intrinsics.checkNotNullParameter(paywallRuleInteractor, "paywallRuleInteractor");
        Intrinsics.checkNotNullParameter(entitlementInteractor, "entitlementInteractor");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        return new DefaultNotificationRouter(lifeCycleHelper, paywallRuleInteractor, entitlementInteractor, context, analytics);
    }

    public final RxBilling createRxBilling(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context goes only into the BillingClientFactory, which is the one real argument
        // given to RxBillingImpl.
        return new RxBillingImpl(new BillingClientFactory(context, null, 2, null), null, 2, null);
    }

    public final SectionFilter createSectionFilter() {
        return new SectionFilterImpl();
    }

    public final SharedPreferences createDefaultPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Throws if the platform returns null, so callers always receive a non-null
        // SharedPreferences.
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(...)");
        return defaultSharedPreferences;
    }

    public final SharedPrefObjectPersister createSharedPrefPersister(SharedPreferences sharedPreferences, Gson gson) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(gson, "gson");
        return new SharedPrefObjectPersister(sharedPreferences, gson);
    }

    public final TemplateEngine createTemplateEngine(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The engine receives the context's Resources rather than the context; a null Resources
        // fails the check below.
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
        return new ResourceTemplateEngine(resources, null, null, 6, null);
    }

    public final ServiceProvider createServiceProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Creation is left to ServiceProvider's companion, with the context passed unchanged.
        return ServiceProvider.Companion.create(context);
    }
}
