/*
 * Implements one named Context: it tracks whether the context is active, gates campaign
 * dispatching for its identifier, and forwards campaign statistics and commerce actions to the
 * lazily resolved core instance. Most public calls hop to the main thread with
 * SafetyUtil.runOnMain, check whether the core is disabled or uninitialized, build JSON, and end
 * in trackStats or trackItemFields, which register the context identifier before sending. The
 * active flag and the ping fields are shared state, and they are changed only from main-thread
 * paths. The ping fields time how long the current viewed item stays on screen, and the length is
 * reported when the view ends or the timeout expires. reset() must run before any other call; the
 * constructor does this.
 */
package com.melvalor.android.internal;

import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;
import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance is tied to one identifier; the identifier keys the dispatcher registrations and is
 * sent with every action.
 */
@SuppressWarnings("WeakerAccess")
class ContextImpl implements Context {
    private static final String TAG = "Context";
    static final String ID_GLOBAL = "Global";

    protected final String identifier;

    /**
     * These dependencies are not final because reset() fetches them again from DependencyManager
     * on every call.
     */
    protected Config config;
    protected DependencyManager.LazyNonNull<MelvalorImpl> lazyMelvalor;
    protected CampaignDispatcher campaignDispatcher;

    /**
     * May be null. Activation needs a non-null manager in the "active" state, while deactivation
     * and ping flushing treat null as not in the foreground.
     */
    @Nullable private AppLifecycleManager appLifecycleManager;

    /**
     * Volatile because setActive writes it on the main thread, while isActive can read it from any
     * thread.
     */
    private volatile boolean active;

    /**
     * The field initializers run before this body, so weakSafePingTimerRunnable already exists
     * when reset() uses it.
     */
    ContextImpl(@NonNull String identifier) {
        this.identifier = identifier;
        reset();
    }

    /**
     * Clearing pingViewTimeStart first means the setActive(false) below sends no ping. On the
     * first call from the constructor, active is still false, so setActive returns early. That
     * matters because campaignDispatcher is still null at that point. On later calls, deactivation
     * uses the old dependencies before they are swapped.
     */
    void reset() {
        pingViewTimeStart = 0;
        SafetyUtil.sMainHandler.removeCallbacks(weakSafePingTimerRunnable);

        setActive(false);

        config = DependencyManager.getConfig();
        lazyMelvalor = DependencyManager.lazyGetMelvalor();

        appLifecycleManager = DependencyManager.getAppLifecycleManager();
        campaignDispatcher = DependencyManager.getCampaignDispatcher();
    }

    /**
     * Decision table. If the core is not running, or is in design mode, activation is refused and
     * deactivation is allowed. If it is running and the contextChecksAppState flag is off, both
     * directions are allowed. If the flag is on, activation needs the app state "active", and
     * deactivation needs a null manager or "background". Any other app state blocks both.
     */
    protected boolean allowSetActive(boolean active) {
        if (active) {
            if (lazyMelvalor.get().isRunningAndNotDesignMode()) {
                if (!checkAppState()) return true;
                return appLifecycleManager != null && "active".equals(appLifecycleManager.getAppState());
            }
            return false;
        } else {
            if (lazyMelvalor.get().isRunningAndNotDesignMode()) {
                if (!checkAppState()) return true;
                return appLifecycleManager == null || "background".equals(appLifecycleManager.getAppState());
            }
            return true;
        }
    }

