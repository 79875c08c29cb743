/*
 * Keeps menu entries as composable lambdas in an ordered list and replays them when composed. item
 * and addDivider append to the list and clear empties it. Content runs every stored entry in
 * insertion order with the same ItemScope, so entries appear in the order they were added. Content
 * also registers a callback that reruns it with the original flags plus bit 1.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContextMenuScope {
    private final MutableInteractionList items = androidx.compose.runtime.g0.e();

    // Default-argument bridge: mask bits select the defaults for modifier, enabled and leadingIcon.
    public static void item$default(ContextMenuScope scope, Function2 label, Modifier modifier, boolean enabled, Function3 leadingIcon, Function0 onClick, int mask, Object marker) {
        // A mask of 6, for example, takes the defaults for modifier and enabled but keeps the
        // given leadingIcon.
        scope.item(
                label,
                (mask & 2) != 0 ? Modifier.e0 : modifier,
                (mask & 4) != 0 ? true : enabled,
                (mask & 8) != 0 ? null : leadingIcon,
                onClick
        );
    }

    public final void Content(ItemScope itemScope, Composer composer, int i) {
        int dirty;
        Composer startedComposer = composer.A(1320309496);
        // Bits 6 carry the caller's change state for itemScope; when neither bit is set, the state
        // is checked here and 4 or 2 is added.
        if ((i & 6) != 0) {
            dirty = i;
        } else {
            dirty = i | (startedComposer.s(itemScope) ? 4 : 2);
        }
        // Bits 48 are the matching slot for this scope, filled with 32 or 16.
        if ((i & 48) == 0) {
            dirty |= startedComposer.s(this) ? 32 : 16;
        }
        // 19 masks bits 1, 2 and 16, so the first argument is false only when bits 2 and 16 are
        // set and bit 1 is clear, as with dirty of 18.
        if (startedComposer.f((dirty & 19) != 18, dirty & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1320309496, dirty, -1, "androidx.compose.foundation.contextmenu.ContextMenuScope.Content (ContextMenuUi.android.kt:248)");
            }
            MutableInteractionList list = items;
            int size = list.size();
            // Only itemScope's flag bits, dirty & 14, are forwarded to each entry.
            for (int index = 0; index < size; index++) {
                ((Function3) list.get(index)).invoke(itemScope, startedComposer, Integer.valueOf(dirty & 14));
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            startedComposer.n();
        }
        ScopeUpdateScope scope = startedComposer.C();
        if (scope != null) {
            // The rerun lambda ignores its own flags and reuses the original i with bit 1 set,
            // passed through UpdateChangedFlags.update.
            scope.a(((composer2, flags) -> {
                Content(itemScope, composer2, UpdateChangedFlags.update(i | 1));
                return Unit2.INSTANCE;
            }));
        }
    }

    public final void clear() {
        items.clear();
    }

    public final void item(Function2 label, Modifier modifier, boolean enabled, Function3 leadingIcon, Function0 onClick) {
        // The key 424163756 matches the one ItemComposable.render reports, and each call appends a
        // new entry even for an identical label.
        items.add(ComposableLambda2.create(424163756, true, new ItemComposable(label, enabled, modifier, leadingIcon, onClick)));
    }

    public final void addDivider() {
        // Every divider adds the same shared lambda from ContextMenuSingletons.
        items.add(ContextMenuSingletons.INSTANCE.getLambda());
    }
}
