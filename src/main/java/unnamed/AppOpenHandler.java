/*
 * Runs the in-app work that follows an app open. onAppOpen checks the timestamp kept in the store
 * from InAppManager, and if it is too old, it removes cached assets for HTML campaigns and writes
 * the current time back. It then calls J1 and Q3 with the APP_OPEN trigger on the handler for this
 * instance. Any Throwable along this path is logged and not rethrown.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;

public final class AppOpenHandler {
    /**
     * Fetched once in the constructor. isCacheExpired compares its i() with the current time, and
     * onAppOpen passes that time to its h().
     */
    private final InAppRepository appOpenStore;
    private final Context context;
    private final String logTag;
    private final CoreSdkInstance sdkInstance;

    public AppOpenHandler(Context context, CoreSdkInstance sdkInstance) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.logTag = "InApp_9.5.0_AppOpenHandler";
        this.appOpenStore = InAppManager.INSTANCE.g(context, sdkInstance);
    }

    private final void clearHtmlAssetsCache() throws JSONException {
        Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
            @Override
            public final Object invoke() {
                return AppOpenHandler.clearHtmlAssetsLogMessage(AppOpenHandler.this);
            }
        }, 7, null);
        // Maps the store's q() result into campaigns and keeps only those whose a().g() is HTML.
        Iterable campaigns = (Iterable) new CampaignMapper().f(this.appOpenStore.q());
        ArrayList htmlCampaigns = new ArrayList();
        for (Object obj : campaigns) {
            if (((InAppCampaign) obj).a().g() == InAppType2.HTML) {
                htmlCampaigns.add(obj);
            }
        }
        // Collects the a().b() of each HTML campaign. The Set built next holds each id once before
        // it goes to BitmapLoader.r.
        Collection campaignIds = new ArrayList(CollectionsKt.x(htmlCampaigns, 10));
        Iterator iterator = htmlCampaigns.iterator();
        while (iterator.hasNext()) {
            campaignIds.add(((InAppCampaign) iterator.next()).a().b());
        }
        Set campaignIdSet = CollectionsKt.j1(campaignIds);
        new BitmapLoader(this.context, this.sdkInstance).r(campaignIdSet);
    }

    private static final String clearHtmlAssetsLogMessage(AppOpenHandler appOpenHandler) {
        return appOpenHandler.logTag + " clearHtmlAssetsCache() : clearing html assets";
    }

    private static final String onAppOpenErrorLogMessage(AppOpenHandler appOpenHandler) {
        return appOpenHandler.logTag + " onAppOpen() : ";
    }

    private static final String onAppOpenLogMessage(AppOpenHandler appOpenHandler) {
        return appOpenHandler.logTag + " onAppOpen() : Processing app open";
    }

    // Expired once more than 900 seconds have passed since the stored time.
    private final boolean isCacheExpired(long currentTime) {
        // Worked example: with a stored value of 1000, a current time of 1901 gives 1900 < 1901,
        // so the cache has expired. A time of 1900 gives false, so the exact boundary still counts
        // as fresh.
        return this.appOpenStore.i() + 900 < currentTime;
    }

    public final void onAppOpen() {
        try {
            Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
                @Override
                public final Object invoke() {
                    return AppOpenHandler.onAppOpenLogMessage(AppOpenHandler.this);
                }
            }, 7, null);
            // The same value is used for the expiry test and for the new stored time.
            long currentTime = DefaultPayloadConfig.c();
            if (isCacheExpired(currentTime)) {
                clearHtmlAssetsCache();
                // Runs only after clearing succeeds. If clearing throws, the old time stays, and
                // the next app open tries the clear again.
                this.appOpenStore.h(currentTime);
            }
            InAppManager inAppManager = InAppManager.INSTANCE;
            inAppManager.d(this.sdkInstance).J1(this.context);
            // Runs whether or not the cache was cleared, so the APP_OPEN trigger is sent on every
            // call that gets this far.
            com.moengage.inapp.internal.c.Q3(inAppManager.d(this.sdkInstance), this.context, DisplayTrigger.APP_OPEN, null, 4, null);
        } catch (Throwable th) {
            Logger3.e(this.sdkInstance.d, 1, th, null, new Function0() {
                @Override
                public final Object invoke() {
                    return AppOpenHandler.onAppOpenErrorLogMessage(AppOpenHandler.this);
                }
            }, 4, null);
        }
    }
}
