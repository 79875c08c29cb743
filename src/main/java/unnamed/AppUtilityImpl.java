/*
 * Singleton AppUtility that starts AnalyticsSdk with the application and a string decoded by
 * StringHelper. It reports itself as always ready and never in debug mode.
 */
package unnamed;

import android.app.Application;

import uicomponents.common.AppUtility;

public final class AppUtilityImpl implements AppUtility {

    public static final AppUtilityImpl INSTANCE = new AppUtilityImpl();

    private AppUtilityImpl() {
    }

    @Override
    public void initialize(Application application) {
        AnalyticsSdk.INSTANCE.initialize(application, StringHelper.decode("fqb4/+K0/slsd4qH3dvWJTQBOzaz/9AcjjgEMxN7lZs=", null, 1, null));
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
