/*
 * Rethrows a throwable on a background executor when CrashConfig enables both reporting and
 * rethrow and the caller's validation returns false. The throw happens inside the executor task,
 * not on the caller's thread. sneakyThrow lets checked throwables escape a Runnable. The
 * withDefaults variant substitutes an always-false validation when bit 2 of mask is set, so
 * rethrowing then depends only on the configuration.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class ThrowableReporter {
    public static final void rethrowIfInvalid(final Throwable throwable, final Function0 validation) {
        ParameterChecks.checkNotNull(throwable, "throwable");
        ParameterChecks.checkNotNull(validation, "validation");
        CrashConfig config = CrashConfig.INSTANCE;
        if (config.isEnabled() && config.isRethrowEnabled() && !(Boolean) validation.invoke()) {
            BackgroundExecutors.INSTANCE.getExecutor().execute(() -> throwUnchecked(throwable));
        }
    }

    public static void rethrowIfInvalidWithDefaults(Throwable throwable, Function0 validation, int mask, Object unused) {
        rethrowIfInvalid(throwable, (mask & 2) != 0 ? (() -> alwaysFalse()) : validation);
    }

    private static final boolean alwaysFalse() {
        return false;
    }

    private static final void throwUnchecked(Throwable throwable) {
        try {
            throw throwable;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
