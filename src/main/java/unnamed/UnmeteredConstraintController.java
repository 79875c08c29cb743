/*
 * Work constraint controller tied to unmetered networks. meetsConstraint selects the work specs
 * this controller applies to, and isValueValid judges the tracked network state.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.model.WorkSpec;

public final class UnmeteredConstraintController extends BaseConstraintController {
    private final int constraintId;

    public UnmeteredConstraintController(ConstraintTracker tracker) {
        super(tracker);
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        // Fixed id returned by getConstraintId.
        this.constraintId = 7;
    }

    @Override
    protected int getConstraintId() {
        return this.constraintId;
    }

    @Override
    public boolean isValueValid(Object value) {
        // Bridge for the untyped interface; a value that is not a ConstraintState throws
        // ClassCastException.
        return isValueValid((ConstraintState) value);
    }

    protected boolean isValueValid(ConstraintState value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Connected and unmetered gives false. Disconnected gives true whatever the metered flag
        // is. Connected and metered gives true.
        return !value.isConnected() || value.isMetered();
    }

    @Override
    public boolean meetsConstraint(WorkSpec workSpec) {
        Intrinsics.checkNotNullParameter(workSpec, "workSpec");
        NetworkType networkType = workSpec.constraints.getRequiredNetworkType();
        // TEMPORARILY_UNMETERED counts only on API level 30 and above; below that it gives false.
        return networkType == NetworkType.UNMETERED
            || (Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED);
    }
}
