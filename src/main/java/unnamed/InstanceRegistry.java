/*
 * Keeps one storage provider, one notification handler and one notification store per SDK instance
 * id, creating each on first request and returning it afterwards. Every getter does an unlocked
 * lookup, then on a miss repeats the lookup and creates inside a lock on the class. Two callers
 * racing on the same id therefore both get the object made by whichever entered the lock first.
 * Entries are never removed, so they stay for the life of the static maps.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InstanceRegistry {

    public static final InstanceRegistry INSTANCE = new InstanceRegistry();

    /**
     * Keyed by instance id; the three maps are independent, so one id can have a handler but no
     * store.
     */
    private static final Map<String, NotificationStore> controllers = new LinkedHashMap<>();
    private static final Map<String, StorageProvider> storages = new LinkedHashMap<>();
    private static final Map<String, NotificationHandler> handlers = new LinkedHashMap<>();

    private InstanceRegistry() {
    }

    public final StorageProvider getOrCreateStorage(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        StorageProvider storageProvider = storages.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (storageProvider == null) {
            synchronized (InstanceRegistry.class) {
                storageProvider = storages.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (storageProvider == null) {
                    storageProvider = new StorageProvider();
                }
                // Runs on both branches, re-inserting an existing provider or adding the new one
                // under its id.
                storages.put(sdkInstance.getInstanceMeta().getInstanceId(), storageProvider);
            }
        }
        return storageProvider;
    }

    public final NotificationHandler getOrCreateHandler(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        NotificationHandler handler = handlers.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (handler == null) {
            synchronized (InstanceRegistry.class) {
                handler = handlers.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (handler == null) {
                    handler = new NotificationHandler(sdkInstance);
                }
                handlers.put(sdkInstance.getInstanceMeta().getInstanceId(), handler);
            }
        }
        return handler;
    }

    public final NotificationStore getOrCreateController(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        NotificationStore controller = controllers.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (controller == null) {
            synchronized (InstanceRegistry.class) {
                controller = controllers.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (controller == null) {
                    // Built only on a miss, so the context passed on later calls for the same id
                    // is ignored.
                    StorageAccessor provider = new StorageAccessor(
                            DeviceUtils2.getAppContext(context),
                            sdkInstance
                    );
                    controller = new NotificationStore(provider, sdkInstance);
                }
                controllers.put(sdkInstance.getInstanceMeta().getInstanceId(), controller);
            }
        }
        return controller;
    }
}
