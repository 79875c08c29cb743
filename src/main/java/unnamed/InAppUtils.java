/*
 * Static helpers for the in-app messaging module. They gate display (module enabled, controller
 * ready, campaign filter, context and orientation checks), load bitmaps and GIFs into image views
 * with rounded borders, hand self-handled campaign data to app listeners, and clean nudge entries
 * out of the per-instance cache. Per-instance state comes through InAppManager.INSTANCE, which
 * supplies the repository, cache, controller and delivery logger for one SdkInstance. Image
 * loading, listener callbacks and accessibility focus are sent to the main thread before they
 * touch views or app code. Failures are mostly caught and logged and turned into a false, -1, null
 * or no-op result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.moengage.inapp.listeners.SelfHandledAvailableListener;
import com.moengage.inapp.listeners.SelfHandledCampaignsAvailableListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.text.l;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static members, so callers use the methods through the class and never need an
 * instance.
 */
public abstract class InAppUtils {
    // Configuration.orientation values mapped to the campaign orientations
    private static final Map orientationByValue = kotlin.collections.b0.m(TuplesKt.a(1, ScreenOrientation.PORTRAIT),
            TuplesKt.a(2, ScreenOrientation.LANDSCAPE));
    /**
     * Class names that hasGifSupport adds to the list from CoreUtils.getGlideClassNames, so GIF
     * support is reported only when the classes behind the rounded-corner transforms are on the
     * classpath too.
     */
    private static final String[] glideTransformClasses = {"com.bumptech.glide.load.MultiTransformation",
            "com.bumptech.glide.load.resource.bitmap.RoundedCorners"};

    private static final String moduleDisabledMessage() {
        return "InApp_9.5.0_Utils isModuleEnabled() : InApp Module is disabled.";
    }

    /**
     * Returns true only when str is not null, not the literal text "undefined" or "null", and l.v0
     * gives false for it. Input may come from JavaScript-style sources where those literals stand
     * for missing values.
     */
    public static final boolean isValidString(String str) {
        if (!Intrinsics.c(str, "undefined") && !Intrinsics.c(str, "null")
                && str != null && !l.v0(str)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isValidString, this has no check for a null reference and no l.v0 test; only the two
     * literals "undefined" and "null" make it return false.
     */
    public static final boolean isValidObject(Object obj) {
        return (Intrinsics.c(obj, "undefined") || Intrinsics.c(obj, "null")) ? false : true;
    }

    /**
     * Runs on the main thread through CoreUtils.runOnMainThread. loadImage then posts again to the
     * main handler, so the Glide request starts on a later main-loop pass, not inside this call.
     */
    public static final void loadGif(SdkInstance sdkInstance, Context context, ImageView imageView, File gifFile, BorderRadius borderRadius, float density) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(context, "context");
        Intrinsics.h(imageView, "imageView");
        Intrinsics.h(gifFile, "gifFile");
        CoreUtils.runOnMainThread(() -> loadGifOnMainThread(sdkInstance, context, imageView, gifFile, borderRadius, density));
    }

    /**
     * Always passes gif=true, because a File source is neither a Bitmap nor allowed through the
     * GIF branch of loadImageOnMainThread without that flag.
     */
    private static final Unit loadGifOnMainThread(SdkInstance sdkInstance, Context context, ImageView imageView, File gifFile, BorderRadius borderRadius, float density) {
        Logger.log(sdkInstance.logger, 0, null, null, () -> loadingGifMessage(), 7, null);
        loadImage(context, sdkInstance, imageView, gifFile, borderRadius, density, true);
        return Unit.a;
    }

    private static final String loadingGifMessage() {
        return "InApp_9.5.0_Utils loadGifOnMainThread() : loading GIF";
    }

    /**
     * Only logs and posts. The Glide work is posted to the main handler because Glide's
     * into(ImageView) must run on the main thread, so callers may use this from any thread.
     * Success or failure shows up only in the log, never as a return value or exception.
     */
    public static final void loadImage(Context context, SdkInstance sdkInstance, ImageView imageView, Object src, BorderRadius borderRadius, float density, boolean gif) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(imageView, "imageView");
        Intrinsics.h(src, "src");
        Logger.log(sdkInstance.logger, 0, null, null, () -> loadImageMessage(borderRadius), 7, null);
        HandlerProvider.INSTANCE.getMainHandler().post(() -> loadImageOnMainThread(context, src, sdkInstance, gif, borderRadius, density, imageView));
    }

    private static final String loadImageMessage(BorderRadius borderRadius) {
        return "InApp_9.5.0_Utils loadImage () : will load bitmap. borderRadius: " + borderRadius;
    }

