/*
 * Holds the debugger's status, state, level and session id as four live values for observers. Each
 * public action, and the constructor's init, queues a task on the SDK task handler and returns at
 * once. That task reads or writes the repository and then publishes its results with postValue.
 * Any Throwable inside a task is caught and logged with the tag prefix, so failures never reach
 * the caller but do leave the later steps undone. Enabling and extending both compute a two-hour
 * expiry from the current time and store a freshly generated session id.
 */
package unnamed;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class DebuggerViewModel extends ViewModelInstance {
    /**
     * Level that init uses to enable the debugger when no stored state is still active.
     */
    private final int logLevel;
    private final SdkInstance sdkInstance;
    private final DebuggerRepository repository;
    private final String tag;
    /**
     * Starts as LOADING and changes only through the tasks queued by init or by the actions.
     */
    private final MutableLiveValue statusLiveData;
    private final MutableLiveValue debuggerLiveData;
    private final MutableLiveValue debugLevelLiveData;
    private final MutableLiveValue debugSessionLiveData;

    public DebuggerViewModel(int logLevel, SdkInstance sdkInstance, DebuggerRepository repository) {
        Intrinsics.h(sdkInstance, "sdkInstance");
        Intrinsics.h(repository, "repository");
        this.logLevel = logLevel;
        this.sdkInstance = sdkInstance;
        this.repository = repository;
        this.tag = "SDKDebugger_2.1.0_DebuggerViewModel";
        this.statusLiveData = new MutableLiveValue(DebuggerStatus.LOADING);
        this.debuggerLiveData = new MutableLiveValue();
        this.debugLevelLiveData = new MutableLiveValue();
        this.debugSessionLiveData = new MutableLiveValue();
        // Called last, so every live value exists before the queued task posts to them.
        init();
    }

    /**
     * Resets the repository first (stored state, then logging) and only then posts the default
     * state and DISABLED, so observers see DISABLED only after the reset succeeded. If a
     * repository call throws, nothing is posted.
     */
    private static final void disableDebugger$lambda$0(final DebuggerViewModel viewModel) {
        try {
            Logger.log(viewModel.sdkInstance.logger, 0, null, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.disableDebugger$lambda$0$lambda$0(viewModel);
                }
            }, 7, null);
            DebuggerState defaultState = DebuggerState.Companion.defaultState();
            viewModel.repository.clearDebuggerState();
            viewModel.repository.disableLogging();
            viewModel.debuggerLiveData.postValue(defaultState);
            viewModel.statusLiveData.postValue(DebuggerStatus.DISABLED);
        } catch (Throwable th) {
            Logger.log(viewModel.sdkInstance.logger, 1, th, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.disableDebugger$lambda$0$lambda$1(viewModel);
                }
            }, 4, null);
        }
    }

    /**
     * Both message suppliers give the same prefix; on failure the detail comes from the logged
     * Throwable.
     */
    private static final String disableDebugger$lambda$0$lambda$0(DebuggerViewModel viewModel) {
        return viewModel.tag + " disableDebuggerLogs(): ";
    }

    private static final String disableDebugger$lambda$0$lambda$1(DebuggerViewModel viewModel) {
        return viewModel.tag + " disableDebuggerLogs(): ";
    }

    /**
     * Stores the session id before the state and enables logging before posting, so ENABLED is
     * posted only after all three repository writes succeed. The new session id is written to the
     * repository but not posted to debugSessionLiveData.
     */
    private static final void enableDebugger$lambda$1(final DebuggerViewModel viewModel, final int i) {
        try {
            Logger.log(viewModel.sdkInstance.logger, 0, null, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.enableDebugger$lambda$1$lambda$0(viewModel, i);
                }
            }, 7, null);
            // the debugger stays enabled for two hours
            DebuggerState debuggerState = new DebuggerState(i, true, DefaultPayloadConfig.currentTimeMillis() + 7200000);
            // Worked example: at time 1,000 ms the state above expires at 7,201,000 ms. A new
            // session id is made on every enable.
            viewModel.repository.saveSessionId(viewModel.generateSessionId());
            viewModel.repository.saveDebuggerState(debuggerState);
            viewModel.repository.enableLogging();
            viewModel.debuggerLiveData.postValue(debuggerState);
            viewModel.statusLiveData.postValue(DebuggerStatus.ENABLED);
        } catch (Throwable th) {
            Logger.log(viewModel.sdkInstance.logger, 1, th, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.enableDebugger$lambda$1$lambda$1(viewModel);
                }
            }, 4, null);
        }
    }

    private static final String enableDebugger$lambda$1$lambda$0(DebuggerViewModel viewModel, int i) {
        return viewModel.tag + " enableDebuggerLogs(): logLevel = " + i;
    }

    private static final String enableDebugger$lambda$1$lambda$1(DebuggerViewModel viewModel) {
        return viewModel.tag + " enableDebuggerLogs(): ";
    }

    /**
     * Reads the stored state once and decides from it. If the state is still active at the current
     * time, status becomes ENABLED directly; otherwise enableDebugger queues a separate task with
     * the constructor's level. The stored state, even an inactive one, is still posted to
     * debuggerLiveData here, and the queued enable task posts its own new state later.
     */
    private static final void init$lambda$2(final DebuggerViewModel viewModel) {
        try {
            Logger.log(viewModel.sdkInstance.logger, 0, null, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.init$lambda$0(viewModel);
                }
            }, 7, null);
            DebuggerState debuggerState = viewModel.repository.getDebuggerState();
            if (DebuggerUtils.isDebuggerActive(debuggerState, DefaultPayloadConfig.currentTimeMillis())) {
                viewModel.statusLiveData.postValue(DebuggerStatus.ENABLED);
            } else {
                viewModel.enableDebugger(viewModel.logLevel);
            }
            viewModel.debuggerLiveData.postValue(debuggerState);
            // Level and session id are read from the repository as they are now, which may be
            // before the queued enable task has saved a new session id.
            viewModel.debugLevelLiveData.postValue(viewModel.repository.getDebugLevel());
            viewModel.debugSessionLiveData.postValue(viewModel.repository.getSessionId());
        } catch (Throwable th) {
            Logger.log(viewModel.sdkInstance.logger, 1, th, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.init$lambda$1(viewModel);
                }
            }, 4, null);
        }
    }

    private static final String init$lambda$0(DebuggerViewModel viewModel) {
        return viewModel.tag + " init(): ";
    }

    private static final String init$lambda$1(DebuggerViewModel viewModel) {
        return viewModel.tag + " init(): ";
    }

    /**
     * Posts the new state first. It then writes the same level and expiry, plus a fresh session
     * id, to the repository only if debuggerLiveData's current value is non-null. Unlike enabling,
     * status and logging are left as they are.
     */
    private static final void updateDebuggerExpiry$lambda$0(final DebuggerViewModel viewModel, final int i) {
        try {
            Logger.log(viewModel.sdkInstance.logger, 0, null, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.updateDebuggerExpiry$lambda$0$lambda$0(viewModel);
                }
            }, 7, null);
            // the debugger stays enabled for two hours
            long expiry = DefaultPayloadConfig.currentTimeMillis() + 7200000;
            // Two separate DebuggerState objects are made with the same values: one is posted and
            // one is saved.
            viewModel.debuggerLiveData.postValue(new DebuggerState(i, true, expiry));
            if (viewModel.debuggerLiveData.getValue() != null) {
                viewModel.repository.saveDebuggerState(new DebuggerState(i, true, expiry));
                viewModel.repository.saveSessionId(viewModel.generateSessionId());
            }
        } catch (Throwable th) {
            Logger.log(viewModel.sdkInstance.logger, 1, th, null, new Function0() {
                @Override // kotlin.jvm.functions.Function0
                public final Object invoke() {
                    return DebuggerViewModel.updateDebuggerExpiry$lambda$0$lambda$1(viewModel);
                }
            }, 4, null);
        }
    }

    private static final String updateDebuggerExpiry$lambda$0$lambda$0(DebuggerViewModel viewModel) {
        return viewModel.tag + " updateDebuggerExpiry(): ";
    }

    private static final String updateDebuggerExpiry$lambda$0$lambda$1(DebuggerViewModel viewModel) {
        return viewModel.tag + " updateDebuggerExpiry(): ";
    }

    /**
     * Returns immediately; the reset runs later on the SDK task handler.
     */
    public final void disableDebugger() {
        this.sdkInstance.getTaskHandler().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DebuggerViewModel.disableDebugger$lambda$0(DebuggerViewModel.this);
            }
        });
    }

    /**
     * i is the log level stored in the new state; the work runs later on the SDK task handler.
     */
    public final void enableDebugger(final int i) {
        this.sdkInstance.getTaskHandler().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DebuggerViewModel.enableDebugger$lambda$1(DebuggerViewModel.this, i);
            }
        });
    }

    /**
     * Current time in milliseconds, a dash, then a random UUID, e.g. "1000-" followed by the UUID
     * text. The UUID keeps ids made in the same millisecond distinct.
     */
    private final String generateSessionId() {
        return DefaultPayloadConfig.currentTimeMillis() + "-" + UUID.randomUUID();
    }

    /**
     * Each getter returns the same object the tasks post to, typed as androidx.lifecycle.m.
     */
    public final androidx.lifecycle.m getDebuggerLiveData() {
        return this.debuggerLiveData;
    }

    public final androidx.lifecycle.m getLevelLiveData() {
        return this.debugLevelLiveData;
    }

    public final androidx.lifecycle.m getSessionLiveData() {
        return this.debugSessionLiveData;
    }

    public final androidx.lifecycle.m getStatusLiveData() {
        return this.statusLiveData;
    }

    /**
     * Only the constructor calls this.
     */
    private final void init() {
        this.sdkInstance.getTaskHandler().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DebuggerViewModel.init$lambda$2(DebuggerViewModel.this);
            }
        });
    }

    /**
     * Queues a task that gives the debugger a new two-hour expiry and session id at level i,
     * without touching status or logging.
     */
    public final void updateDebuggerExpiry2(final int i) {
        this.sdkInstance.getTaskHandler().execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                DebuggerViewModel.updateDebuggerExpiry$lambda$0(DebuggerViewModel.this, i);
            }
        });
    }
}
