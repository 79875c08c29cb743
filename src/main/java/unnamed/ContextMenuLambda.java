/*
 * Composable drawing step for a context-menu divider. Given an ItemScope, it builds a modifier
 * chain from Modifier.e0 using ContextMenuSpec's divider vertical padding and divider height and
 * the scope's divider color, then passes it to the layout call. invoke adapts the generic
 * three-argument function form to drawContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

final class ContextMenuLambda implements Function3 {
    public static final ContextMenuLambda INSTANCE = new ContextMenuLambda();

    public final void drawContent(ItemScope itemScope, Composer composer, int i) {
        // When neither bit of mask 6 is set in i, bit 4 or bit 2 is added depending on
        // composer.s(itemScope), before the check below reads i & 19.
        if ((i & 6) == 0) {
            i |= composer.s(itemScope) ? 4 : 2;
        }
        if (composer.f((i & 19) != 18, i & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-355168742, i, -1, "androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUi_androidKt.lambda$-355168742.<anonymous> (ContextMenuUi.android.kt:305)");
            }
            Modifier companion = Modifier.e0;
            ContextMenuSpec spec = ContextMenuSpec.INSTANCE;
            androidx.compose.foundation.layout.i.b(androidx.compose.foundation.b.b(androidx.compose.foundation.layout.k0.i(androidx.compose.foundation.layout.k0.h(androidx.compose.foundation.layout.c0.p(companion, 0.0f, spec.getDividerVerticalPadding(), 1, (Object) null), 0.0f, 1, (Object) null), spec.getDividerHeight()), itemScope.getDividerColor(), null, 2, (Object) null), composer, 0);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
                return;
            }
            return;
        }
        // Runs in place of drawing when composer.f rejects the flags.
        composer.n();
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        drawContent((ItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit2.INSTANCE;
    }
}
