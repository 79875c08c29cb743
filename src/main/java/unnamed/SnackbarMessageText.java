/*
 * Composable lambda object that shows a snackbar's message string through AutoSizeTextKt.text
 * inside a RowScope, invoked via Function3 with the scope, a Composer and change flags.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

final class SnackbarMessageText
implements Function3 {
    final String text;

    SnackbarMessageText(String string) {
        this.text = string;
    }

    /**
     * With mask 0x11, n = 16 and n = 17 both give 16 and so a false first argument, while n = 0
     * gives true; n & 1 is passed as the second argument.
     */
    public final void compose(RowScope rowScope, Composer composer, int n) {
        // skip the group when its inputs are unchanged and nothing forces recomposition
        if (composer.shouldExecute((n & 0x11) != 16, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(521110564, n, -1, "androidx.compose.material3.Snackbar.<anonymous>.<anonymous> (Snackbar.kt:214)");
            }
            AutoSizeTextKt.text(this.text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        // Casts the three arguments and unboxes the flags before calling compose.
        this.compose((RowScope)object, (Composer)object2, ((Number)object3).intValue());
        return UnitValue.INSTANCE;
    }
}
