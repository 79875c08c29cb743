/*
 * Function1 bound to a GridViewModel that passes a Throwable to the static
 * GridViewModel.onRestoreError. The metadata given to the superclass names handleRestoreError as
 * the target.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

final class RestoreErrorReference extends FunctionReferenceImpl implements Function1 {
    RestoreErrorReference(Object receiver) {
        super(1, receiver, GridViewModel.class, "handleRestoreError", "handleRestoreError(Ljava/lang/Throwable;)V", 0);
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((Throwable) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable error) {
        // A null argument is rejected with an exception naming the parameter p0, before the view
        // model is called.
        Intrinsics.checkNotNullParameter(error, "p0");
        GridViewModel.onRestoreError((GridViewModel) this.receiver, error);
    }
}
