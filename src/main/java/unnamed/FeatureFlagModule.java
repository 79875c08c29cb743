/*
 * Supplies the feature flag setup: a manager that combines SharedPreferences with a RemoteConfig,
 * and the default RemoteConfig. A null argument to createFeatureFlagManager makes the Intrinsics
 * check throw.
 */
package unnamed;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import uicomponents.common.utils.FeatureFlagManager;

public final class FeatureFlagModule {
    public final FeatureFlagManager createFeatureFlagManager(SharedPreferences sharedPreferences, RemoteConfig remoteConfig) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        return new SharedPrefsFeatureFlagManager(sharedPreferences, remoteConfig);
    }

    public final RemoteConfig provideRemoteConfig() {
        return RemoteConfig.Factory.getDefault(false);
    }
}
