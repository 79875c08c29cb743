/*
 * Singleton factory that null-checks its inputs and then builds the default custom-tabs helper and
 * manager or fetches in-app messaging. Each custom-tabs call returns a new object, and nothing is
 * cached here.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging;

import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.utils.CustomTabsPackageHelper;

public final class UiDependencies {

    public static final UiDependencies INSTANCE = new UiDependencies();

    private UiDependencies() {
    }

    public final CustomTabsManager createCustomTabsManager(CustomTabsPackageHelper customTabPackageHelper, BaseConfigRepository configRepository, ArticleStatusRepository articleRepository, Context context, BaseEntitlementInteractor entitlement) {
        Intrinsics.checkNotNullParameter(customTabPackageHelper, "customTabPackageHelper");
        Intrinsics.checkNotNullParameter(configRepository, "configRepository");
        Intrinsics.checkNotNullParameter(articleRepository, "articleRepository");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(entitlement, "entitlement");
        // Each call builds a separate manager around the helper, repositories, context and
        // entitlement passed in.
        return new DefaultCustomTabsManager(customTabPackageHelper, configRepository, articleRepository, context, entitlement);
    }

    public final CustomTabsPackageHelper createCustomTabsPackageHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new DefaultCustomTabsPackageHelper(context);
    }

    public final InAppMessaging createInAppMessaging(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns whatever InAppMessaging's companion provides for the context instead of creating
        // an instance here.
        return InAppMessaging.Companion.getInstance(context);
    }
}
