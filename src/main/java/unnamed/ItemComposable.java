/*
 * Renders one context-menu entry from the label, enabled flag, modifier, leading icon and click
 * callback captured by ContextMenuScope.item. render evaluates the label lambda, rejects a blank
 * result, then passes everything with itemScope to ContextMenuItems.menuItem. invoke adapts render
 * to the untyped Function3 signature that the scope's list stores.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.l;

final class ItemComposable implements Function3 {
    final Function2 label;
    final boolean enabled;
    final Modifier modifier;
    final Function3 leadingIcon;
    final Function0 onClick;

    ItemComposable(Function2 label, boolean enabled, Modifier modifier, Function3 leadingIcon, Function0 onClick) {
        this.label = label;
        this.enabled = enabled;
        this.modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
    }

    public final void render(ItemScope itemScope, Composer composer, int i) {
        int dirty;
        // Same flag scheme as ContextMenuScope.Content: bits 6 hold itemScope's state, otherwise 4
        // or 2 is added here.
        if ((i & 6) != 0) {
            dirty = i;
        } else {
            dirty = i | (composer.s(itemScope) ? 4 : 2);
        }
        if (composer.f((dirty & 19) != 18, dirty & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(424163756, dirty, -1, "androidx.compose.foundation.contextmenu.ContextMenuScope.item.<anonymous> (ContextMenuUi.android.kt:290)");
            }
            // The label is evaluated every time render reaches this branch, so the blank check
            // repeats on each pass.
            String labelText = (String) label.invoke(composer, 0);
            if (l.v0(labelText)) {
                Checks.throwIllegalArgument("Label must not be blank");
            }
            // Shifting left by 6 moves itemScope's bits 14 into 896, the slot of menuItem's third
            // argument; for example, dirty of 4 becomes 256.
            ContextMenuItems.menuItem(labelText, enabled, itemScope, modifier, leadingIcon, onClick, composer, (dirty << 6) & 896, 0);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
            return;
        }
        composer.n();
    }

    @Override
    public Object invoke(Object itemScope, Object composer, Object changed) {
        render((ItemScope) itemScope, (Composer) composer, ((Number) changed).intValue());
        return Unit2.INSTANCE;
    }
}
