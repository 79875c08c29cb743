/*
 * Lays out a search button as a row node holding a search icon and hint text, coloured and styled
 * from AppTheme2, and makes tapping it call onClick. The call first sets onClick's flags in dirty,
 * then either runs the body or takes the skip branch chosen by restartComposer.f. In the body, an
 * omitted onClick is replaced by a cached no-op, and the tap handler is cached and rebuilt only
 * when onClick's flags call for it. The row node is then built with its measure policy, locals,
 * hash and modifier. Finally SearchButtonWrapper is handed to the scope from restartComposer.C()
 * so the button can be run again with the same handler.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class SearchButtons {

    public static final void SearchButton(Function0 onClick, Composer composer, final int changed, final int defaultFlags) {
        int dirty = changed;
        Composer restartComposer = composer.A(1907866225);
        // Bit 0 of defaultFlags marks onClick as omitted. Its slot is then set to 6, and the
        // cached no-op below stands in for the handler.
        int onClickDefault = defaultFlags & 1;
        Function0 currentOnClick;

        if (onClickDefault != 0) {
            dirty = changed | 6;
            currentOnClick = onClick;
        } else if ((changed & 6) == 0) {
            currentOnClick = onClick;
            dirty = (restartComposer.N(onClick) ? 4 : 2) | changed;
        } else {
            currentOnClick = onClick;
        }

        int trueFlag = 1;
        // (dirty & 3) != 2 is false only when bit 1 is set and bit 0 is clear. For example, the
        // lower value 2 gives 2 & 3 = 2, and a default 6 also gives 6 & 3 = 2.
        if (restartComposer.f((dirty & 3) != 2, dirty & 1)) {
            if (onClickDefault != 0) {
                // The no-op is created once, when restartComposer.L() returns the value of
                // Composer.a.a(). Later runs reuse the same function object.
                Object cached = restartComposer.L();
                if (cached == Composer.a.a()) {
                    cached = (Function0) () -> emptyOnClick();
                    restartComposer.E(cached);
                }

                currentOnClick = (Function0) cached;
            }

            if (androidx.compose.runtime.ComposerKt.L()) {
                androidx.compose.runtime.ComposerKt.U(1907866225, dirty, -1, "com.calbevel.ink.metro.module.search.composables.SearchButton (SearchButton.kt:28)");
            }

            Modifier.Companion companion = Modifier.e0;
            Modifier sized = androidx.compose.foundation.layout.SizeKt.l(androidx.compose.foundation.layout.SizeKt.h(companion,
                    0.0F, 1, null), DimensionResources2.dimension(DimenIds.search_field_height, restartComposer, 0));
            AppTheme2 theme = AppTheme2.INSTANCE;
            Modifier background = androidx.compose.foundation.BackgroundKt.a(sized,
                    theme.colors(restartComposer, 6).searchFieldBackground(), CornerShapes.roundedPercent(100));

            // Recreates the click handler only when onClick itself changed.
            int clickChanged = (dirty & 0xe) != 4 ? 0 : trueFlag;
            // clickChanged is 1 only when onClick's slot is exactly 4. For 2 or a default 6, the
            // stored handler is reused unless restartComposer.L() returns the value of
            // Composer.a.a().
            Object clickHandler = restartComposer.L();
            if (clickChanged != 0 || clickHandler == Composer.a.a()) {
                Function0 clickTarget = currentOnClick;
                // The handler captures the onClick of the run that built it, so it keeps calling
                // that function until it is rebuilt.
                clickHandler = (Function0) () -> invokeOnClick(clickTarget);
                restartComposer.E(clickHandler);
            }

            Modifier clickable = androidx.compose.foundation.ClickableKt.j(background, false, null, null, null,
                    (Function0) clickHandler, 15, null);
            Alignment.Vertical vertical = Alignment.a.i();
            MeasurePolicy policy = androidx.compose.foundation.layout.RowKt.b(Arrangement.a.f(), vertical,
                    restartComposer, 48);
            int hashCode = Long.hashCode(ComposeSupport.currentKeyHash(restartComposer, 0));
            CompositionLocalMap map = restartComposer.g();
            Modifier materialized = androidx.compose.ui.ComposedModifierKt.e(restartComposer, clickable);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            // restartComposer.B() returning null sends control to ComposeSupport.invalidApplier
            // before the node is started.
            if (restartComposer.B() == null) {
                ComposeSupport.invalidApplier();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.Q(factory);
            } else {
                restartComposer.h();
            }
            Composer updater = ComposerUpdater.of(restartComposer);
            ComposerUpdater.set(updater, policy, node.c());
            ComposerUpdater.set(updater, map, node.e());
            Function2 setHash = node.b();
            // The hash and the setter from node.b() go to updater.d only when updater.z() is true
            // or the stored value differs from hashCode, so an unchanged hash is not written
            // again.
            if (updater.z() || !Intrinsics.areEqual(updater.L(), hashCode)) {
                updater.E(hashCode);
                updater.d(hashCode, setHash);
            }
            ComposerUpdater.set(updater, materialized, node.d());
            RowScopes rowScope = RowScopes.INSTANCE;
            VectorImage searchIcon = SearchIcons.search(IconSets.INSTANCE.defaults());
            String description = StringResources.string(StringRes.browse_screen_search_btn_content_desc, restartComposer, 0);
            long tint = theme.colors(restartComposer, 6).searchIconTint();
            // The icon's content description comes from a string resource, and its tint from the
            // theme's searchIconTint.
            IconComposables.icon(searchIcon, description,
                    androidx.compose.foundation.layout.PaddingKt.r(companion,
                    DimensionResources2.dimension(DimenIds.xxlarge_padding, restartComposer, 0), 0.0F,
                    DimensionResources2.dimension(DimenIds.xxlarge_padding, restartComposer, 0), 0.0F, 10, null),
                    tint, restartComposer, 0, 0);
            TextComposables.text(StringResources.string(StringRes.search_field_hint, restartComposer, 0), null,
                    theme.colors(restartComposer, 6).searchHintColor(), null, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, theme.typography(restartComposer, 6).searchHintStyle(), restartComposer, 0,
                    0, 131066);
            restartComposer.j();
            if (androidx.compose.runtime.ComposerKt.L()) {
                androidx.compose.runtime.ComposerKt.T();
            }
        } else {
            restartComposer.n();
        }

        // The captured handler is the resolved one, which is the cached no-op when onClick was
        // omitted.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            Function0 finalOnClick = currentOnClick;
            scope.updateScope((nextComposer, nextChanged) -> SearchButtonWrapper(finalOnClick, changed, defaultFlags,
                    (Composer) nextComposer, (int) nextChanged));
        }
    }

    /**
     * Default handler used when onClick is omitted; it does nothing.
     */
    private static final Unit2 emptyOnClick() {
        return Unit2.INSTANCE;
    }

    /**
     * Calls the captured handler and returns Unit2.INSTANCE as the lambda's result.
     */
    private static final Unit2 invokeOnClick(Function0 onClick) {
        onClick.invoke();
        return Unit2.INSTANCE;
    }

    /**
     * Rerun entry used by the scope lambda: it calls SearchButton with the captured handler,
     * changed | 1 passed through ChangedFlags.update, and the original defaultFlags.
     */
    private static final Unit2 SearchButtonWrapper(Function0 onClick, int changed, int defaultFlags, Composer composer, int changedFlags) {
        SearchButton(onClick, composer, ChangedFlags.update(changed | 1), defaultFlags);
        return Unit2.INSTANCE;
    }
}
