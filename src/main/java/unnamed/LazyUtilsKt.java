/*
 * lazy checks that compute is non-null and wraps it in a new DefaultComputeCache on every call.
 * The static block runs once when the class loads, before the first call to lazy.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class LazyUtilsKt {
	public static final ComputeCache lazy(Function1 compute) {
		Intrinsics.checkNotNullParameter(compute, "compute");
		return new DefaultComputeCache(compute);
	}

	// Probes whether java.lang.ClassValue is available; the outcome is not kept.
	static {
		Object result;
		try {
			Result.Companion companion = Result.COMPANION;
			result = Result.of(Class.forName("java.lang.ClassValue"));
		} catch (Throwable th) {
			Result.Companion companion2 = Result.COMPANION;
			result = Result.of(ResultKt.createFailure(th));
		}
		// A successful lookup becomes TRUE; a failure stays a failure and resolves to FALSE below.
		if (Result.isSuccess(result)) {
			result = Boolean.TRUE;
		}
		Object checked = Result.of(result);
		Boolean fallback = Boolean.FALSE;
		((Boolean) (Result.isFailure(checked) ? fallback : checked)).getClass();
	}
}
