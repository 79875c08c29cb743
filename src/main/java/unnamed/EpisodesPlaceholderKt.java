/*
 * Builds a composable layout: a title text, a spacer sized from header_padding_bottom, then a row
 * holding two identical image tiles. episodesPlaceholder is the public entry; it emits the column
 * and row nodes and calls the private episodePlaceholder twice for the tiles. Both functions
 * follow one pattern. They fold changed and defaults into a dirty mask and let f() choose between
 * running the body and calling only n(). They then hand scope.a a lambda that calls the matching
 * Scoped helper, which re-enters with bit 0 of changed set.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import au.com.obvelix.pubapps.compose.theme.NineTheme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class EpisodesPlaceholderKt {
    /**
     * Draws one tile: a node under boxPolicy wrapping an image sized from
     * podcast_unit_image_default_height and shaped by the theme. modifier is the only tracked
     * parameter, held in dirty's bits 2 and 4 (mask 6).
     */
    private static final void episodePlaceholder(Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer restartComposer = composer.A(-1092792344);
        int defaultModifier = defaults & 1;
        int changedFlags = changed;
        // A defaulted modifier is marked with both bits (6). Otherwise, unless the caller already
        // set those bits, s(modifier) picks 4 when true and 2 when false.
        if (defaultModifier != 0) {
            dirty = changedFlags | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.s(modifier) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        // Example: changed=0, defaults=0 and s() false gives dirty=2, so (dirty & 3) != 2 is false
        // and f gets false first. With s() true, dirty=4 and f gets true.
        if (!restartComposer.f((dirty & 3) != 2, dirty & 1)) {
            restartComposer.n();
        } else {
            // The default is substituted only inside the body, after the check, so the lambda
            // below captures Modifier.e0 only when the body ran with a defaulted modifier.
            if (defaultModifier != 0) {
                modifier = Modifier.e0;
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-1092792344, dirty, -1, "au.com.obvelix.pubapps.audio.compose.EpisodePlaceholder (EpisodesPlaceholder.kt:54)");
            }
            MeasurePolicy boxPolicy = androidx.compose.foundation.layout.i.i(Alignment.a.e(), false);
            int keyHash = Long.hashCode(Composables.b(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.g();
            Modifier materializedModifier = androidx.compose.ui.f.e(restartComposer, modifier);
            ComposeUiNode.a nodeCompanion = ComposeUiNode.i0;
            Function0 constructor = nodeCompanion.a();
            // Node emission order is l(), then Q(constructor) when z() is true or h() otherwise,
            // then the updater sets policy, local map, key hash and modifier, and j() closes it.
            // episodesPlaceholder repeats this sequence for its column and its row.
            if (restartComposer.B() == null) {
                Composables.d();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.Q(constructor);
            } else {
                restartComposer.h();
            }
            Composer updater = ComposerUpdater.a(restartComposer);
            ComposerUpdater.b(updater, boxPolicy, nodeCompanion.c());
            ComposerUpdater.b(updater, localMap, nodeCompanion.e());
            Function2 setKeyHash = nodeCompanion.b();
            // The key-hash setter is applied only when z() is true or L() differs from keyHash, so
            // an equal stored hash is not sent again.
            if (updater.z() || !Intrinsics.c(updater.L(), Integer.valueOf(keyHash))) {
                updater.E(Integer.valueOf(keyHash));
                updater.d(Integer.valueOf(keyHash), setKeyHash);
            }
            ComposerUpdater.b(updater, materializedModifier, nodeCompanion.d());
            androidx.compose.foundation.layout.n boxScope = androidx.compose.foundation.layout.n.a;
            AsyncImage.a(null, StringRes2.a(StringResources.episode_placeholder_image, restartComposer, 0), androidx.compose.foundation.b.b(SurfaceModifiers.a(androidx.compose.foundation.layout.k0.h(androidx.compose.foundation.layout.k0.i(Modifier.e0, DimensionResources2.a(DimensionResources.podcast_unit_image_default_height, restartComposer, 0)), 0.0f, 1, null), NineTheme.INSTANCE.getShapes(restartComposer, NineTheme.STABLE).d()), ThemeColors.a.a(restartComposer, 6).i(), null, 2, null), null, PainterResources.c(DrawableIds2.podcast_image_broken, restartComposer, 0), null, null, null, null, null, ContentScale.a.a(), 0.0f, null, 0, false, null, restartComposer, 6, 6, 64488);
            // Closes the node opened by l() above; each l() needs exactly one j().
            restartComposer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        }
        // Final copy needed because modifier is reassigned above and the anonymous class can
        // capture only effectively final locals.
        final Modifier modifier2 = modifier;
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            // The lambda re-calls through episodePlaceholderScoped with the original changed and
            // defaults, not the computed dirty.
            scope.a(new Function2() {
                public final Object invoke(Object nextComposer, Object force) {
                    return EpisodesPlaceholderKt.episodePlaceholderScoped(modifier2, changed, defaults, (Composer) nextComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    /**
     * Public entry: title is required, while modifier and horizontalPadding default through bits 2
     * and 4 of defaults. dirty keeps title in bits 2/4, modifier in 16/32 and padding in 128/256.
     */
    public static final void episodesPlaceholder(final String title, Modifier modifier, float horizontalPadding, Composer composer, final int changed, final int defaults) {
        int dirty;
        float paddingForScope;
        Modifier modifier2;
        Function2 rowSetKeyHash;
        Intrinsics.h(title, "title");
        Composer restartComposer = composer.A(-927125344);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.s(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int defaultModifier = defaults & 2;
        if (defaultModifier != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.s(modifier) ? 32 : 16;
        }
        // Unlike s(), a true w(horizontalPadding) selects 256 and false selects 128; a defaulted
        // padding always selects 128.
        if ((changed & 384) == 0) {
            dirty |= ((defaults & 4) != 0 || !restartComposer.w(horizontalPadding)) ? 128 : 256;
        }
        // 147 is 1+2+16+128: bit 0 plus the low value of each parameter's pair. dirty masks to 146
        // only when all three took 2, 16 and 128 with bit 0 clear, and then f gets false. Example:
        // s false for title and modifier and w false gives 2|16|128=146.
        if (!restartComposer.f((dirty & 147) != 146, dirty & 1)) {
            restartComposer.n();
            modifier2 = modifier;
            paddingForScope = horizontalPadding;
        } else {
            restartComposer.O();
            // Defaults are resolved when bit 0 of changed is clear or o() is true. A restart sets
            // bit 0, so from then on only o() lets them be recomputed.
            if ((changed & 1) == 0 || restartComposer.o()) {
                if (defaultModifier != 0) {
                    modifier = Modifier.e0;
                }
                if ((defaults & 4) != 0) {
                    horizontalPadding = DimensionResources2.a(DimensionResources.tiles_container_horizontal_padding, restartComposer, 0);
                    // -897 is ~896, clearing bits 128, 256 and 512 so the padding, now read from
                    // tiles_container_horizontal_padding, carries none of the flag bits set above.
                    dirty &= -897;
                }
            } else {
                restartComposer.n();
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            }
            // Closes the default-resolution span opened by O().
            restartComposer.G();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(-927125344, dirty, -1, "au.com.obvelix.pubapps.audio.compose.EpisodesPlaceholder (EpisodesPlaceholder.kt:34)");
            }
            Arrangement arrangement = Arrangement.a;
            // The column uses arrangement.g() and alignment.k(); its children are the title, the
            // spacer and the row, emitted in that order.
            Arrangement.Vertical columnArrangement = arrangement.g();
            Alignment.a alignment = Alignment.a;
            MeasurePolicy columnPolicy = androidx.compose.foundation.layout.o.a(columnArrangement, alignment.k(), restartComposer, 0);
            int columnKeyHash = Long.hashCode(Composables.b(restartComposer, 0));
            CompositionLocalMap columnLocalMap = restartComposer.g();
            Modifier columnModifier = androidx.compose.ui.f.e(restartComposer, modifier);
            ComposeUiNode.a nodeCompanion = ComposeUiNode.i0;
            Function0 columnConstructor = nodeCompanion.a();
            if (restartComposer.B() == null) {
                Composables.d();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.Q(columnConstructor);
            } else {
                restartComposer.h();
            }
            Composer columnUpdater = ComposerUpdater.a(restartComposer);
            ComposerUpdater.b(columnUpdater, columnPolicy, nodeCompanion.c());
            ComposerUpdater.b(columnUpdater, columnLocalMap, nodeCompanion.e());
            Function2 columnSetKeyHash = nodeCompanion.b();
            if (columnUpdater.z() || !Intrinsics.c(columnUpdater.L(), Integer.valueOf(columnKeyHash))) {
                columnUpdater.E(Integer.valueOf(columnKeyHash));
                columnUpdater.d(Integer.valueOf(columnKeyHash), columnSetKeyHash);
            }
            ComposerUpdater.b(columnUpdater, columnModifier, nodeCompanion.d());
            ColumnScopeImpl columnScope = ColumnScopeImpl.a;
            Modifier.a companion = Modifier.e0;
            // dirty & 14 passes on bits 2 to 8, which hold only title's flags.
            TextComposables.i(title, androidx.compose.foundation.layout.c0.p(companion, horizontalPadding, 0.0f, 2, null), null, null, null, restartComposer, dirty & 14, 28);
            Spacer.a(androidx.compose.foundation.layout.k0.i(companion, DimensionResources2.a(DimensionResources.header_padding_bottom, restartComposer, 0)), restartComposer, 0);
            // horizontalPadding is used on the title's modifier, as the row arrangement's argument
            // and on the row's modifier, so one value sets all three.
            Arrangement.HorizontalOrVertical rowArrangement = arrangement.n(horizontalPadding);
            Modifier rowModifier = androidx.compose.foundation.layout.k0.h(androidx.compose.foundation.layout.c0.p(companion, horizontalPadding, 0.0f, 2, null), 0.0f, 1, null);
            MeasurePolicy rowPolicy = androidx.compose.foundation.layout.h0.b(rowArrangement, alignment.l(), restartComposer, 0);
            int rowKeyHash = Long.hashCode(Composables.b(restartComposer, 0));
            CompositionLocalMap rowLocalMap = restartComposer.g();
            Modifier materializedRowModifier = androidx.compose.ui.f.e(restartComposer, rowModifier);
            Function0 rowConstructor = nodeCompanion.a();
            if (restartComposer.B() == null) {
                Composables.d();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.Q(rowConstructor);
            } else {
                restartComposer.h();
            }
            Composer rowUpdater = ComposerUpdater.a(restartComposer);
            ComposerUpdater.b(rowUpdater, rowPolicy, nodeCompanion.c());
            ComposerUpdater.b(rowUpdater, rowLocalMap, nodeCompanion.e());
            Function2 rowSetter = nodeCompanion.b();
            if (rowUpdater.z() || !Intrinsics.c(rowUpdater.L(), Integer.valueOf(rowKeyHash))) {
                rowUpdater.E(Integer.valueOf(rowKeyHash));
                // Both branches assign rowSetKeyHash so it is definitely assigned after the if.
                rowSetKeyHash = rowSetter;
                rowUpdater.d(Integer.valueOf(rowKeyHash), rowSetKeyHash);
            } else {
                rowSetKeyHash = rowSetter;
            }
            ComposerUpdater.b(rowUpdater, materializedRowModifier, nodeCompanion.d());
            RowScopeImpl rowScope = RowScopeImpl.a;
            // Copies taken before the nodes close; after the if/else they become dirty and
            // paddingForScope, which the restart lambda captures.
            int resolvedDirty = dirty;
            modifier2 = modifier;
            float resolvedPadding = horizontalPadding;
            // Two identical tiles, each given RowScope.d's result with 1.0f and changed and
            // defaults of 0, so each tile derives its modifier flag through s().
            episodePlaceholder(RowScope.d(rowScope, companion, 1.0f, false, 2, null), restartComposer, 0, 0);
            episodePlaceholder(RowScope.d(rowScope, companion, 1.0f, false, 2, null), restartComposer, 0, 0);
            // Two j() calls close the row, then the column, matching the two l() calls.
            restartComposer.j();
            restartComposer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
            dirty = resolvedDirty;
            paddingForScope = resolvedPadding;
        }
        // On the skip path the lambda captures modifier and horizontalPadding as passed; on the
        // run path it captures the resolved values. changed and defaults stay the caller's in both
        // cases.
        final Modifier scopeModifier = modifier2;
        final float scopePadding = paddingForScope;
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            scope.a(new Function2() {
                public final Object invoke(Object nextComposer, Object force) {
                    return EpisodesPlaceholderKt.episodesPlaceholderScoped(title, scopeModifier, scopePadding, changed, defaults, (Composer) nextComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    /**
     * Restart helper: sets bit 0 of changed before ChangedFlags.a, keeps defaults, does not read
     * force, and returns Unit2.a.
     */
    private static final Unit2 episodePlaceholderScoped(Modifier modifier, int changed, int defaults, Composer composer, int force) {
        episodePlaceholder(modifier, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit2.a;
    }

    /**
     * Same as episodePlaceholderScoped, also forwarding title and the captured padding.
     */
    private static final Unit2 episodesPlaceholderScoped(String title, Modifier modifier, float horizontalPadding, int changed, int defaults, Composer composer, int force) {
        episodesPlaceholder(title, modifier, horizontalPadding, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit2.a;
    }
}
