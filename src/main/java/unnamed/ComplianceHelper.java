/*
 * Turns an SDK instance on or off and clears data for a compliance type. enableSdk and disableSdk
 * read b().a() from the instance's push pipeline and stop early when the state already matches.
 * Otherwise they write a CampaignsDao flag through updateFeatureStatus and record the state with
 * CampaignsInitializer. Disable also queues handleComplianceType with OTHER. Clearing, tracking
 * checks and async flag writes are wrapped in Runnables and passed to sdkInstance.e().b. The
 * enable, disable and clearing paths catch any Throwable and only log it.
 */
package unnamed;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class ComplianceHelper {
    private final String logTag;
    private final CoreSdkInstance sdkInstance;

    public ComplianceHelper(CoreSdkInstance sdkInstance) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.logTag = "Core_ComplianceHelper";
    }

    /**
     * Runs inside the Runnable from handleComplianceType. It always calls y with the type on the
     * push pipeline, then ModuleHandlers.a.g. It calls k0 on the core only for types other than
     * GDPR, so OTHER from disableSdk reaches all three calls. A failure stops the later calls and
     * is only logged.
     */
    private static final void applyComplianceType(final ComplianceHelper complianceHelper, Context context, ComplianceType complianceType) {
        try {
            Logger3.e(complianceHelper.sdkInstance.d, 0, null, null, new Function0() {
                @Override
                public final Object invoke() {
                    return ComplianceHelper.clearDataLogMessage(complianceHelper);
                }
            }, 7, null);
            SdkComponentRegistry sdkComponentRegistry = SdkComponentRegistry.INSTANCE;
            sdkComponentRegistry.getPushPipeline(context, complianceHelper.sdkInstance).y(complianceType);
            if (complianceType != ComplianceType.GDPR) {
                sdkComponentRegistry.getCore(context, complianceHelper.sdkInstance).k0();
            }
            ModuleHandlers.a.g(context, complianceHelper.sdkInstance);
        } catch (Throwable th) {
            Logger3.e(complianceHelper.sdkInstance.d, 1, th, null, new Function0() {
                @Override
                public final Object invoke() {
                    return ComplianceHelper.clearDataErrorLogMessage(complianceHelper);
                }
            }, 4, null);
        }
    }

    private static final String clearDataErrorLogMessage(ComplianceHelper complianceHelper) {
        return complianceHelper.logTag + " clearData() : ";
    }

    private static final String clearDataLogMessage(ComplianceHelper complianceHelper) {
        return complianceHelper.logTag + " clearData() : ";
    }

    /**
     * Does nothing unless SdkChecks.a.J returns true for this context and instance. When it does,
     * false is passed to the push pipeline's w.
     */
    private static final void disableTrackingIfEnabled(Context context, ComplianceHelper complianceHelper) {
        if (!SdkChecks.a.J(context, complianceHelper.sdkInstance)) {
            return;
        }
        SdkComponentRegistry.INSTANCE.getPushPipeline(context, complianceHelper.sdkInstance).w(false);
    }

    /**
     * With isAsync true it does no work itself. It queues a Runnable that calls this method again
     * with isAsync false. With isAsync false it runs three steps in order on the calling thread:
     * pipeline f0, SdkStatusCache G, then onComplete. If either update throws, onComplete is
     * skipped.
     */
    private final void updateFeatureStatus(final Context context, final CampaignsDao campaignsDao, final boolean isAsync, final Function0<Unit2> onComplete) {
        Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
            @Override
            public final Object invoke() {
                return ComplianceHelper.updateFeatureStatusLogMessage(ComplianceHelper.this, campaignsDao, isAsync);
            }
        }, 7, null);
        if (!isAsync) {
            SdkComponentRegistry.INSTANCE.getPushPipeline(context, this.sdkInstance).f0(campaignsDao);
            SdkStatusCache.f.a(this.sdkInstance).G(campaignsDao);
            onComplete.invoke();
        } else {
            this.sdkInstance.e().b(new Runnable() {
                @Override
                public final void run() {
                    ComplianceHelper.this.updateFeatureStatus(context, campaignsDao, false, onComplete);
                }
            });
        }
    }

    /**
     * Passes isAsync false, so the update runs at once on the calling thread with a callback that
     * does nothing.
     */
    private static final void updateFeatureStatusAsync(ComplianceHelper complianceHelper, Context context, CampaignsDao campaignsDao) {
        complianceHelper.updateFeatureStatus(context, campaignsDao, false, new Function0() {
            @Override
            public final Object invoke() {
                return ComplianceHelper.emptyCallback();
            }
        });
    }

    private static final String updateFeatureStatusLogMessage(ComplianceHelper complianceHelper, CampaignsDao campaignsDao, boolean isAsync) {
        return complianceHelper.logTag + " updateFeatureStatus(): " + campaignsDao + ", " + isAsync;
    }

    /**
     * Used as onComplete where nothing has to follow the flag write.
     */
    private static final Unit2 emptyCallback() {
        return Unit2.a;
    }

    private static final String disableSdkAlreadyDisabledLogMessage(ComplianceHelper complianceHelper) {
        return complianceHelper.logTag + " disableSdk(): SDK Already Disabled";
    }

    private static final String disableSdkAsyncLogMessage(ComplianceHelper complianceHelper, boolean isAsync) {
        return complianceHelper.logTag + " disableSdk(): isAsyncOperation: " + isAsync;
    }

    private static final String disableSdkErrorLogMessage(ComplianceHelper complianceHelper) {
        return complianceHelper.logTag + " disableSdk() : ";
    }

    private static final String enableSdkAlreadyEnabledLogMessage(ComplianceHelper complianceHelper) {
        return complianceHelper.logTag + " enableSdk(): SDK Already Enabled";
    }

    /**
     * Completion for enableSdk. Calling m0 on the core here means it runs only after the true flag
     * has gone through f0 and G. When the enable is async, m0 runs inside the queued Runnable.
     */
    private static final Unit2 onSdkEnabled(Context context, ComplianceHelper complianceHelper) {
        SdkComponentRegistry.INSTANCE.getCore(context, complianceHelper.sdkInstance).m0();
        return Unit2.a;
    }

    private static final String enableSdkAsyncLogMessage(ComplianceHelper complianceHelper, boolean isAsync) {
        return complianceHelper.logTag + " enableSdk(): isAsyncOperation: " + isAsync;
    }

    private static final String enableSdkErrorLogMessage(ComplianceHelper complianceHelper) {
        return complianceHelper.logTag + " enableSdk() : ";
    }

    private static final String updateInstanceConfigLogMessage(ComplianceHelper complianceHelper) {
        return complianceHelper.logTag + " updateInstanceConfig() : ";
    }

    private static final String updateSdkStateLogMessage(ComplianceHelper complianceHelper, SdkState sdkState) {
        return complianceHelper.logTag + " updateSdkState(): " + sdkState;
    }

    /**
     * Order of steps: write flag false, record DISABLED, queue clearing with OTHER. With isAsync
     * true the flag write is queued but DISABLED is recorded at once, so CampaignsInitializer can
     * hold DISABLED before the pipeline flag changes.
     */
    public final void disableSdk(final Context context, final boolean isAsync) {
        Intrinsics.h(context, "context");
        try {
            Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
                @Override
                public final Object invoke() {
                    return ComplianceHelper.disableSdkAsyncLogMessage(ComplianceHelper.this, isAsync);
                }
            }, 7, null);
            // A false b().a() is treated as already disabled. A repeated call then returns without
            // recording the state again or queuing data clearing.
            if (!SdkComponentRegistry.INSTANCE.getPushPipeline(context, this.sdkInstance).b().a()) {
                Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
                    @Override
                    public final Object invoke() {
                        return ComplianceHelper.disableSdkAlreadyDisabledLogMessage(ComplianceHelper.this);
                    }
                }, 7, null);
                return;
            }
            // Nothing has to wait for this write, so the callback is empty.
            updateFeatureStatus(context, new CampaignsDao(false), isAsync, new Function0() {
                @Override
                public final Object invoke() {
                    return ComplianceHelper.emptyCallback();
                }
            });
            CampaignsInitializer.INSTANCE.w(this.sdkInstance, SdkState.DISABLED);
            // OTHER is not GDPR, so the queued clearing also reaches the core's k0.
            handleComplianceType(context, ComplianceType.OTHER);
        } catch (Throwable th) {
            Logger3.e(this.sdkInstance.d, 1, th, null, new Function0() {
                @Override
                public final Object invoke() {
                    return ComplianceHelper.disableSdkErrorLogMessage(ComplianceHelper.this);
                }
            }, 4, null);
        }
    }

    public final void enableSdk(final Context context, final boolean isAsync) {
        Intrinsics.h(context, "context");
        try {
            Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
                @Override
                public final Object invoke() {
                    return ComplianceHelper.enableSdkAsyncLogMessage(ComplianceHelper.this, isAsync);
                }
            }, 7, null);
            // A true b().a() is treated as already enabled. The call only logs, and neither the
            // flag nor the recorded state is touched.
            if (SdkComponentRegistry.INSTANCE.getPushPipeline(context, this.sdkInstance).b().a()) {
                Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
                    @Override
                    public final Object invoke() {
                        return ComplianceHelper.enableSdkAlreadyEnabledLogMessage(ComplianceHelper.this);
                    }
                }, 7, null);
            } else {
                // onSdkEnabled is the completion, so the core's m0 is called only after the true
                // flag is stored.
                updateFeatureStatus(context, new CampaignsDao(true), isAsync, new Function0() {
                    @Override
                    public final Object invoke() {
                        return ComplianceHelper.onSdkEnabled(context, ComplianceHelper.this);
                    }
                });
                // Recorded as soon as the update starts. With isAsync true this happens before the
                // queued flag write runs.
                CampaignsInitializer.INSTANCE.w(this.sdkInstance, SdkState.ENABLED);
            }
        } catch (Throwable th) {
            Logger3.e(this.sdkInstance.d, 1, th, null, new Function0() {
                @Override
                public final Object invoke() {
                    return ComplianceHelper.enableSdkErrorLogMessage(ComplianceHelper.this);
                }
            }, 4, null);
        }
    }

    /**
     * Only queues the work. Errors raised inside are caught and logged by applyComplianceType and
     * never reach this caller.
     */
    public final void handleComplianceType(final Context context, final ComplianceType complianceType) {
        Intrinsics.h(context, "context");
        Intrinsics.h(complianceType, "complianceType");
        this.sdkInstance.e().b(new Runnable() {
            @Override
            public final void run() {
                ComplianceHelper.applyComplianceType(ComplianceHelper.this, context, complianceType);
            }
        });
    }

    /**
     * ModuleHandlers.a.h runs first. The tracking config is then replaced by a new TrackingConfig
     * that keeps m().e() and m().b() from the current one and sets its middle argument to false.
     * Last, a check is queued that may pass false to the push pipeline's w.
     */
    public final void updateInstanceConfig(final Context context) {
        Intrinsics.h(context, "context");
        Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
            @Override
            public final Object invoke() {
                return ComplianceHelper.updateInstanceConfigLogMessage(ComplianceHelper.this);
            }
        }, 7, null);
        ModuleHandlers.a.h(context, this.sdkInstance);
        this.sdkInstance.a().B(new TrackingConfig(this.sdkInstance.a().m().e(), false, this.sdkInstance.a().m().b()));
        disableTrackingIfNeeded(context);
    }

    /**
     * Both branches pass isAsync false, so the flag write and any completion run on the calling
     * thread. The default branch throws NoWhenBranchMatchedException, which is not caught here.
     */
    public final void updateSdkState(Context context, final SdkState sdkState) {
        Intrinsics.h(context, "context");
        Intrinsics.h(sdkState, "sdkState");
        Logger3.e(this.sdkInstance.d, 0, null, null, new Function0() {
            @Override
            public final Object invoke() {
                return ComplianceHelper.updateSdkStateLogMessage(ComplianceHelper.this, sdkState);
            }
        }, 7, null);
        switch (sdkState) {
            case ENABLED:
                enableSdk(context, false);
                return;
            case DISABLED:
                disableSdk(context, false);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void disableTrackingIfNeeded(final Context context) {
        Intrinsics.h(context, "context");
        this.sdkInstance.e().b(new Runnable() {
            @Override
            public final void run() {
                ComplianceHelper.disableTrackingIfEnabled(context, ComplianceHelper.this);
            }
        });
    }
}
