package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import uicomponents.common.utils.FeatureFlagManager;

public final class FeatureFlagModule {
    /**
     * Flags are backed by shared preferences together with remote config.
     */
    public final FeatureFlagManager createFeatureFlagManager(SharedPreferences sharedPreferences, RemoteConfig remoteConfig) {
        RuntimeChecks.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        RuntimeChecks.checkNotNullParameter(remoteConfig, "remoteConfig");
        return new SharedPrefsFeatureFlagManager(sharedPreferences, remoteConfig);
    }

    public final RemoteConfig provideRemoteConfig() {
        // Passes false, a bitmask of 1 and null, which appears to be a Kotlin default-argument
        // call where the mask selects which defaults apply.
        return RemoteConfig.Factory.getDefault(RemoteConfig.FACTORY, false, 1, null);
    }
}
