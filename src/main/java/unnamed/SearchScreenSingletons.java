/*
 * Holds five composable lambdas for the search screen: a snackbar body and four lazy-list items (a
 * margin spacer, a divider, a recents heading and a window-insets spacer). The static initializer
 * builds each once through ComposableLambdas.lambdaInstance with a fixed key and stores it in a
 * static field that its getter returns, so callers reuse the same instances. Each lambda forwards
 * to a private method that decides from the changed flags and Composer.shouldExecute whether to
 * draw or call skipToGroupEnd, wrapping the drawing in trace events while tracing is on.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

public final class SearchScreenSingletons {
    public static final SearchScreenSingletons INSTANCE;
    /**
     * These fields are assigned only in the static initializer and read through the getters on
     * INSTANCE.
     */
    private static Function3 snackbarLambda;
    private static Function3 marginSpacerLambda;
    private static Function3 dividerLambda;
    private static Function3 recentsHeadingLambda;
    private static Function3 insetsSpacerLambda;

    private static final Unit snackbarContent(SnackbarData snackbarData, Composer composer, int i) {
        Intrinsics.h(snackbarData, "data");
        // Bits 1 and 2 (mask 6) describe the data argument; when both are zero, the flags get 4 or
        // 2 from composer.s(snackbarData) before the skip test.
        if ((i & 6) == 0) {
            i |= composer.s(snackbarData) ? 4 : 2;
        }
        // Mask 19 keeps bits 16, 2 and 1, and the first argument to shouldExecute is false only
        // when they equal 18; i = 18 gives false, while i = 20 gives true.
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key is the same one given to lambdaInstance for this lambda.
                ComposerKt.traceEventStart(-1588316582, i, -1, "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$-1588316582.<anonymous> (SearchScreen.kt:126)");
            }
            // i & 14 passes bits 1 to 3, the data argument's flags, on to InkSnackbar.
            InkSnackbarKt.InkSnackbar(snackbarData, composer, i & 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // skipToGroupEnd keeps the content composed earlier for this group instead of drawing
            // again.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit marginSpacerItem(LazyItemScope lazyItemScope, Composer composer, int i) {
        Intrinsics.h(lazyItemScope, "$this$item");
        // Mask 17 keeps bits 16 and 1, so i = 16 makes the first argument false and i = 17 makes
        // it true.
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-832441094, i, -1, "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$-832441094.<anonymous> (SearchScreen.kt:326)");
            }
            // The spacer's modifier is k0.i applied to Modifier.Companion with the default_margin
            // dimension.
            Spacer.draw(androidx.compose.foundation.layout.k0.i(Modifier.Companion, DimenResources.get(DimenIds.default_margin, composer, 0)), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit dividerItem(LazyItemScope lazyItemScope, Composer composer, int i) {
        Intrinsics.h(lazyItemScope, "$this$item");
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(631062549, i, -1, "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$631062549.<anonymous> (SearchScreen.kt:367)");
            }
            // Theme colors are read twice with composer flag 6, once for the divider color and
            // once for its background color.
            Divider.draw(AppTheme.INSTANCE.colors(composer, 6).dividerColor(), AppTheme.INSTANCE.colors(composer, 6).dividerBackgroundColor(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit recentsHeadingItem(LazyItemScope lazyItemScope, Composer composer, int i) {
        Intrinsics.h(lazyItemScope, "$this$item");
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-44364765, i, -1, "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$-44364765.<anonymous> (SearchScreen.kt:397)");
            }
            String heading = StringResources.get(StringIds.search_screen_recents_heading, composer, 0);
            AppTheme theme = AppTheme.INSTANCE;
            androidx.compose.ui.text.b0 style = theme.typography(composer, 6).headingStyle();
            long color = theme.colors(composer, 6).headingTextColor();
            Modifier.Companion companion = Modifier.Companion;
            // topMargin is read before the three padding dimensions; c0.q receives
            // xxlarge_padding, xxlarge_margin, xxlarge_padding and xxlarge_padding in that order.
            float topMargin = DimenResources.get(DimenIds.xxlarge_margin, composer, 0);
            // Only the text, modifier, color and style are set here; the other arguments are
            // passed as null, zero or false.
            AutoSizeTextKt.AutoSizeText(heading, androidx.compose.foundation.layout.c0.q(companion, DimenResources.get(DimenIds.xxlarge_padding, composer, 0), topMargin, DimenResources.get(DimenIds.xxlarge_padding, composer, 0), DimenResources.get(DimenIds.xxlarge_padding, composer, 0)), color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit insetsSpacerItem(LazyItemScope lazyItemScope, Composer composer, int i) {
        Intrinsics.h(lazyItemScope, "$this$item");
        if (composer.shouldExecute((i & 17) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1331021428, i, -1, "com.calbevel.ink.metro.module.search.screens.ComposableSingletons$SearchScreenKt.lambda$-1331021428.<anonymous> (SearchScreen.kt:471)");
            }
            // The spacer's modifier comes from WindowInsetsModifiers.withInsets with the insets
            // that s0.c returns for WindowInsets.Companion.
            Spacer.draw(WindowInsetsModifiers.withInsets(Modifier.Companion, androidx.compose.foundation.layout.s0.c(WindowInsets.Companion, composer, 6)), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getInsetsSpacerLambda() {
        return insetsSpacerLambda;
    }

    public final Function3 getSnackbarLambda() {
        return snackbarLambda;
    }

    public final Function3 getRecentsHeadingLambda() {
        return recentsHeadingLambda;
    }

    public final Function3 getMarginSpacerLambda() {
        return marginSpacerLambda;
    }

    public final Function3 getDividerLambda() {
        return dividerLambda;
    }

    static {
        // INSTANCE is assigned first; each lambda after it is built with false as the second
        // lambdaInstance argument and a key equal to its trace key.
        SearchScreenSingletons searchScreenSingletons = new SearchScreenSingletons();
        INSTANCE = searchScreenSingletons;
        snackbarLambda = ComposableLambdas.lambdaInstance(-1588316582, false, new Function3() {
            @Override
            public final Object invoke(Object data, Object composer, Object changed) {
                // The untyped Function3 arguments are cast back and the boxed flags unboxed before
                // delegating; the other four lambdas do the same.
                return SearchScreenSingletons.snackbarContent((SnackbarData) data, (Composer) composer, ((Integer) changed).intValue());
            }
        });
        marginSpacerLambda = ComposableLambdas.lambdaInstance(-832441094, false, new Function3() {
            @Override
            public final Object invoke(Object scope, Object composer, Object changed) {
                return SearchScreenSingletons.marginSpacerItem((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            }
        });
        dividerLambda = ComposableLambdas.lambdaInstance(631062549, false, new Function3() {
            @Override
            public final Object invoke(Object scope, Object composer, Object changed) {
                return SearchScreenSingletons.dividerItem((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            }
        });
        recentsHeadingLambda = ComposableLambdas.lambdaInstance(-44364765, false, new Function3() {
            @Override
            public final Object invoke(Object scope, Object composer, Object changed) {
                return SearchScreenSingletons.recentsHeadingItem((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            }
        });
        insetsSpacerLambda = ComposableLambdas.lambdaInstance(-1331021428, false, new Function3() {
            @Override
            public final Object invoke(Object scope, Object composer, Object changed) {
                return SearchScreenSingletons.insetsSpacerItem((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            }
        });
    }
}
