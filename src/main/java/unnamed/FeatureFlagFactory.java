/*
 * Supplies a FeatureFlag for dependency injection by asking AudioFeatureFlagModule.a for one from
 * the manager and context, passing the result through NullChecks.c, and then casting it.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;

import dagger.internal.Factory;

import uicomponents.common.utils.FeatureFlagManager;

public abstract class FeatureFlagFactory implements Factory {
    public static FeatureFlag provideFeatureFlag(FeatureFlagManager featureFlagManager, Context context) {
        return (FeatureFlag) NullChecks.c(AudioFeatureFlagModule.a.a(featureFlagManager, context));
    }
}
