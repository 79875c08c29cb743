/*
 * Composable lambda object that lays out a snackbar's content with its optional action and
 * trailing action. Invoked through Function2.invoke with a Composer and change flags, it either
 * skips the group or calls one of two SnackbarLayouts functions. One places the action on its own
 * line and the other on the same line, and both receive the stored text style and colours.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

final class SnackbarActionSlot
implements Function2 {
    final boolean actionOnNewLine;
    final Function2 action;
    final Function2 content;
    final Function2 trailingAction;
    final TextStyle actionTextStyle;
    final long actionContentColor;
    final long trailingContentColor;

    SnackbarActionSlot(boolean actionOnNewLine, Function2 action, Function2 content, Function2 trailingAction, TextStyle actionTextStyle, long actionContentColor, long trailingContentColor) {
        this.actionOnNewLine = actionOnNewLine;
        this.action = action;
        this.content = content;
        this.trailingAction = trailingAction;
        this.actionTextStyle = actionTextStyle;
        this.actionContentColor = actionContentColor;
        this.trailingContentColor = trailingContentColor;
    }

    /**
     * n carries change flags: n = 2 makes the first shouldExecute argument false and the second 0,
     * so the composer may skip, while n = 0 and n = 3 make the first argument true, with n = 3
     * also passing 1 as the second.
     */
    public final void compose(Composer composer, int n) {
        // skip the group when its inputs are unchanged and nothing forces recomposition
        if (composer.shouldExecute((n & 3) != 2, n & 1)) {
            // Trace start and end are each guarded by the same check, so they stay paired around
            // the layout call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(969655473, n, -1, "androidx.compose.material3.Snackbar.<anonymous>.<anonymous> (Snackbar.kt:121)");
            }
            // The new-line layout needs both the flag and a non-null action; with a null action
            // the same-line layout is used even when actionOnNewLine is true.
            if (this.actionOnNewLine && this.action != null) {
                // Each branch uses its own group key, keeping the two layouts' composition state
                // apart, so switching branches replaces the group instead of reusing the other's
                // slots.
                composer.startReplaceGroup(-168990288);
                SnackbarLayouts.snackbarActionOnNewLine(this.content, this.action, this.trailingAction, this.actionTextStyle, this.actionContentColor, this.trailingContentColor, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-168976609);
                SnackbarLayouts.snackbarActionOnSameLine(this.content, this.action, this.trailingAction, this.actionTextStyle, this.actionContentColor, this.trailingContentColor, composer, 0);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object object, Object object2) {
        // Unboxes the flags from the Number argument and returns UnitValue.INSTANCE as the
        // Function2 result.
        this.compose((Composer)object, ((Number)object2).intValue());
        return UnitValue.INSTANCE;
    }
}
