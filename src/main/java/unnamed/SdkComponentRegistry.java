/*
 * Lazily builds and caches per-SDK-instance service objects, reached through the single INSTANCE
 * and keyed by the id from sdkInstance.getInstanceMeta().getInstanceId(). Every getter follows one
 * path: read its static map, and on a miss take that kind's own lock, read again, construct if
 * still absent, then put and return. The maps are static, so they are shared across the process,
 * and no method here removes an entry, so a built object stays cached for the life of the class.
 * Two SdkInstance objects with the same id receive the same cached component.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps one component of each kind per SDK instance id, created lazily under a lock.
 */
public final class SdkComponentRegistry {
    /**
     * This is the only instance, since the constructor is private; the caches themselves are
     * static, so they stay shared whichever reference reaches them.
     */
    public final static SdkComponentRegistry INSTANCE = new SdkComponentRegistry();

    /**
     * LinkedHashMap is not thread-safe, yet the first get in each getter runs outside the lock;
     * only creation and put happen while it is held. Each map is wrapped in a synchronized map
     * so its unlocked read is safe.
     */
    private final static Map requestQueueByInstance = Collections.synchronizedMap(new LinkedHashMap());
    /**
     * Each lock guards creation for just its own map, so building one kind, such as a slow
     * SdkCore, never holds up creation of another kind.
     */
    private final static Object requestQueueLock = new Object();

    private final static Map coreByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object coreLock = new Object();

    private final static Map cacheStoreByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object cacheStoreLock = new Object();

    private final static Map pushPipelineByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object pushPipelineLock = new Object();

    private final static Map tokenStoreByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object tokenStoreLock = new Object();

    private final static Map stateHolderByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object stateHolderLock = new Object();

    private final static Map optionsByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object optionsLock = new Object();

    private final static Map workerClientByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object workerClientLock = new Object();

    private final static Map registryByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private final static Object registryLock = new Object();

    /**
     * Unlike the others, this map has no separate lock object, so getSessionStore locks on the map
     * itself.
     */
    private static Map sessionStoreByInstance = Collections.synchronizedMap(new LinkedHashMap());
    private static Map legacyByInstance = new LinkedHashMap();

    private SdkComponentRegistry() {
    }