    /**
     * Acts only on a real transition, so logs and dispatcher calls happen once per change.
     * Activation registers the identifier and enables dispatching. Deactivation disables
     * dispatching and flushes any pending time-on-page ping.
     */
    private void setActive(boolean active) {
        if (active == this.active) {
            // already set, do nothing - we check in both direction to try to make sure our logs are logged only on transition
            return;
        }
        if (active) {
            this.active = true;
            Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] ACTIVE");
            registerContextId();
            campaignDispatcher.setDispatchingAllowed(true, identifier);
            return;
        }
        this.active = false;
        Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] Not active");
        campaignDispatcher.setDispatchingAllowed(false, identifier);
        sendAndClearPing();
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @MainThread
    protected void startSystemsAsNecessary() {
        // Must run on the main thread because it touches the ping timer fields and posts to the
        // main handler.
        SafetyUtil.assertOnMain();

        if (!isActive() && allowSetActive(true)) setActive(true);

        if (isActive()) {
            // This runs even when the context was already active. stopSystemsAsNecessary can pause
            // dispatching without deactivating, so this re-enables dispatching once the app is
            // back in the "active" state.
            if (!checkAppState() || (appLifecycleManager != null && "active".equals(appLifecycleManager.getAppState()))) {
                registerContextId();
                campaignDispatcher.setDispatchingAllowed(true, identifier);
            }

            // A zero start time means no view is being timed. Restarting only in that case keeps
            // an in-flight timing from being reset.
            if (pingViewTimeStart == 0) restartOrClearPingTimer();
        }
    }

    @MainThread
    protected void stopSystemsAsNecessary() {
        SafetyUtil.assertOnMain();

        if (isActive() && allowSetActive(false)) setActive(false);

        // A disabled core drops the current viewed item. setCurrentViewItemPingable(null) first
        // sends its pending ping.
        if (lazyMelvalor.get().isDisabled()) setCurrentViewItemPingable(null);

        if (isActive()) {
            // The context stays active here, but the app is not in the "active" state, so
            // dispatching is paused without a full deactivation.
            if (checkAppState() && (appLifecycleManager == null || !"active".equals(appLifecycleManager.getAppState()))) {
                campaignDispatcher.setDispatchingAllowed(false, identifier);
            }

            // The ping is flushed whenever the app is not in the foreground, whether or not the
            // config flag is set.
            if (appLifecycleManager == null || !"active".equals(appLifecycleManager.getAppState())) {
                sendAndClearPing();
            }
        }
    }

    @MainThread
    protected void registerContextId() {
        SafetyUtil.assertOnMain();

        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        campaignDispatcher.registerContextIdIfNecessary(identifier);
    }

    /**
     * A missing or null config value counts as false.
     */
    private boolean checkAppState() {
        Boolean b = config.boolForKey("contextChecksAppState");
        return b != null && b;
    }

    /**
     * Internal entry point. Passing false for the last argument lets internal callers use the
     * reserved "evg" prefix. The identifier is registered before the prefix check, so a rejected
     * call still registers it.
     */
    @MainThread
    void setCampaignHandler(@Nullable CampaignHandler handler, @NonNull final String campaignHandlerTarget, boolean checkForReservedCampaignHandlerTarget) {
        SafetyUtil.assertOnMain();

        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        registerContextId();

        // Disallow the "evg" prefix in the default case, but allow it for internal usage.
        if (checkForReservedCampaignHandlerTarget &&
                campaignHandlerTarget.toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
            // The target is lowercased with a fixed POSIX locale before the prefix check, so "EVG"
            // and "Evg" are rejected too, whatever the device locale.
            Logger.log(LogLevel.ERROR, TAG, null, "[", identifier, "] Ignoring setCampaignHandler for target [", campaignHandlerTarget, "], prefix '", "evg", "' is reserved");
            return;
        }

        campaignDispatcher.setHandler(handler, identifier, campaignHandlerTarget);
    }

    /**
     * Runs when the timeout expires. It sends a ping with the duration capped at pingMaxDelay,
     * then restarts the timer. While all conditions still hold, each further full period sends
     * another ping.
     */
    private SafetyUtil.SafeRunnable pingTimerSafeRunnable = new SafetyUtil.SafeRunnable() {
        @Override
        @MainThread
        public void runImpl() {
            SafetyUtil.assertOnMain();

            sendAndClearPing();
            restartOrClearPingTimer();
        }
    };
    /**
     * This same instance is passed both to runAfterDelay and to removeCallbacks. Cancelling must
     * always use this field, or a pending post would not be matched.
     */
    private final SafetyUtil.WeakSafeRunnable weakSafePingTimerRunnable = new SafetyUtil.WeakSafeRunnable(pingTimerSafeRunnable);

    /**
     * Wall-clock start of the current timing in milliseconds; 0 means no timing is in progress.
     */
    private long pingViewTimeStart;
    /**
     * Timeout in milliseconds; it also caps the duration that is reported.
     */
    private long pingMaxDelay;
    /**
     * Sparse JSON string of the item being viewed; null when no item is being timed.
     */
    private String currentViewItemPingableSparseJson;

    @MainThread
    private void setCurrentViewItemPingable(@Nullable JSONObject itemJSONObject) {
        SafetyUtil.assertOnMain();

        // The previous item's time is sent before it is replaced, so each viewed item is reported
        // separately.
        if (currentViewItemPingableSparseJson != null) sendAndClearPing();
        currentViewItemPingableSparseJson = null;

        if (itemJSONObject != null) {
            JSONObject sparseJsonObject = PromoteUtil.sparsifyItem(itemJSONObject);
            // If sparsifying fails, the field stays null, so no timer starts for this item.
            if (sparseJsonObject != null) currentViewItemPingableSparseJson = sparseJsonObject.toString();
        }
        if (currentViewItemPingableSparseJson != null) restartOrClearPingTimer();
    }

    @MainThread
    private void restartOrClearPingTimer() {
        final Double secs = config.doubleForKey("timeOnPageTimeout");
        // Example: a timeOnPageTimeout of 30 gives 30000.0 milliseconds. A missing key gives null,
        // and timing is turned off.
        final Double time = secs != null ? (secs * 1000) : null;

        // Every condition must hold: active, an item is being viewed, a manager exists in the
        // "active" state, and the timeout is positive. Otherwise the start time is cleared and any
        // pending timer is cancelled.
        if (isActive() && currentViewItemPingableSparseJson != null && appLifecycleManager != null && "active".equals(appLifecycleManager.getAppState()) && time != null && !(time <= 0)) {
            pingMaxDelay = time.longValue();
            pingViewTimeStart = System.currentTimeMillis();
            // The shown callers clear any pending post before they get here: the timer body and
            // setCurrentViewItemPingable run sendAndClearPing first, and startSystemsAsNecessary
            // only calls in when the start time is 0.
            SafetyUtil.runAfterDelay(pingMaxDelay, SafetyUtil.sMainHandler, weakSafePingTimerRunnable);
        } else {
            pingViewTimeStart = 0;
            SafetyUtil.sMainHandler.removeCallbacks(weakSafePingTimerRunnable);
        }
    }

    @MainThread
    private void sendAndClearPing() {
        SafetyUtil.assertOnMain();

        if (pingViewTimeStart != 0 && currentViewItemPingableSparseJson != null) {
            // Example: start at 1000, now 50000, max 30000 gives min(49000, 30000) = 30000, so a
            // late timer or a long view never reports more than the timeout.
            long duration = Math.min((System.currentTimeMillis() - pingViewTimeStart), pingMaxDelay);
            lazyMelvalor.get().sendPingForItem(currentViewItemPingableSparseJson, duration);
        }

        // The timer is cleared even when nothing was sent, so the state always ends as "not
        // timing".
        pingViewTimeStart = 0;
        SafetyUtil.sMainHandler.removeCallbacks(weakSafePingTimerRunnable);
    }

    //// Campaigns

    @Override
    public void trackImpression(@NonNull final Campaign campaign) {
        // The disabled check runs inside the main-thread task, because the core's state can change
        // before the task runs. Impressions are recorded even for control-group campaigns, unlike
        // clickthroughs and dismissals.
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                JSONArray array = CampaignImpl.statsForCampaign(campaign, "i");
                Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] Tracking impression for campaign [", campaign.getCampaignName(), ":",
                        campaign.getCampaignId(), "]");
                registerContextId();
                // The campaign must be a CampaignImpl, because the cast is needed to read its test
                // flag.
                trackStats(array, ((CampaignImpl) campaign).test);
            }
        });
    }

    @Override
    public void trackClickthrough(@NonNull final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                // Campaigns in the control group are rejected before any stats are built.
                if (campaign.isControlGroup()) {
                    Logger.log(LogLevel.ERROR, TAG, null, "[", identifier, "] Ignoring invalid clickthrough for user in control group on campaign [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                    return;
                }

                JSONArray array = CampaignImpl.statsForCampaign(campaign, "c");
                Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] Tracking clickthrough for campaign [", campaign.getCampaignName(), ":",
                        campaign.getCampaignId(), "]");
                registerContextId();
                trackStats(array, ((CampaignImpl) campaign).test);
            }
        });
    }

    @Override
    public void trackDismissal(@NonNull final Campaign campaign) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                if (campaign.isControlGroup()) {
                    Logger.log(LogLevel.ERROR, TAG, null, "[", identifier, "] Ignoring invalid dismissal for user in control group on campaign [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                    return;
                }

                JSONArray array = CampaignImpl.statsForCampaign(campaign, "d");
                Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] Tracking dismissal for campaign [", campaign.getCampaignName(), ":",
                        campaign.getCampaignId(), "]");
                registerContextId();
                trackStats(array, ((CampaignImpl) campaign).test);
            }
        });
    }

    @Override
    public void trackClickthrough(@NonNull final Intent notificationIntent) {
        // The extra is checked on the caller's thread, and only the tracking work runs on the main
        // thread.
        if (notificationIntent != null && notificationIntent.hasExtra("evg-eid")) {
            SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    // The test flag depends only on whether the "evg-t" extra is present, not on
                    // its value.
                    trackNotificationClickthrough(notificationIntent.getStringExtra("evg-eid"),
                            notificationIntent.getStringExtra("evg-piks"),
                            notificationIntent.hasExtra("evg-t"));
                    // The experience id is removed after tracking, so a second call with the same
                    // Intent fails the hasExtra check and does nothing.
                    notificationIntent.removeExtra("evg-eid");
                }
            });
        }
    }

    @Override
    public void trackClickthrough(@NonNull final Map<String,String> notificationData) {
        if (notificationData != null && notificationData.containsKey("evg-eid")) {
            SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    trackNotificationClickthrough(notificationData.get("evg-eid"),
                            notificationData.get("evg-piks"),
                            notificationData.containsKey("evg-t"));
                    // Removing the key needs a mutable map; after removal, repeating the call does
                    // nothing.
                    notificationData.remove("evg-eid");
                }
            });
        }
    }

    /**
     * Builds a one-element stats array for a notification click. An experience id that fails
     * StringUtil.isValid sends nothing.
     */
    private void trackNotificationClickthrough(@Nullable final String experienceId, @Nullable final String piks, final boolean isTestExperience) {
        SafetyUtil.assertOnMain();

        if (StringUtil.isValid(experienceId)) {
            JSONObject statsJSONObject = CampaignImpl.statsFromDeconstructedCampaign("c", experienceId, piks, false);
            JSONArray array = new JSONArray();
            array.put(statsJSONObject);

            Logger.log(LogLevel.INFO, "Notification", null, "Found ", isTestExperience ? "test" : "", " experience [", experienceId, "], tracking click");

            trackStats(array, isTestExperience);
        }
    }

    /**
     * Shared sink for campaign stats. The array is serialized once, used for both the log and the
     * send, and the identifier is registered before sending.
     */
    private void trackStats(@NonNull final JSONArray array, final boolean isTestExperience) {
        String campaignStatsJSON = array.toString();
        Logger.log(LogLevel.INFO, TAG, null, "[", identifier, "] Tracking ", isTestExperience ? "test" : "", " stats: ", campaignStatsJSON);

        registerContextId();
        lazyMelvalor.get().sendCampaignStats(campaignStatsJSON, isTestExperience);
    }

    //// Promote

    @Override public void viewCategory(@Nullable final Category category) {
        this.viewCategory(category, null);
    }

    @Override public void viewCategory(@Nullable final Category category, @Nullable final String actionOverride) {
        // The disabled check runs here on the caller's thread and again inside the main-thread
        // task in viewItem.
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "View Category";
        // The "category" type string selects which required string fields
        // itemHasRequiredStringFields checks.
        viewItem("category", actionOverride, itemAction, category);
    }

    @Override public void viewItem(@Nullable final Item item) {
        this.viewItem(item, null);
    }

    @Override public void viewItem(@Nullable final Item item, @Nullable final String actionOverride) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "View Item";
        viewItem("item", actionOverride, itemAction, item);
    }

    @Override public void viewItemDetail(@Nullable final Item item) {
        this.viewItemDetail(item, null);
    }

    @Override public void viewItemDetail(@Nullable final Item item, @Nullable final String actionOverride) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "View Item Detail";
        viewItem("item", actionOverride, itemAction, item);
    }

    @Override public void viewTag(@Nullable final Tag tag) {
        this.viewTag(tag, null);
    }

    @Override public void viewTag(@Nullable final Tag tag, @Nullable final String actionOverride) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "View Tag";
        viewItem("tag", actionOverride, itemAction, tag);
    }

    /**
     * A null or invalid item clears the current viewed item, which flushes its ping, instead of
     * leaving the old one timed. A valid item becomes the timed item before the action is sent.
     * Unlike review and share, the full item JSON is sent here, not the sparse form.
     */
    private void viewItem(@NonNull final String itemType, @Nullable final String actionOverride,
                          @NonNull final String itemAction, @Nullable final Item item) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override public void runImpl() {
                SafetyUtil.assertOnMain();

                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                if (item == null) {
                    setCurrentViewItemPingable(null);
                    return;
                }

                JSONObject itemJSONObject = item.toJSONObject();
                if (itemJSONObject == null || !PromoteUtil.itemHasRequiredStringFields(itemJSONObject, itemType)) {
                    setCurrentViewItemPingable(null);
                    return;
                }

                PromoteUtil.logUnknownItemFields(itemJSONObject);

                setCurrentViewItemPingable(itemJSONObject);

                JSONObject finalJSONObject = new JSONObject();
                // The nested object is stored as a JSON string value, not as a nested object.
                JSONUtil.put(finalJSONObject, ".item", itemJSONObject.toString());

                trackItemFields(finalJSONObject, itemAction, actionOverride);
            }
        });
    }

    @Override public void review(@NonNull final Item item) {
        this.review(item, null);
    }

    /**
     * Review details are optional; they are added only when they serialize to a non-null object. A
     * review does not change the timed viewed item.
     */
    @Override public void review(@NonNull final Item item, @Nullable final Review reviewDetails) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "Review";
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override public void runImpl() {
                SafetyUtil.assertOnMain();

                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                if (item == null) return;

                JSONObject itemJSONObject = item.toJSONObject();
                if (itemJSONObject == null || PromoteUtil.isRequiredObjectMissing(itemJSONObject, "item")) return;

                JSONObject finalJSONObject = new JSONObject();
                if (reviewDetails != null) {
                    JSONObject reviewJSONObject = reviewDetails.toJSONObject();
                    if (reviewJSONObject != null) {
                        PromoteUtil.logUnknownReviewFields(reviewJSONObject);
                        JSONUtil.put(finalJSONObject, ".review",
                                reviewJSONObject.toString());
                    }
                }

                PromoteUtil.logUnknownItemFields(itemJSONObject);

                JSONObject sparseItem = PromoteUtil.sparsifyItem(itemJSONObject);
                // If the item cannot be sparsified, nothing is sent, even when review details
                // exist.
                if (sparseItem == null) return;

                JSONUtil.put(finalJSONObject, ".item", sparseItem.toString());
                trackItemFields(finalJSONObject, itemAction, null);
            }
        });
    }

    @Override
    public void share(@NonNull final Item item) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "Share";
        // Share, comment and favorite differ only in the action name passed to
        // trackItemInteraction.
        trackItemInteraction(item, itemAction);
    }

    @Override
    public void comment(@NonNull final Item item) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "Comment";
        trackItemInteraction(item, itemAction);
    }

    @Override
    public void favorite(@NonNull final Item item) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "Favorite";
        trackItemInteraction(item, itemAction);
    }

    @Override
    public void addToCart(@NonNull final LineItem lineItem) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "Add To Cart";
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override public void runImpl() {
                SafetyUtil.assertOnMain();

                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                if (lineItem == null) return;

                JSONObject lineItemJSONObject = lineItem.toJSONObject();
                // The "lineItem" type tells isRequiredObjectMissing which required fields to
                // check.
                if (lineItemJSONObject == null || PromoteUtil.isRequiredObjectMissing(lineItemJSONObject, "lineItem")) return;

                PromoteUtil.logUnknownLineItemFields(lineItemJSONObject);

                JSONObject sparseLineItem = PromoteUtil.sparsifyLineItem(lineItemJSONObject);
                if (sparseLineItem == null) return;

                JSONObject finalJSONObject = new JSONObject();
                JSONUtil.put(finalJSONObject, ".lineItem", sparseLineItem.toString());

                trackItemFields(finalJSONObject, itemAction, null);
            }
        });
    }

    @Override
    public void purchase(@NonNull final Order order) {
        if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

        final String itemAction = "Purchase";
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();

                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                if (order == null) return;

                JSONObject orderJSONObject = order.toJSONObject();
                if (orderJSONObject == null || PromoteUtil.isRequiredObjectMissing(orderJSONObject, "order"))
                    return;

                PromoteUtil.logUnknownOrderFields(orderJSONObject);

                // Only the order's line items are sparsified, so a null result from that step
                // drops the whole purchase.
                JSONObject sparseOrder = PromoteUtil.sparsifyLineItemsInOrder(orderJSONObject);
                if (sparseOrder == null) return;

                JSONObject finalJSONObject = new JSONObject();
                JSONUtil.put(finalJSONObject, ".order", sparseOrder.toString());

                trackItemFields(finalJSONObject, itemAction, null);
            }
        });
    }

    /**
     * Mutates dataJSONObject. Example: an actionOverride of "Viewed Product" with itemAction "View
     * Item" sends the action "Viewed Product" and adds ".itemAction" set to "View Item". A null or
     * invalid override, or one equal to itemAction, sends itemAction without that field.
     */
    private void trackItemFields(@NonNull final JSONObject dataJSONObject,
                                 @NonNull final String itemAction, @Nullable final String actionOverride) {
        registerContextId();
        if (!StringUtil.isValid(actionOverride) || actionOverride.equals(itemAction)) {
            lazyMelvalor.get().sendAction(itemAction, identifier, dataJSONObject);
        } else {
            JSONUtil.put(dataJSONObject, ".itemAction", itemAction);
            lazyMelvalor.get().sendAction(actionOverride, identifier, dataJSONObject);
        }
    }

    /**
     * Common path for the simple item interactions. A null item, missing required fields or a
     * failed sparsify each end the call silently.
     */
    private void trackItemInteraction(@Nullable final Item item, final String itemAction) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override public void runImpl() {
                SafetyUtil.assertOnMain();

                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                if (item == null) return;

                final JSONObject itemJSONObject = item.toJSONObject();
                if (itemJSONObject == null || PromoteUtil.isRequiredObjectMissing(itemJSONObject, "item"))
                    return;

                PromoteUtil.logUnknownItemFields(itemJSONObject);

                final JSONObject sparseItem = PromoteUtil.sparsifyItem(itemJSONObject);
                if (sparseItem == null) return;

                JSONObject finalJSONObject = new JSONObject();
                JSONUtil.put(finalJSONObject, ".item", sparseItem.toString());

                trackItemFields(finalJSONObject, itemAction, null);
            }
        });
    }

    /**
     * Sends a bare action with no data object. The disabled check runs only after the hop to the
     * main thread.
     */
    @Override
    public void trackAction(@NonNull final String action) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override public void runImpl() {
                SafetyUtil.assertOnMain();

                if (lazyMelvalor.get().isDisabledOrNotInitialized()) return;

                registerContextId();
                lazyMelvalor.get().sendAction(action, identifier, null);
            }
        });
    }

    //// Campaign Handler

    @Override
    public void setCampaignHandler(@Nullable final CampaignHandler campaignHandler,
                                   @NonNull final String campaignHandlerTarget) {
        // The public entry point always applies the reserved-prefix check, and it runs on the main
        // thread as the internal variant requires.
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override public void runImpl() {
                setCampaignHandler(campaignHandler, campaignHandlerTarget, true);
            }
        });
    }
}