    /**
     * Picks the Glide request type from the source: a Bitmap always uses asBitmap, whatever the
     * gif flag says. Any other source needs gif=true to use asGif. Otherwise the thrown exception
     * is caught below and logged, and the ImageView is left unchanged. Example: loadGif passes a
     * File with gif=true and goes through asGif, while the same File with gif=false only logs a
     * failure.
     */
    private static final void loadImageOnMainThread(Context context, Object src, SdkInstance sdkInstance, boolean gif, BorderRadius borderRadius, float density, ImageView imageView) {
        try {
            com.bumptech.glide.RequestManager requestManager = Glide.with(context);
            Intrinsics.g(requestManager, "with(...)");
            GlideRequest request;
            if (src instanceof Bitmap) {
                Logger.log(sdkInstance.logger, 0, null, null, () -> srcIsBitmapMessage(), 7, null);
                request = requestManager.asBitmap();
                Intrinsics.e(request);
            } else {
                if (!gif) {
                    throw new Exception("loadImage(): src type is not supported");
                }
                Logger.log(sdkInstance.logger, 0, null, null, () -> srcIsGifMessage(), 7, null);
                request = requestManager.asGif();
                Intrinsics.e(request);
            }
            ((com.bumptech.glide.RequestBuilder) request.transform(new RoundedBorderTransformation(borderRadius, density))).load(src).into(imageView);
            Logger.log(sdkInstance.logger, 0, null, null, () -> loadImageCompletedMessage(), 7, null);
        } catch (Throwable t) {
            Logger.log(sdkInstance.logger, 1, t, null, () -> loadImageFailedMessage(), 4, null);
        }
    }

    private static final String srcIsBitmapMessage() {
        return "InApp_9.5.0_Utils loadImage () : src is Bitmap";
    }

    private static final String srcIsGifMessage() {
        return "InApp_9.5.0_Utils loadImage () : src is Gif";
    }

    private static final String loadImageCompletedMessage() {
        return "InApp_9.5.0_Utils loadImage () : completed";
    }

    private static final String loadImageFailedMessage() {
        return "InApp_9.5.0_Utils loadImage () : ";
    }