    /**
     * Double-checked creation: a fast read outside coreLock, then a second read under coreLock so that two
     * racing threads build at most one SdkCore per id.
     */
    public final SdkCore getCore(Context context, SdkInstance sdkInstance) {
        // Both arguments are checked before any lookup, so a null fails even when the component is
        // already cached.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = coreByInstance;
        SdkCore core = (SdkCore) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (core == null) {
            SdkCore created;
            synchronized (coreLock) {
                created = (SdkCore) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    // The context is used only here, on first creation; a later call with another
                    // Context for the same id gets the SdkCore built from the first one.
                    created = new SdkCore(context, sdkInstance);
                }
                // The put also runs when the inner read found an entry, storing the same object
                // again, so the map's contents don't change in that case.
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return core;
    }

    /**
     * Only the instance is needed, for its key; the TokenStore itself is built with no arguments,
     * so stores for different ids start out alike.
     */
    public final TokenStore getTokenStore(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = tokenStoreByInstance;
        TokenStore token = (TokenStore) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        // A null from the unlocked read only means there is no entry yet; the locked read decides
        // whether to build.
        if (token == null) {
            TokenStore created;
            synchronized (tokenStoreLock) {
                created = (TokenStore) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    created = new TokenStore();
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return token;
    }

    /**
     * Same pattern as getTokenStore: CacheStore is also built from no arguments and keyed by the
     * instance id alone.
     */
    public final CacheStore getCacheStore(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = cacheStoreByInstance;
        CacheStore repo = (CacheStore) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (repo == null) {
            CacheStore created;
            synchronized (cacheStoreLock) {
                created = (CacheStore) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    created = new CacheStore();
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return repo;
    }

    /**
     * The queue receives the sdkInstance that first missed the cache; a later SdkInstance object
     * with the same id reuses that queue.
     */
    public final RequestQueue getRequestQueue(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = requestQueueByInstance;
        RequestQueue rQueue = (RequestQueue) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (rQueue == null) {
            RequestQueue created;
            synchronized (requestQueueLock) {
                created = (RequestQueue) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    created = new RequestQueue(sdkInstance);
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return rQueue;
    }

    public final WorkerClient getWorkerClient(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = workerClientByInstance;
        WorkerClient client = (WorkerClient) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (client == null) {
            WorkerClient created;
            synchronized (workerClientLock) {
                created = (WorkerClient) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    // Only creation converts the context through ContextUtils.getAppContext; a
                    // cache hit returns early and never touches the context.
                    created = new WorkerClient(ContextUtils.getAppContext(context), sdkInstance);
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return client;
    }

    /**
     * The Context is passed to SessionStore as given, not through ContextUtils.getAppContext as in
     * getWorkerClient and getOptions.
     */
    public final SessionStore getSessionStore(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        SessionStore session = (SessionStore) sessionStoreByInstance.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (session == null) {
            SessionStore created;
            // Collections.synchronizedMap uses the wrapper itself as its mutex, so while a
            // SessionStore is being built, every other thread's get or put on this map waits too,
            // not just other creators.
            synchronized (sessionStoreByInstance) {
                created = (SessionStore) sessionStoreByInstance.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    created = new SessionStore(context, sdkInstance);
                }
                sessionStoreByInstance.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return session;
    }

    /**
     * Returns the StateHolder kept in stateHolderByInstance, under stateHolderLock.
     */
    public final StateHolder getRegistry(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = stateHolderByInstance;
        StateHolder holder = (StateHolder) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (holder == null) {
            StateHolder created;
            synchronized (stateHolderLock) {
                created = (StateHolder) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    created = new StateHolder(sdkInstance);
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return holder;
    }

    public final PushPipeline getPushPipeline(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        // Unlike the other getters, this one obtains the application context before the cache
        // read, so ContextUtils.getAppContext runs on every call, hits included.
        Context appContext = ContextUtils.getAppContext(context);
        Map cache = pushPipelineByInstance;
        PushPipeline pipeline = (PushPipeline) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (pipeline == null) {
            PushPipeline created;
            synchronized (pushPipelineLock) {
                created = (PushPipeline) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    // PushTokenProvider.getPushToken and DeviceInfo.getDeviceInfo are called only
                    // on a miss and inside pushPipelineLock, so any delay in them holds up other
                    // threads entering that lock but not other component kinds.
                    created = new PushPipeline(new PushTransport(new PushConfig(sdkInstance, PushTokenProvider.getPushToken(appContext, sdkInstance))),
                            new SdkRequestHandler(appContext, DeviceInfo.INSTANCE.getDeviceInfo(appContext, sdkInstance), sdkInstance, null, null, 24, null), sdkInstance);
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return pipeline;
    }

    /**
     * Returns the Registry kept in registryByInstance, under registryLock.
     */
    public final Registry getStateHolder(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = registryByInstance;
        Registry registry = (Registry) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (registry == null) {
            Registry created;
            synchronized (registryLock) {
                created = (Registry) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    created = new Registry(sdkInstance);
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return registry;
    }

    public final Options getOptions(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Map cache = optionsByInstance;
        Options options = (Options) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
        if (options == null) {
            Options created;
            synchronized (optionsLock) {
                created = (Options) cache.get(sdkInstance.getInstanceMeta().getInstanceId());
                if (created == null) {
                    // As with getWorkerClient, the context is converted to the application context
                    // only when an Options object is first built for this id.
                    created = new Options(ContextUtils.getAppContext(context), sdkInstance);
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceId(), created);
            }
            return created;
        }
        return options;
    }
}
