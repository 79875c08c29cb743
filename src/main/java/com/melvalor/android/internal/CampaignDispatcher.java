/*
 * Routes each campaign to the handler set for its contextId and target, or holds it until it can
 * be delivered. A context must first be added with registerContextIdIfNecessary. After that,
 * setHandler, setDispatchingAllowed and handleCampaign all read and change the same per-target
 * entry, and any of them may deliver the campaign held there. Delivery goes through
 * dispatchCampaignToHandler. It drops expired campaigns, then runs the handler through runOnMain
 * or runOnMainUNSAFE, chosen by a config flag that is read on every dispatch. The constructor and
 * reset load the config that this flag comes from.
 */
package com.melvalor.android.internal;

import static com.melvalor.android.internal.util.Logger.log;
import static com.melvalor.android.internal.util.SafetyUtil.assertOnMain;
import static com.melvalor.android.internal.util.SafetyUtil.runOnMain;
import static com.melvalor.android.internal.util.SafetyUtil.runOnMainUNSAFE;
import static com.melvalor.android.internal.util.StringUtil.isValid;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.SafetyUtil.SafeRunnable;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches campaigns to the handlers registered for a contextId and target.
 * <p>
 * Dispatch for a context is {@link #setDispatchingAllowed(boolean, String) allowed/disallowed};
 * while it is disallowed, or no handler is set for the target, the campaign is held for later dispatch.
 * <p>
 * Methods are to be called on the main thread.
 */
class CampaignDispatcher {
    /**
     * Each log call in this class passes this tag.
     */
    private static final String TAG = "CampaignDispatcher";

    // Key in config for a safe mode, in which campaign handlers are called through
    // SafetyUtil.runOnMain with a logged exception message.
    private static final String CONFIG_BOOL_CALL_HANDLERS_SAFELY = "callHandlersSafely";

    // Registered target/contextIds
    private @NonNull HashMap<String, CampaignDispatchContextIdEntry> dispatchContextIdEntries = new HashMap<>();

    // Ref to other dependencies
    private Config config;

    /**
     * Loads config here so that dispatchCampaignToHandler has a config to read the safe-mode flag
     * from.
     */
    CampaignDispatcher() {
        updateDependencies();
    }

    /**
     * Per-context state. dispatchingAllowed starts false, so campaigns for a newly registered
     * context are held until setDispatchingAllowed(true) is called for it.
     */
    private class CampaignDispatchContextIdEntry {
        private boolean dispatchingAllowed = false;
        private @NonNull
        Map<String, CampaignDispatchTargetEntry> dispatchTargetEntries = new HashMap<>();
    }

    /**
     * Per-target state: one handler and a single held-campaign slot. A campaign held later for the
     * same target overwrites the earlier one.
     */
    private class CampaignDispatchTargetEntry {
        private @Nullable
        CampaignHandler handler;
        private @Nullable CampaignImpl campaignHeld;
    }

    /**
     * Must be on main thread.
     */
    @MainThread
    void clearAllCampaignsHeld() {
        // Only the held slots are emptied. Registered contexts, handlers and dispatchingAllowed
        // flags stay as they are.
        assertOnMain();
        for (String contextId : dispatchContextIdEntries.keySet()) {
            clearAllCampaignsHeldForContextId(contextId);
        }
    }

    /**
     * Counts the non-null slots as it nulls them and logs only when the count is nonzero. For
     * example, two targets with held campaigns log "Clear 2 campaigns held".
     */
    private void clearAllCampaignsHeldForContextId(@NonNull String contextId) {
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry != null) {
            int campaignsCleared = 0;
            for (CampaignDispatchTargetEntry dispatchTargetEntry : contextIdEntry.dispatchTargetEntries.values()) {
                if (dispatchTargetEntry.campaignHeld == null) continue;
                campaignsCleared++;
                dispatchTargetEntry.campaignHeld = null;
            }
            if (campaignsCleared > 0) {
                log(LogLevel.DEBUG, TAG, null, "Clear ", String.valueOf(campaignsCleared), " campaigns held, contextId ", contextId);
            }
        }
    }
    /**
     * Removes every target entry of the context, with its handler and held campaign, but leaves
     * the context entry itself. unregisterContextId removes that entry afterwards.
     */
    private void clearContextId(@NonNull String contextId) {
        if (contextId == null) {
            log(LogLevel.ERROR, TAG, null, "Clear contextId fail, null");
            return;
        }

        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            log(LogLevel.WARN, TAG, null, "Clear contextId ", contextId, " fail, not found");
            return;
        }

        // The counts are taken before the map is cleared, because afterwards the size would read
        // 0. For example, 3 targets of which 2 have handlers and 1 holds a campaign log "3 targets
        // 2 handlers 1 campaigns held".
        int numTargets = contextIdEntry.dispatchTargetEntries.size();
        int numHandlers = 0;
        int numCampaignsHeld = 0;
        for (CampaignDispatchTargetEntry dispatchTargetEntry : contextIdEntry.dispatchTargetEntries.values()) {
            if (dispatchTargetEntry.handler != null) {
                numHandlers++;
            }
            if (dispatchTargetEntry.campaignHeld != null) {
                numCampaignsHeld++;
            }
        }

        log(LogLevel.DEBUG, TAG, null, "Clear contextId ", contextId, ", ",
            String.valueOf(numTargets), " targets ", String.valueOf(numHandlers),
            " handlers ", String.valueOf(numCampaignsHeld), " campaigns held");
        contextIdEntry.dispatchTargetEntries.clear();
    }

    /**
     * Looks the campaign up without removing it. Returns null when the context or the target is
     * unknown, and also when the slot is empty.
     */
    @MainThread
    private @Nullable
    Campaign campaignHeldForContextId(@NonNull String contextId, @NonNull String target) {
        assertOnMain();
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) return null;
        CampaignDispatchTargetEntry dispatchTargetEntry = contextIdEntry.dispatchTargetEntries.get(target);
        if (dispatchTargetEntry == null) return null;
        return dispatchTargetEntry.campaignHeld;
    }

    @MainThread
    private boolean dispatchAllowedForContextId(@NonNull String contextId) {
        assertOnMain();
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        // An unregistered context counts as not allowed.
        return contextIdEntry != null && contextIdEntry.dispatchingAllowed;
    }

    /**
     * Dispatch campaign to handler on the main thread, unless the campaign has expired.
     *
     * @param campaign
     *     to deliver
     * @param handler
     *     handles campaign
     */
    private void dispatchCampaignToHandler(final @NonNull CampaignImpl campaign,
                                           final @NonNull CampaignHandler handler) {
        if (campaign == null) {
            log(LogLevel.ERROR, TAG, null, "Dispatch fail, campaign null");
            return;
        }

        if (handler == null) {
            log(LogLevel.ERROR, TAG, null, "Dispatch fail, no handler, contextId ", campaign.contextId,
                ", target ", campaign.getTarget(),
                ", campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
            return;
        }

        // A null expirationTime means the campaign never expires. Otherwise it is dropped once
        // that time is strictly before now. For example, an expiration 1500 ms in the past logs
        // "campaign expired 1500 ms ago" and no handler is called.
        if (campaign.expirationTime != null && campaign.expirationTime.before(new Date())) {
            // The age is computed from a second clock read, so it can differ by a few ms from the
            // Date used in the check.
            log(LogLevel.INFO, TAG, null, "Dispatch fail, campaign expired ", String.valueOf(System.currentTimeMillis() -
                campaign.expirationTime.getTime()), " ms ago, campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
            return;
        }

        log(LogLevel.INFO, TAG, null, "Dispatching to handler, contextId ", campaign.contextId,
            ", target ", campaign.getTarget(),
            ", campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");

        // Run handler on main thread.
        final Boolean callHandlersSafely = config.boolForKey(CONFIG_BOOL_CALL_HANDLERS_SAFELY);
        // A null flag, when the key is absent, counts as false and takes the runOnMainUNSAFE
        // branch.
        if (callHandlersSafely != null && callHandlersSafely) {
            runOnMain(new SafeRunnable() {
                @Override
            public void runImpl() {
                // The message names this campaign's target, ids and data. It is assigned before
                // handleCampaign is called, so it describes this campaign by the time the handler
                // runs.
                exceptionLogMessage = "Exception in campaign handler for" +
                    " target [" + campaign.getTarget() + "]" +
                    " campaignId [" + campaign.getCampaignId() + "]" +
                    " experienceId [" + campaign.getExperienceId() + "]" +
                    " messageId [" + campaign.getMessageId() + "]" +
                    " data: " + campaign.getData();
                    handler.handleCampaign(campaign);
                }
            });
        } else {
            // Same handler call, wrapped in a plain Runnable with no exception message.
            runOnMainUNSAFE(new Runnable() {
                @Override
            public void run() {
                    handler.handleCampaign(campaign);
                }
            });
        }
    }

    /**
     * Find handler for context/target. Must be on main thread.
     *
     * @param contextId
     *     for app screen
     * @param target
     *     to find handler for
     * @return handler, or null if none is set
     */
    @MainThread
    private @Nullable CampaignHandler handlerForContextId(
        @NonNull String contextId,
        @NonNull String target) {
        // Reads the handler without creating entries. Returns null for an unknown context or
        // target, or when no handler is set.
        assertOnMain();
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) return null;
        CampaignDispatchTargetEntry dispatchTargetEntry = contextIdEntry.dispatchTargetEntries.get(target);
        if (dispatchTargetEntry == null) return null;
        return dispatchTargetEntry.handler;
    }

    @MainThread
    void handleCampaign(@NonNull CampaignImpl campaign) {
        // Main entry for an incoming campaign. Depending on its context's state, it is held,
        // delivered or dropped.
        assertOnMain();
        if (campaign == null) {
            log(LogLevel.ERROR, TAG, null, "Dispatch fail, campaign null");
            return;
        }
        // Without a valid contextId and target there is no entry to hold the campaign in, so it is
        // only logged.
        if (isValid(campaign.contextId) && isValid(campaign.getTarget())) {
            CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(campaign.contextId);
            // A campaign for an unregistered context is dropped, not held. Registering the context
            // later will not bring it back.
            if (contextIdEntry == null) {
                log(LogLevel.WARN, TAG, null, "Dispatch fail, contextId ", campaign.contextId,
                    " not found (may be late response), campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                return;
            }
            CampaignDispatchTargetEntry dispatchTargetEntry = contextIdEntry.dispatchTargetEntries.get(campaign.getTarget());
            // The target entry is created here so that a campaign can be held before any handler
            // is set for that target.
            if (dispatchTargetEntry == null) {
                dispatchTargetEntry = new CampaignDispatchTargetEntry();
                contextIdEntry.dispatchTargetEntries.put(campaign.getTarget(), dispatchTargetEntry);
            }
            // The campaign is held if either condition fails. For example, a handler is set but
            // the context is not yet allowed: the campaign is held, and the log reads "Hold for
            // delivery, not yet allowed,".
            if (dispatchTargetEntry.handler == null || !contextIdEntry.dispatchingAllowed) {
                if (dispatchTargetEntry.campaignHeld != null) {
                    log(LogLevel.INFO, TAG, null, "Replacing existing held campaign: [",
                        campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                }
                log(LogLevel.INFO, TAG, null, "Hold for delivery,",
                    (dispatchTargetEntry.handler == null ? " no handler," : ""),
                    (!contextIdEntry.dispatchingAllowed ? " not yet allowed," : ""),
                    " contextId: ", campaign.contextId,
                    ", target: ", campaign.getTarget(),
                    ", campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                // There is one slot per target, so this overwrites any campaign held earlier.
                dispatchTargetEntry.campaignHeld = campaign;
            } else {
                // A campaign already held while delivery is possible is discarded, so only the
                // newer campaign reaches the handler and the old one cannot be delivered later.
                if (dispatchTargetEntry.campaignHeld != null) {
                    log(LogLevel.WARN, TAG, null, "Unexpectedly found & discarding existing held campaign: [",
                        dispatchTargetEntry.campaignHeld.getCampaignName(),
                        ":", dispatchTargetEntry.campaignHeld.getCampaignId(), "]");
                    dispatchTargetEntry.campaignHeld = null;
                }
                dispatchCampaignToHandler(campaign, dispatchTargetEntry.handler);
            }
        } else {
            log(LogLevel.ERROR, TAG, null, "Dispatch fail, incomplete",
                ", contextId ", campaign.contextId,
                ", target ", campaign.getTarget(),
                ", campaign:[", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
        }
    }

    @MainThread
    void registerContextIdIfNecessary(@NonNull String contextId) {
        // Calling this again for a known context does nothing. The existing entry keeps its flag,
        // handlers and held campaigns.
        assertOnMain();
        if (contextId == null) {
            log(LogLevel.ERROR, TAG, null, "Register contextId fail, null");
            return;
        }

        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            log(LogLevel.DEBUG, TAG, null, "Register contextId ", contextId);
            contextIdEntry = new CampaignDispatchContextIdEntry();
            dispatchContextIdEntries.put(contextId, contextIdEntry);
        }
    }

    /**
     * Reset dependencies.
     */
    void reset() {
        // Re-reads config from DependencyManager. Registered contexts and handlers are untouched.
        updateDependencies();
    }

    /**
     * Must be on main thread.
     *
     * @param allowed
     *     to dispatch campaigns, otherwise they're only held for later dispatch
     * @param contextId
     *     for app screen
     */
    @MainThread
    void setDispatchingAllowed(boolean allowed, @NonNull String contextId) {
        assertOnMain();
        // Used only to build the log messages for both directions.
        String allowString = (allowed ? "Allow" : "Disallow");
        if (contextId == null) {
            log(LogLevel.ERROR, TAG, null, allowString, " dispatching fail, contextId null");
            return;
        }
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        // No entry is created for an unknown context, so the call has no effect. The context must
        // be registered first.
        if (contextIdEntry == null) {
            log(LogLevel.DEBUG, TAG, null, allowString, " dispatching fail, did not find contextId ", contextId);
            return;
        }
        // Only a change of state is acted on. Allowing a context that is already allowed does not
        // scan its held campaigns again.
        if (!allowed) {
            if (contextIdEntry.dispatchingAllowed) {
                log(LogLevel.DEBUG, TAG, null, "Disallow dispatching, contextId ", contextId);
                contextIdEntry.dispatchingAllowed = false;
            }
        } else {
            if (!contextIdEntry.dispatchingAllowed) {
                log(LogLevel.DEBUG, TAG, null, "Allow dispatching, contextId ", contextId);
                // Set before the loop, so later handleCampaign and setHandler calls for this
                // context deliver directly.
                contextIdEntry.dispatchingAllowed = true;
                // For each target
                for (CampaignDispatchTargetEntry dispatchTargetEntry : contextIdEntry.dispatchTargetEntries.values()) {
                    // Each target is handled on its own. Targets with a held campaign and a
                    // handler are delivered. Those with no handler keep their campaign until
                    // setHandler supplies one.
                    CampaignImpl campaignHeldForResume = dispatchTargetEntry.campaignHeld;
                    if (campaignHeldForResume == null) continue;
                    // The slot is emptied before dispatch, so the campaign is delivered at most
                    // once. If it has expired, it is dropped here rather than kept.
                    if (dispatchTargetEntry.handler != null) {
                        // Deliver held campaign (no longer held)
                        dispatchTargetEntry.campaignHeld = null;
                        dispatchCampaignToHandler(campaignHeldForResume, dispatchTargetEntry.handler);
                    } else {
                        // No handler for campaign found for target
                        log(LogLevel.INFO, TAG, null, "Campaign still held for handler, target ",
                            campaignHeldForResume.getTarget(), ", campaign: [",
                            campaignHeldForResume.getCampaignName(), ":", campaignHeldForResume.getCampaignId(), "]");
                    }
                }
            }
        }
    }

    /**
     * Updates campaign handler. Handlers are registered independently for different targets;
     * if multiple handlers are set for the same target, the last one set wins.
     * Clears handler if set with a null handler.
     *
     * @param handler
     *     to handle campaigns, may be null to clear
     * @param contextId
     *     for app screen
     * @param target
     *     to set the handler for
     */
    @MainThread
    void setHandler(@Nullable CampaignHandler handler,
                    @NonNull String contextId,
                    @NonNull String target) {
        assertOnMain();
        // Unlike handleCampaign, an invalid contextId or target also stops a handler from being
        // cleared.
        if (!isValid(contextId) || !isValid(target)) {
            log(LogLevel.ERROR, TAG, null, "Set handler fail, incomplete: target ", target, " contextId ", contextId);
            return;
        }
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        // A handler can be set only for a registered context. For an unknown one nothing is
        // stored.
        if (contextIdEntry == null) {
            log(LogLevel.ERROR, TAG, null, "Set handler fail, target ", target,
                ", contextId ", contextId, " not found");
            return;
        }
        CampaignDispatchTargetEntry dispatchTargetEntry = contextIdEntry.dispatchTargetEntries.get(target);
        // Created here so that a handler can be set before any campaign has arrived for the
        // target.
        if (dispatchTargetEntry == null) {
            dispatchTargetEntry = new CampaignDispatchTargetEntry();
            contextIdEntry.dispatchTargetEntries.put(target, dispatchTargetEntry);
        }

        // Recorded before the overwrite below so the log can tell "Set" from "Replaced", and so a
        // clear is logged only when there was a handler.
        boolean hadPrevHandler = (dispatchTargetEntry.handler != null);

        // Set or clear.
        dispatchTargetEntry.handler = handler;
        // Clearing a handler leaves any held campaign in place for the next handler set on this
        // target.
        if (handler == null) {
            if (hadPrevHandler) {
                log(LogLevel.INFO, TAG, null, "Cleared handler for target ", target, ", contextId ", contextId);
            }
            return;
        }

        log(LogLevel.INFO, TAG, null, (hadPrevHandler ? "Replaced" : "Set"),
            " handler for target ", target, ", contextId ", contextId);

        // A held campaign goes to the new handler at once only if the context is allowed.
        // Otherwise it stays held until setDispatchingAllowed(true) delivers it.
        if (dispatchTargetEntry.campaignHeld != null) {
            if (contextIdEntry.dispatchingAllowed) {
                log(LogLevel.INFO, TAG, null, "Dispatch campaign held for handler");
                CampaignImpl campaignHeldForResume = dispatchTargetEntry.campaignHeld;
                dispatchTargetEntry.campaignHeld = null;
                dispatchCampaignToHandler(campaignHeldForResume, handler);
            } else {
                log(LogLevel.INFO, TAG, null, "Ignoring campaign held for handler, dispatching",
                    " not yet allowed for contextId ", contextId, ", campaign: [",
                    dispatchTargetEntry.campaignHeld.getCampaignName(), ":", dispatchTargetEntry.campaignHeld.getCampaignId(),
                    "]");
            }
        }
    }

    private void updateDependencies() {
        // Called from the constructor and reset. Any later dispatch reads the flag from whichever
        // config this call stored.
        config = DependencyManager.getConfig();
    }

    /**
     * Must be on main thread.
     */
    @MainThread
    void unregisterAll() {
        assertOnMain();
        // The log is skipped when nothing is registered. The clear drops every context, with its
        // handlers, held campaigns and allowed flag.
        if (dispatchContextIdEntries.size() > 0) {
            log(LogLevel.DEBUG, TAG, null, "Unregister all");
        }
        dispatchContextIdEntries.clear();
    }

    /**
     * Inverse of {@link #registerContextIdIfNecessary(String)}.
     *
     * @param contextId
     *     for app screen
     */
    @MainThread
    void unregisterContextId(@NonNull String contextId) {
        assertOnMain();
        if (contextId == null) {
            log(LogLevel.ERROR, TAG, null, "Unregister contextId fail, null");
            return;
        }
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        // An unknown context is ignored without a log message.
        if (contextIdEntry == null) {
            // No complaints.
            return;
        }

        log(LogLevel.DEBUG, TAG, null, "Unregister contextId ", contextId);
        // Called before the removal below: clearContextId logs its counts from the entry and
        // returns early if the entry is missing.
        clearContextId(contextId);
        dispatchContextIdEntries.remove(contextId);
    }
}