    /**
     * Diagnostics only. It writes three separate log entries (current activity, in-app contexts,
     * global delay and show times) and changes no state.
     */
    public static final void logCurrentInAppState(Context context, SdkInstance sdkInstance) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkInstance, "sdkInstance");
        Logger.log(sdkInstance.logger, 0, null, null, () -> logCurrentActivityMessage(), 7, null);
        Logger.log(sdkInstance.logger, 0, null, null, () -> logInAppContextMessage(sdkInstance), 7, null);
        InAppGlobalState globalState = InAppManager.INSTANCE.getRepositoryForInstance(context, sdkInstance).getGlobalState();
        Logger.log(sdkInstance.logger, 0, null, null, () -> logCurrentInAppStateMessage(globalState), 7, null);
    }

    private static final String logCurrentActivityMessage() {
        return "InApp_9.5.0_Utils logCurrentInAppState() : Current Activity: " + com.moengage.inapp.internal.d.a.N();
    }

    private static final String logInAppContextMessage(SdkInstance sdkInstance) {
        return "InApp_9.5.0_Utils logCurrentInAppState() : InApp-Context: " + InAppManager.INSTANCE.getCacheForInstance(sdkInstance).getInAppContext();
    }

    /**
     * Adds campaign_id and campaign_name first, then copies every attribute from the campaign
     * context in its map order. A null campaignContext means only the two fixed attributes are
     * added.
     */
    public static final void addCampaignAttributes(EventProperties properties, String campaignId, String campaignName, CampaignContext campaignContext) {
        Intrinsics.h(properties, "properties");
        Intrinsics.h(campaignId, "campaignId");
        Intrinsics.h(campaignName, "campaignName");
        properties.addAttribute("campaign_id", campaignId).addAttribute("campaign_name", campaignName);
        if (campaignContext != null) {
            for (Map.Entry entry : (Set<Map.Entry>) campaignContext.getAttributes().entrySet()) {
                properties.addAttribute((String) entry.getKey(), entry.getValue());
            }
        }
    }

    private static final String logCurrentInAppStateMessage(InAppGlobalState globalState) {
        return "InApp_9.5.0_Utils logCurrentInAppState() : \n Global Delay: " + globalState.getGlobalDelay() + "\n Last campaign show at: "
                + TimeUtils.formatTime(globalState.getLastShowTime()) + "\n Current Time: " + TimeUtils.formatTime(globalState.getCurrentTime());
    }

    /**
     * Both conditions must hold. Because of the && short-circuit, the controller is not asked
     * whether it is ready when the module is disabled.
     */
    public static final boolean canShowInApp(Context context, SdkInstance sdkInstance) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkInstance, "sdkInstance");
        boolean canShow = false;
        if (isInAppModuleEnabled(context, sdkInstance) && InAppManager.INSTANCE.getControllerForInstance(sdkInstance).isReadyToShow()) {
            canShow = true;
        }

        // A second variable is needed because canShow is reassigned above, so it is not
        // effectively final and cannot be captured by the logging lambda.
        boolean canShowResult = canShow;
        Logger.log(sdkInstance.logger, 0, null, null, () -> canShowInAppMessage(canShowResult), 7, null);
        return canShow;
    }

    private static final String canShowInAppMessage(boolean canShow) {
        return "InApp_9.5.0_Utils canShowInApp() : Can show InApp? " + canShow;
    }

    /**
     * The listener always gets a callback unless it is null. Even when the payload, its custom
     * payload or the campaign is missing, it is called on the main thread with null data, so
     * listeners must handle a null argument.
     */
    public static final void onSelfHandledAvailable(SdkInstance sdkInstance, SelfHandledPayload selfHandledPayload, InAppCampaign inAppCampaign, SelfHandledAvailableListener selfHandledAvailableListener) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        Logger.log(sdkInstance.logger, 0, null, null, () -> onSelfHandledAvailableMessage(selfHandledPayload), 7, null);
        if (selfHandledAvailableListener == null) {
            Logger.log(sdkInstance.logger, 1, null, null, () -> onSelfHandledAvailableNullListenerMessage(), 6, null);
            return;
        }
        SelfHandledCampaignData campaignData = null;
        // Data is built only when the payload exists, its custom payload is non-null, and the
        // matching campaign is given. The display rules come from the campaign, while id, name,
        // context and dismiss interval come from the payload.
        if ((selfHandledPayload != null ? selfHandledPayload.getCustomPayload() : null) != null && inAppCampaign != null) {
            CampaignData data = new CampaignData(selfHandledPayload.getCampaignId(), selfHandledPayload.getCampaignName(), selfHandledPayload.getCampaignContext());
            campaignData = new SelfHandledCampaignData(data, CoreUtils.getAccountMeta(sdkInstance), new SelfHandledCampaign(selfHandledPayload.getCustomPayload(), selfHandledPayload.getDismissInterval(), inAppCampaign.getCampaignMeta().getDisplayControl().getRules()));
        } else {
            Logger.log(sdkInstance.logger, 1, null, null, () -> onSelfHandledAvailablePayloadNullMessage(), 6, null);
        }

        // Copied into a variable that is never reassigned so both lambdas below can capture it;
        // campaignData itself is assigned twice.
        SelfHandledCampaignData notifiedData = campaignData;
        Logger.log(sdkInstance.logger, 0, null, null, () -> onSelfHandledAvailableNotifyMessage(notifiedData), 7, null);
        CoreUtils.runOnMainThread(() -> notifySelfHandledListener(selfHandledAvailableListener, notifiedData));
    }

    private static final String onSelfHandledAvailableMessage(SelfHandledPayload payload) {
        return "InApp_9.5.0_Utils onSelfHandledAvailable() : Payload: " + payload;
    }

    /**
     * The device orientation value is looked up in orientationByValue. Values outside the map,
     * such as an undefined orientation 0, give a null lookup result, which is then tested against
     * the set.
     */
    public static final boolean isOrientationSupported(int orientationValue, Set supportedOrientations) {
        Intrinsics.h(supportedOrientations, "supportedOrientations");
        return kotlin.collections.m.c0((Iterable) supportedOrientations, orientationByValue.get(orientationValue));
    }

    private static final String onSelfHandledAvailableNullListenerMessage() {
        return "InApp_9.5.0_Utils onSelfHandledAvailable() : Listener is null, cannot pass callback";
    }

    /**
     * Native campaigns get their primary container id plus 20000; every other in-app type gets
     * 20001. Example: a native payload whose primary container id is 5 gives 20005. If the native
     * cast or container access throws, -1 is returned.
     */
    public static final int getContainerId(InAppPayload inAppPayload) {
        Intrinsics.h(inAppPayload, "campaignPayload");
        try {
            return inAppPayload.getInAppType() == InAppType.NATIVE ? ((NativeCampaignPayload) inAppPayload).getPrimaryContainer().getId() + 20000 : 20001;
        } catch (Throwable e) {
            Logger.Companion.log(Logger.Companion, 0, null, null, () -> getContainerIdFailedMessage(inAppPayload), 7, null);
            return -1;
        }
    }

    private static final String onSelfHandledAvailablePayloadNullMessage() {
        return "InApp_9.5.0_Utils onSelfHandledAvailable() : Payload is null";
    }

    private static final String getContainerIdFailedMessage(InAppPayload payload) {
        return "getContainerIdFromCampaignPayload() : " + payload;
    }

    private static final String onSelfHandledAvailableNotifyMessage(SelfHandledCampaignData data) {
        return "InApp_9.5.0_Utils onSelfHandledAvailable() : Notifying listener, data: " + data;
    }

    /**
     * Returns the raw Configuration.orientation value, the key type of orientationByValue and the
     * input isOrientationSupported expects.
     */
    public static final int getDeviceOrientation(Context ctx) {
        Intrinsics.h(ctx, "context");
        return ctx.getResources().getConfiguration().orientation;
    }

    private static final Unit notifySelfHandledListener(SelfHandledAvailableListener listener, SelfHandledCampaignData data) {
        listener.a(data);
        return Unit.a;
    }

    /**
     * A null current activity name becomes the empty string, so ScreenState always gets a non-null
     * name along with the cached in-app contexts.
     */
    public static final ScreenState buildInAppDetails(SdkInstance sdkInstance) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        String activityName;
        String name = (activityName = com.moengage.inapp.internal.d.a.N()) == null ? "" : activityName;
        Set contexts = InAppManager.INSTANCE.getCacheForInstance(sdkInstance).getInAppContext();
        return new ScreenState(name, contexts);
    }

    /**
     * Pairs each self-handled payload with the campaign of the same id and notifies the listener
     * once on the main thread with all pairs that were built. A null listener stops early without
     * building anything. A null inAppCampaigns list still produces a callback, with an empty list.
     */
    public static final void onSelfHandledCampaignsAvailable(SdkInstance sdkInstance, List campaigns, List inAppCampaigns, SelfHandledCampaignsAvailableListener selfHandledCampaignsAvailableListener) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(campaigns, "campaigns");
        Logger.log(sdkInstance.logger, 0, null, null, () -> onSelfHandledCampaignsAvailableMessage(campaigns), 7, null);
        if (selfHandledCampaignsAvailableListener == null) {
            Logger.log(sdkInstance.logger, 1, null, null, () -> onSelfHandledCampaignsNullListenerMessage(), 6, null);
            return;
        }
        List campaignDataList = new ArrayList();
        if (inAppCampaigns != null) {
            AccountMeta accountMeta = CoreUtils.getAccountMeta(sdkInstance);
            // The label lets a match in the inner campaign search skip straight to the next
            // payload; reaching the throw below means no campaign had that id.
            payloads:
            for (InAppPayload inAppPayload : (List<InAppPayload>) campaigns) {
                try {
                    // Payloads of other types are passed over silently and add nothing to the
                    // list.
                    if (inAppPayload instanceof SelfHandledPayload) {
                        CampaignData campaignData = new CampaignData(inAppPayload.getCampaignId(), inAppPayload.getCampaignName(), inAppPayload.getCampaignContext());
                        String customPayload = ((SelfHandledPayload) inAppPayload).getCustomPayload();
                        long dismissInterval = inAppPayload.getDismissInterval();
                        // The first campaign whose id equals the payload's id wins; later
                        // duplicates are not considered.
                        for (Object item : inAppCampaigns) {
                            InAppCampaign inAppCampaign = (InAppCampaign) item;
                            if (Intrinsics.c(inAppCampaign.getCampaignMeta().getCampaignId(), inAppPayload.getCampaignId())) {
                                DisplayRules rules = inAppCampaign.getCampaignMeta().getDisplayControl().getRules();
                                SelfHandledCampaign selfHandledCampaign = new SelfHandledCampaign(customPayload, dismissInterval, rules);
                                campaignDataList.add(new SelfHandledCampaignData(campaignData, accountMeta, selfHandledCampaign));
                                continue payloads;
                            }
                        }
                        // Caught just below, so a payload without a campaign is logged and skipped
                        // while the loop goes on. Example: payloads A and B with campaigns for A
                        // only give a one-element list for A plus one logged error for B.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                } catch (Throwable e) {
                    Logger.log(sdkInstance.logger, 1, e, null, () -> onSelfHandledCampaignsFailedMessage(), 4, null);
                }
            }
        }

        CoreUtils.runOnMainThread(() -> notifySelfHandledCampaignsListener(selfHandledCampaignsAvailableListener, sdkInstance, campaignDataList));
    }

    /**
     * getIdentifier returns 0 when the system has no such dimension, so the height falls back to 0
     * pixels instead of a failed resource lookup.
     */
    public static final int getNavigationBarHeight(Context ctx) {
        Intrinsics.h(ctx, "context");
        int resourceId = ctx.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = ctx.getResources().getDimensionPixelSize(resourceId);
        }

        return height;
    }

    private static final String onSelfHandledCampaignsAvailableMessage(List campaigns) {
        return "InApp_9.5.0_Utils onSelfHandledCampaignsAvailable() : Payload: " + campaigns;
    }

    /**
     * Uses the current display metrics, so width and height follow the present orientation and are
     * in pixels.
     */
    public static final ViewDimension getScreenSize(Context context) {
        Intrinsics.h(context, "context");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new ViewDimension(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    private static final String onSelfHandledCampaignsNullListenerMessage() {
        return "InApp_9.5.0_Utils onSelfHandledCampaignsAvailable() : Listener is null, cannot pass callback";
    }

    /**
     * Same lookup pattern as getNavigationBarHeight: an unknown resource id of 0 leaves the height
     * at 0.
     */
    public static final int getStatusBarHeight(Context context) {
        Intrinsics.h(context, "context");
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }

        return height;
    }

    private static final String onSelfHandledCampaignsFailedMessage() {
        return "InApp_9.5.0_Utils onSelfHandledCampaignsAvailable(): ";
    }

    /**
     * Returns null when there is no test meta, when the meta has no campaign id, or when the
     * repository has no campaign with that id; only the last case is logged as an error. A found
     * entity is converted through the mapper, which may throw JSONException to the caller.
     */
    public static final InAppCampaign getTestInAppCampaign(InAppRepository inAppRepository, TestInAppMeta testInAppCampaignMeta, InAppModelMapper inAppModelMapper) throws JSONException {
        Intrinsics.h(inAppRepository, "repository");
        Intrinsics.h(inAppModelMapper, "mapper");
        Logger.Companion logger = Logger.Companion;
        Logger.Companion.log(logger, 0, null, null, () -> getTestInAppCampaignMessage(), 7, null);
        if (testInAppCampaignMeta != null) {
            String campaignId = testInAppCampaignMeta.getCampaignId();
            if (campaignId != null) {
                CampaignEntity entity = inAppRepository.getCampaignById(campaignId);
                if (entity == null) {
                    Logger.Companion.log(logger, 1, null, null, () -> getTestInAppCampaignNotFoundMessage(), 6, null);
                    return null;
                }
                return inAppModelMapper.toCampaign(entity);
            }
        }
        return null;
    }

    /**
     * Wraps the list with the account meta fetched again at notify time, and runs on the main
     * thread through onSelfHandledCampaignsAvailable.
     */
    private static final Unit notifySelfHandledCampaignsListener(SelfHandledCampaignsAvailableListener listener, SdkInstance sdkInstance, List campaignDataList) {
        listener.a(new SelfHandledCampaignsData(CoreUtils.getAccountMeta(sdkInstance), campaignDataList));
        return Unit.a;
    }

    private static final String getTestInAppCampaignMessage() {
        return "InApp_9.5.0_Utils getTestInAppCampaign() :";
    }

    /**
     * Acts only on nudge and HTML nudge configs, the only types that carry a position here. Any
     * other config type returns at once, without logging and without touching the cache.
     */
    public static final void removeProcessingAndVisibleNudgeFromCache(SdkInstance sdkInstance, InAppConfigMeta inAppConfigMeta, String activityName) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(inAppConfigMeta, "inAppConfigMeta");
        Intrinsics.h(activityName, "activityName");
        InAppPosition position;
        if (inAppConfigMeta instanceof NudgeConfigMeta) {
            position = ((NudgeConfigMeta) inAppConfigMeta).getPosition();
        } else {
            if (!(inAppConfigMeta instanceof HtmlNudgeConfigMeta)) {
                return;
            }
            position = ((HtmlNudgeConfigMeta) inAppConfigMeta).getPosition();
        }
        Logger.log(sdkInstance.logger, 0, null, null, () -> removeNudgeMetaMessage(inAppConfigMeta), 7, null);
        removeNudgeFromCache(sdkInstance, position, inAppConfigMeta.getCampaignId(), activityName);
    }

    private static final String getTestInAppCampaignNotFoundMessage() {
        return "InApp_9.5.0_Utils updateTestInAppCampaignIfExists() : Test Campaign not found in Meta Response";
    }

    /**
     * Runs both module-manager calls for the position and activity first, then removes the
     * campaign from the processing and visible nudge caches. Any throwable along the way is
     * logged, and steps after the failure are skipped.
     */
    private static final void removeNudgeFromCache(SdkInstance sdkInstance, InAppPosition position, String campaignId, String activityName) {
        try {
            Logger.log(sdkInstance.logger, 0, null, null, () -> removeNudgePositionMessage(position, campaignId), 7, null);
            com.moengage.inapp.internal.d moduleManager = com.moengage.inapp.internal.d.a;
            moduleManager.k0(position, activityName);
            moduleManager.i0(position, activityName);
            InAppCache inAppCache = InAppManager.INSTANCE.getCacheForInstance(sdkInstance);
            inAppCache.removeProcessingNudge(campaignId);
            inAppCache.removeVisibleNudge(campaignId, activityName);
        } catch (Throwable e) {
            Logger.log(sdkInstance.logger, 1, null, null, () -> removeNudgeFailedMessage(), 6, null);
        }
    }

    /**
     * Reads the test meta straight from the repository; the result may be passed to
     * getTestInAppCampaign, which copes with a null meta.
     */
    public static final TestInAppMeta getTestInAppMeta(InAppRepository inAppRepository) {
        Intrinsics.h(inAppRepository, "repository");
        Logger.Companion.log(Logger.Companion, 0, null, null, () -> getTestInAppMetaMessage(), 7, null);
        return inAppRepository.getTestInAppMeta();
    }

    private static final String removeNudgeFailedMessage() {
        return "InApp_9.5.0_Utils removeProcessingAndVisibleNudgeFromCache() : ";
    }

    private static final String getTestInAppMetaMessage() {
        return "InApp_9.5.0_Utils getTestInAppMeta() :";
    }

    private static final String removeNudgeMetaMessage(InAppConfigMeta inAppConfigMeta) {
        return "InApp_9.5.0_Utils removeProcessingAndVisibleNudgeFromCache() : " + inAppConfigMeta;
    }

    /**
     * measure(0, 0) passes two zero MeasureSpecs, which are UNSPECIFIED with size 0, so the view
     * reports the size it wants with no limit from a parent. The measured size replaces whatever
     * the view measured before.
     */
    public static final ViewDimension measureView(View view) {
        Intrinsics.h(view, "view");
        view.measure(0, 0);
        return new ViewDimension(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static final String removeNudgePositionMessage(InAppPosition position, String campaignId) {
        return "InApp_9.5.0_Utils removeProcessingAndVisibleNudgeFromCache() : position: " + position + " campaignId: " + campaignId;
    }

    /**
     * Screen size, status bar height and navigation bar height are read separately, each from the
     * same Context resources.
     */
    public static final ScreenDimensions getDisplayDimensions(Context context) {
        Intrinsics.h(context, "context");
        return new ScreenDimensions(getScreenSize(context), getStatusBarHeight(context), getNavigationBarHeight(context));
    }

    /**
     * Unlike removeNudgeFromCache, only the processing side is cleared. The visible-nudge cache is
     * left alone, and the activity comes from moduleManager.P() rather than from the caller.
     */
    public static final void removeProcessingNudge(SdkInstance sdkInstance, InAppPosition position, String campaignId) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(position, "position");
        Intrinsics.h(campaignId, "campaignId");

        try {
            Logger.log(sdkInstance.logger, 0, null, null, () -> removeProcessingNudgeMessage(position, campaignId), 7, null);
            com.moengage.inapp.internal.d moduleManager = com.moengage.inapp.internal.d.a;
            moduleManager.i0(position, moduleManager.P());
            InAppManager.INSTANCE.getCacheForInstance(sdkInstance).removeProcessingNudge(campaignId);
        } catch (Throwable e) {
            Logger.log(sdkInstance.logger, 1, null, null, () -> removeProcessingNudgeFailedMessage(), 6, null);
        }

    }

    /**
     * Groups campaigns by their meta position in the order each position is first seen, which the
     * LinkedHashMap preserves. Campaigns with a null position are dropped. Example: c1 at P, c2
     * with no position, c3 at P and c4 at Q give {P: [c1, c3], Q: [c4]}.
     */
    public static final Map groupByNudgeId(List nonIntrusiveNudgeCampaigns) {
        Intrinsics.h(nonIntrusiveNudgeCampaigns, "nonIntrusiveNudgeCampaigns");
        Map nudgeMap = new LinkedHashMap();
        Iterator campaignIterator = nonIntrusiveNudgeCampaigns.iterator();
        List campaignsAtPosition;
        while (campaignIterator.hasNext()) {
            InAppCampaign inAppCampaign = (InAppCampaign) campaignIterator.next();
            if (inAppCampaign.getCampaignMeta().getPosition() != null) {
                // Later campaigns for a position already seen are appended to that position's
                // list, so the order within a list matches input order.
                if (nudgeMap.containsKey(inAppCampaign.getCampaignMeta().getPosition())) {
                    campaignsAtPosition = (List) nudgeMap.get(inAppCampaign.getCampaignMeta().getPosition());
                    if (campaignsAtPosition != null) {
                        campaignsAtPosition.add(inAppCampaign);
                    }
                } else {
                    campaignsAtPosition = kotlin.collections.m.s(new InAppCampaign[]{inAppCampaign});
                    nudgeMap.put(inAppCampaign.getCampaignMeta().getPosition(), campaignsAtPosition);
                }
            }
        }

        return nudgeMap;
    }

    private static final String removeProcessingNudgeMessage(InAppPosition position, String campaignId) {
        return "InApp_9.5.0_Utils removeProcessingNudgeFromCache() : position: " + position + " campaignId: " + campaignId;
    }

    /**
     * Builds one list of Glide class names plus glideTransformClasses and checks that every class
     * can be found. The result is also passed to IntegrationChecker with a Glide-required issue.
     * Any throwable during the check counts as no support.
     */
    public static final boolean hasGifSupport() {
        try {
            List glideLib = kotlin.collections.f.n1(CoreUtils.getGlideClassNames());
            kotlin.collections.m.D((Collection) glideLib, glideTransformClasses);
            List requiredClasses = glideLib;
            String[] classNames = (String[]) ((Collection) requiredClasses).toArray(new String[0]);
            boolean result = new ClassPresenceChecker().hasAllClasses(classNames);
            IntegrationChecker.validate(new IntegrationIssue("Glide Library is required for using InApp with image"), () -> identity(result));
            return result;
        } catch (Throwable e) {
            Logger.Companion.log(Logger.Companion, 1, null, null, () -> hasGifSupportFailedMessage(), 6, null);
            return false;
        }
    }

    private static final String removeProcessingNudgeFailedMessage() {
        return "InApp_9.5.0_Utils removeProcessingNudgeFromCache() : ";
    }

    /**
     * Wraps the computed result in the lambda form IntegrationChecker.validate takes.
     */
    private static final boolean identity(boolean value) {
        return value;
    }

    /**
     * The announcement runs at once on the calling thread; only the focus request is moved to the
     * main thread.
     */
    public static final void requestAccessibilityFocus(View inAppView, InAppPayload payload) {
        Intrinsics.h(inAppView, "inAppView");
        Intrinsics.h(payload, "payload");
        inAppView.announceForAccessibility("Popup has appeared");
        CoreUtils.runOnMainThread(() -> requestAccessibilityFocusInternal(inAppView, payload));
    }

    private static final String hasGifSupportFailedMessage() {
        return "InApp_9.5.0_Utils hasGifSupport() Glide library not found";
    }

    /**
     * The view is made focusable before the focus action is performed, because a view that is not
     * important for accessibility may not take screen-reader focus.
     */
    private static final Unit requestAccessibilityFocusInternal(View view, InAppPayload payload) {
        Logger.Companion logger = Logger.Companion;
        Logger.Companion.log(logger, 0, null, null, () -> requestAccessibilityFocusMessage(payload), 7, null);
        makeAccessibilityFocusable(view);
        Logger.Companion.log(logger, 0, null, null, () -> accessibilityEventMessage(view), 7, null);
        // 64: accessibility focus action, 4: view selected event
        view.performAccessibilityAction(64, null);
        view.sendAccessibilityEvent(4);
        return Unit.a;
    }

    /**
     * Runs the full CampaignFilter evaluation against cached contexts, the current activity (empty
     * string when none), the repository's global state, the device orientation and the device
     * type. Any status other than SUCCESS is logged, recorded against the payload through the
     * delivery logger with that exact status, and turned into false.
     */
    public static final boolean isCampaignEligibleForDisplay(Context context, SdkInstance sdkInstance, InAppCampaign inAppCampaign, InAppPayload inAppPayload) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(inAppCampaign, "campaign");
        Intrinsics.h(inAppPayload, "payload");
        CampaignFilter campaignFilter = new CampaignFilter(sdkInstance);
        InAppManager inAppManager = InAppManager.INSTANCE;
        Set contexts = inAppManager.getCacheForInstance(sdkInstance).getInAppContext();
        String currentAct = com.moengage.inapp.internal.d.a.N();
        EvaluationStatus status = campaignFilter.evaluateCampaign(inAppCampaign, contexts, currentAct == null ? "" : currentAct,
                inAppManager.getRepositoryForInstance(context, sdkInstance).getGlobalState(), getDeviceOrientation(context), CoreUtils.getDeviceType(context), context);
        if (status != EvaluationStatus.SUCCESS) {
            Logger.log(sdkInstance.logger, 3, null, null, () -> isCampaignEligibleMessage(), 6, null);
            inAppManager.getDeliveryLoggerForInstance(sdkInstance).updateStatForCampaign(inAppPayload, status);
            return false;
        } else {
            return true;
        }
    }

    private static final String requestAccessibilityFocusMessage(InAppPayload payload) {
        return "InApp_9.5.0_Utils requestAccessibilityFocus() : Requesting accessibility focus for InApp: " + payload.getCampaignId();
    }

    private static final String isCampaignEligibleMessage() {
        return "InApp_9.5.0_Utils isCampaignEligibleForDisplay() : Cannot show in-app, conditions don't satisfy.";
    }

    private static final String accessibilityEventMessage(View view) {
        return view.getTag() + " requestAccessibilityFocus() : Sending accessibility event";
    }

    public static final boolean isSameCampaignPath(CampaignPath campaignPath1, CampaignPath campaignPath2) {
        Intrinsics.h(campaignPath1, "campaignPath1");
        Intrinsics.h(campaignPath2, "campaignPath2");
        return Intrinsics.c(campaignPath1, campaignPath2);
    }

    /**
     * Each entry is upper-cased with Locale.ROOT so results do not change with the device locale
     * (for example the Turkish dotted i). Entries that match no ScreenOrientation constant make
     * valueOf throw IllegalArgumentException, which is not caught here. Duplicates collapse in
     * first-seen order: ["portrait", "LANDSCAPE", "Portrait"] gives {PORTRAIT, LANDSCAPE}.
     */
    public static final Set parseOrientations(JSONArray jsonArray) throws JSONException {
        Intrinsics.h(jsonArray, "jsonArray");
        Set orientationSet = new LinkedHashSet();
        int itemLen = jsonArray.length();

        for (int i = 0; i < itemLen; ++i) {
            String orientationStr = jsonArray.getString(i);
            Intrinsics.g(orientationStr, "getString(...)");
            String name = orientationStr.toUpperCase(Locale.ROOT);
            Intrinsics.g(name, "toUpperCase(...)");
            ScreenOrientation orientationEnum = ScreenOrientation.valueOf(name);
            orientationSet.add(orientationEnum);
        }

        return orientationSet;
    }

    /**
     * Only the cached id set is checked, so a campaign counts as cached only by exact id.
     */
    public static final boolean isCampaignCached(InAppCache inAppCache, String campaignId) {
        Intrinsics.h(inAppCache, "inAppCache");
        Intrinsics.h(campaignId, "campaignId");
        return inAppCache.getCachedCampaignIds().contains(campaignId);
    }

    /**
     * setScreenReaderFocusable exists only from API 28, so older devices get just the importance
     * flag. A value of 1 is View.IMPORTANT_FOR_ACCESSIBILITY_YES.
     */
    public static final void makeAccessibilityFocusable(View view) {
        Intrinsics.h(view, "view");
        if (Build.VERSION.SDK_INT >= 28) {
            view.setScreenReaderFocusable(true);
        }

        view.setImportantForAccessibility(1);
    }

    /**
     * A campaign with null or empty contexts is valid everywhere. Otherwise it is valid when it
     * shares at least one context with the current set. Example: current {a, b} and campaign {b,
     * c} gives true, while campaign {c} gives false. Any throwable is logged and counts as
     * invalid.
     */
    public static final boolean isCampaignValidInContext(SdkInstance sdkInstance, Set currentContexts, Set campaignContexts) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(currentContexts, "currentContexts");
        try {
            Logger.log(sdkInstance.logger, 0, null, null, () -> isCampaignValidInContextMessage(currentContexts, campaignContexts), 7, null);
            boolean isValid = false;
            boolean isEmpty;
            if (campaignContexts != null && !campaignContexts.isEmpty()) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (isEmpty) {
                Logger.log(sdkInstance.logger, 0, null, null, () -> campaignContextEmptyMessage(), 7, null);
                isValid = true;
            } else {
                boolean matches;
                if (Collections.disjoint(currentContexts, campaignContexts)) {
                    Logger.log(sdkInstance.logger, 0, null, null, () -> invalidCampaignContextMessage(), 7, null);
                    matches = false;
                } else {
                    Logger.log(sdkInstance.logger, 0, null, null, () -> validCampaignContextMessage(), 7, null);
                    matches = true;
                }

                isValid = matches;
            }

            return isValid;
        } catch (Throwable t) {
            Logger.log(sdkInstance.logger, 1, t, null, () -> isCampaignValidInContextFailedMessage(), 4, null);
            return false;
        }
    }

    private static final String isCampaignValidInContextMessage(Set currentContexts, Set campaignContexts) {
        return "InApp_9.5.0_Utils isCampaignValidInContext() : currentContext=" + currentContexts + ", campaignContexts=" + campaignContexts
                + " ";
    }

    private static final String campaignContextEmptyMessage() {
        return "InApp_9.5.0_Utils isCampaignValidInContext() : campaign context is empty";
    }

    private static final String invalidCampaignContextMessage() {
        return "InApp_9.5.0_Utils isCampaignValidInContext() : invalid campaign context";
    }

    private static final String validCampaignContextMessage() {
        return "InApp_9.5.0_Utils isCampaignValidInContext() : campaign context is valid";
    }

    private static final String isCampaignValidInContextFailedMessage() {
        return "InApp_9.5.0_Utils isCampaignValidInContext() : ";
    }

    /**
     * Visible campaigns are kept per activity name. An activity with no entry, or whose set lacks
     * the id, gives false.
     */
    public static final boolean isCampaignShownInActivity(InAppCache inAppCache, String activity, String campaignId) {
        Intrinsics.h(inAppCache, "inAppCache");
        Intrinsics.h(activity, "currentActivity");
        Intrinsics.h(campaignId, "campaignId");
        Map displayed = inAppCache.getVisibleCampaigns();
        Set campaignIds = (Set) displayed.get(activity);
        return campaignIds != null && campaignIds.contains(campaignId);
    }

    /**
     * A delay of -1 is treated as no delay; every other value, 0 included, counts as valid.
     */
    public static final boolean hasValidDelay(InAppCampaign inAppCampaign) {
        Intrinsics.h(inAppCampaign, "campaign");
        return inAppCampaign.getCampaignMeta().getDisplayControl().getDelay() != -1L;
    }

    /**
     * Compares the screen width with the view's unconstrained measured width from measureView.
     * Equal widths count as fitting; only a strictly wider view returns true.
     */
    public static final boolean isViewWiderThanScreen(Context context, View view) {
        Intrinsics.h(context, "context");
        Intrinsics.h(view, "view");
        ViewDimension screen = getScreenSize(context);
        ViewDimension measure = measureView(view);
        return screen.getWidth() < measure.getWidth();
    }

    /**
     * Reads the module-enabled flag from the instance's repository and logs a disabled module
     * before returning false; canShowInApp calls this first.
     */
    public static final boolean isInAppModuleEnabled(Context context, SdkInstance sdkInstance) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkInstance, "sdkInstance");
        if (!InAppManager.INSTANCE.getRepositoryForInstance(context, sdkInstance).isModuleEnabled()) {
            Logger.Companion.log(Logger.Companion, 0, null, null, () -> moduleDisabledMessage(), 7, null);
            return false;
        }

        return true;
    }

}
