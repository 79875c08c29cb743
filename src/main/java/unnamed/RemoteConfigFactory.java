/*
 * Exposes the module's RemoteConfig provider as a static Dagger provision and rejects a null
 * result.
 */
package unnamed;

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import dagger.internal.Factory;

public abstract class RemoteConfigFactory implements Factory {

    public static RemoteConfig provideRemoteConfig(RemoteConfigModule module) {
        return (RemoteConfig) Preconditions.checkNotNullFromProvides(module.provideRemoteConfig());
    }
}
