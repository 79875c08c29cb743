/*
 * Creates or starts a coroutine from a two-argument suspend function and a receiver. Both paths
 * first build an unintercepted continuation and then intercept it. One path returns the
 * intercepted continuation wrapped; the other resumes it at once with Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public abstract class ContinuationUtils {
  public static final Continuation createContinuation(Function2 function2, Object receiver, Continuation completion) {
    Intrinsics.checkNotNullParameter(function2, "<this>");
    Intrinsics.checkNotNullParameter(completion, "completion");
    Continuation created = CoroutineIntrinsics.createCoroutineUnintercepted(function2, receiver, completion);
    // The intercepted continuation is wrapped together with the suspended marker rather than
    // resumed, so the body does not start in this method.
    return new ContinuationWrapper(CoroutineIntrinsics.intercepted(created), CoroutineIntrinsics.getCoroutineSuspended());
  }

  public static final void startCoroutine(Function2 function2, Object receiver, Continuation completion) {
    Intrinsics.checkNotNullParameter(function2, "<this>");
    Intrinsics.checkNotNullParameter(completion, "completion");
    Continuation created = CoroutineIntrinsics.createCoroutineUnintercepted(function2, receiver, completion);
    // Resuming with a successful Unit starts the body immediately, through whatever dispatcher
    // interception selected.
    CoroutineIntrinsics.intercepted(created).resumeWith(Result.success(Unit2.INSTANCE));
  }
}
