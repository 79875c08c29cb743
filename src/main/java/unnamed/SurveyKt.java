/*
 * Draws a survey block from a title and a description inside four nested layout nodes. Each node
 * is prepared by the same fixed sequence of composer and ComposerUpdater calls. The outer node
 * carries the caller's modifier with the theme background and default_margin. It contains a second
 * node, which holds a third node, and the innermost node shows the edit icon beside the title. A
 * vector icon follows inside the second node, and the description follows inside the outer node. A
 * recompose callback re-enters Survey with the same arguments.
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

import au.com.obvelix.pubapps.compose.theme.NineTheme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class SurveyKt {
    /**
     * i carries the caller's change bits and i2 the default mask. A 4 in i2 means no modifier was
     * passed, so Modifier.Companion is used instead.
     */
    public static final void Survey(final String str, final String str2, Modifier modifier, Composer composer, final int i, final int i2) {
        Modifier modifier2;
        Intrinsics.h(str, "title");
        Intrinsics.h(str2, "description");
        Composer composerA = composer.A(2109121871);
        // Bits 2 and 4 of i describe title. When both are clear, composerA.s(str) chooses 4 or 2;
        // for example, i = 0 with a true result gives i4 = 4. Otherwise i is taken as given.
        int i4 = (i & 6) == 0 ? (composerA.s(str) ? 4 : 2) | i : i;
        // Mask 48 does the same for description, using 32 or 16.
        if ((i & 48) == 0) {
            i4 |= composerA.s(str2) ? 32 : 16;
        }
        // An omitted modifier gets both of its bits (384). A passed one gets 256 or 128 from
        // composerA.s, unless i already set those bits.
        if ((i2 & 4) != 0) {
            i4 |= 384;
            modifier2 = modifier;
        } else if ((i & 384) == 0) {
            modifier2 = modifier;
            i4 |= composerA.s(modifier2) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // 147 keeps bit 1 and the low bit of each argument's pair (2, 16, 128), and the body is
        // skipped only when the result is exactly 146. For example, i = 0, i2 = 0 with all three s
        // results false gives 2|16|128 = 146, so the else path runs. A true result for title gives
        // 148, and 148 & 147 = 144, so the body runs.
        if (composerA.f((i4 & 147) != 146, i4 & 1)) {
            if ((i2 & 4) != 0) {
                modifier2 = Modifier.Companion;
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(2109121871, i4, -1, "au.com.obvelix.pubapps.audio.compose.Survey (Survey.kt:31)");
            }
            // The outer modifier combines the caller's modifier, then the theme background colour,
            // then the default_margin dimension, in that nesting order.
            Modifier modifierN = androidx.compose.foundation.layout.c0.n(androidx.compose.foundation.b.b(androidx.compose.foundation.layout.k0.h(modifier2, 0.0f, 1, null), ThemeColors.INSTANCE.getColors(composerA, 6).getBackground(), null, 2, null), DimensionResources2.dimensionResource(DimensionResources.default_margin, composerA, 0));
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical verticalG = arrangement.g();
            Alignment.Companion alignment = Alignment.Companion;
            // The outer node's policy comes from arrangement g() and alignment k(). Its key hash,
            // local map and materialized modifier are all read before composerA.l(), the same
            // preparation each of the four nodes repeats.
            MeasurePolicy measurePolicyA = androidx.compose.foundation.layout.o.a(verticalG, alignment.k(), composerA, 0);
            // Long.hashCode folds the 64-bit composite key hash into an int by XOR-ing its high
            // and low halves. That int is the value stored and compared below.
            int iHashCode = Long.hashCode(CompositionHashes.currentCompositeKeyHash(composerA, 0));
            CompositionLocalMap compositionLocalMapG = composerA.g();
            Modifier modifierE = androidx.compose.ui.f.e(composerA, modifierN);
            ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
            Function0 function0A = uiNode.a();
            // A null result from B() sends the call to CompositionHashes.invalidApplier before the
            // node is started.
            if (composerA.B() == null) {
                CompositionHashes.invalidApplier();
            }
            composerA.l();
            // z() chooses between passing function0A to Q and calling h(), so function0A is used
            // only on the first path.
            if (composerA.z()) {
                composerA.Q(function0A);
            } else {
                composerA.h();
            }
            Composer composerA2 = ComposerUpdater.of(composerA);
            // The policy, the local map, the key-hash step and the modifier are applied in that
            // order, each paired with its uiNode entry. The other three nodes repeat this order.
            ComposerUpdater.set(composerA2, measurePolicyA, uiNode.c());
            ComposerUpdater.set(composerA2, compositionLocalMapG, uiNode.e());
            Function2 function2B = uiNode.b();
            // The key-hash step runs when z() is true or the stored L() value differs from the
            // boxed current hash. It is passed over on later passes while the hash stays the same.
            if (composerA2.z() || !Intrinsics.c(composerA2.L(), Integer.valueOf(iHashCode))) {
                composerA2.E(Integer.valueOf(iHashCode));
                composerA2.d(Integer.valueOf(iHashCode), function2B);
            }
            ComposerUpdater.set(composerA2, modifierE, uiNode.d());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The second node takes Modifier.Companion through k0.h, with its policy from
            // arrangement e() and alignment i() and changed value 54.
            Modifier modifierH = androidx.compose.foundation.layout.k0.h(modifierCompanion, 0.0f, 1, null);
            MeasurePolicy measurePolicyB = androidx.compose.foundation.layout.h0.b(arrangement.e(), alignment.i(), composerA, 54);
            int iHashCode2 = Long.hashCode(CompositionHashes.currentCompositeKeyHash(composerA, 0));
            CompositionLocalMap compositionLocalMapG2 = composerA.g();
            Modifier modifierE2 = androidx.compose.ui.f.e(composerA, modifierH);
            Function0 function0A2 = uiNode.a();
            if (composerA.B() == null) {
                CompositionHashes.invalidApplier();
            }
            composerA.l();
            if (composerA.z()) {
                composerA.Q(function0A2);
            } else {
                composerA.h();
            }
            Composer composerA3 = ComposerUpdater.of(composerA);
            ComposerUpdater.set(composerA3, measurePolicyB, uiNode.c());
            ComposerUpdater.set(composerA3, compositionLocalMapG2, uiNode.e());
            Function2 function2B2 = uiNode.b();
            if (composerA3.z() || !Intrinsics.c(composerA3.L(), Integer.valueOf(iHashCode2))) {
                composerA3.E(Integer.valueOf(iHashCode2));
                composerA3.d(Integer.valueOf(iHashCode2), function2B2);
            }
            ComposerUpdater.set(composerA3, modifierE2, uiNode.d());
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            // The third node reuses the outer node's policy inputs, g() and k(), with the bare
            // Modifier.Companion.
            MeasurePolicy measurePolicyA2 = androidx.compose.foundation.layout.o.a(arrangement.g(), alignment.k(), composerA, 0);
            int iHashCode3 = Long.hashCode(CompositionHashes.currentCompositeKeyHash(composerA, 0));
            CompositionLocalMap compositionLocalMapG3 = composerA.g();
            Modifier modifierE3 = androidx.compose.ui.f.e(composerA, modifierCompanion);
            Function0 function0A3 = uiNode.a();
            if (composerA.B() == null) {
                CompositionHashes.invalidApplier();
            }
            composerA.l();
            if (composerA.z()) {
                composerA.Q(function0A3);
            } else {
                composerA.h();
            }
            Composer composerA4 = ComposerUpdater.of(composerA);
            ComposerUpdater.set(composerA4, measurePolicyA2, uiNode.c());
            ComposerUpdater.set(composerA4, compositionLocalMapG3, uiNode.e());
            Function2 function2B3 = uiNode.b();
            if (composerA4.z() || !Intrinsics.c(composerA4.L(), Integer.valueOf(iHashCode3))) {
                composerA4.E(Integer.valueOf(iHashCode3));
                composerA4.d(Integer.valueOf(iHashCode3), function2B3);
            }
            ComposerUpdater.set(composerA4, modifierE3, uiNode.d());
            Alignment.Vertical verticalI = alignment.i();
            // The innermost node's arrangement comes from arrangement.n with small_margin, aligned
            // by alignment.i().
            MeasurePolicy measurePolicyB2 = androidx.compose.foundation.layout.h0.b(arrangement.n(DimensionResources2.dimensionResource(DimensionResources.small_margin, composerA, 0)), verticalI, composerA, 48);
            int iHashCode4 = Long.hashCode(CompositionHashes.currentCompositeKeyHash(composerA, 0));
            CompositionLocalMap compositionLocalMapG4 = composerA.g();
            Modifier modifierE4 = androidx.compose.ui.f.e(composerA, modifierCompanion);
            Function0 function0A4 = uiNode.a();
            if (composerA.B() == null) {
                CompositionHashes.invalidApplier();
            }
            composerA.l();
            if (composerA.z()) {
                composerA.Q(function0A4);
            } else {
                composerA.h();
            }
            Composer composerA5 = ComposerUpdater.of(composerA);
            ComposerUpdater.set(composerA5, measurePolicyB2, uiNode.c());
            ComposerUpdater.set(composerA5, compositionLocalMapG4, uiNode.e());
            Function2 function2B4 = uiNode.b();
            if (composerA5.z() || !Intrinsics.c(composerA5.L(), Integer.valueOf(iHashCode4))) {
                composerA5.E(Integer.valueOf(iHashCode4));
                composerA5.d(Integer.valueOf(iHashCode4), function2B4);
            }
            ComposerUpdater.set(composerA5, modifierE4, uiNode.d());
            // The edit icon is painted from ic_edit and tinted with the NineTheme content colour.
            IconKt.PainterIcon(PainterResources.painterResource(DrawableIds2.ic_edit, composerA, 0), null, null, NineTheme.INSTANCE.getColorScheme(composerA, NineTheme.BASE_SPACING).getContentColor(), composerA, 48, 4);
            // The title uses the theme title style with the content colour and a font value merged
            // in through b0.c. i4 & 14 forwards title's change bits, which already sit in the
            // first-argument slot.
            AutoSizeTextKt.Text(str, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, androidx.compose.ui.text.b0.c(NineTheme.INSTANCE.getTypography(composerA, NineTheme.BASE_SPACING).getTitleStyle(), NineTheme.INSTANCE.getColorScheme(composerA, NineTheme.BASE_SPACING).getContentColor(), 0L, androidx.compose.ui.text.font.r.b.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null), composerA, i4 & 14, 0, 131070);
            // These two j() calls match the innermost and third nodes' l() calls, innermost first.
            composerA.j();
            composerA.j();
            // This icon therefore sits inside the second node, after the third node.
            IconKt.VectorIcon(VectorIcons.icon(IconStyle.INSTANCE), null, null, NineTheme.INSTANCE.getColorScheme(composerA, NineTheme.BASE_SPACING).getContentColor(), composerA, 48, 4);
            // This j() matches the second node's l(), so the description below is placed directly
            // in the outer node.
            composerA.j();
            // The description uses the body style, with small_margin as the second offset passed
            // to c0.r. (i4 >> 3) & 14 moves description's bits down to the first-argument slot;
            // for example, 32 >> 3 = 4.
            AutoSizeTextKt.Text(str2, androidx.compose.foundation.layout.c0.r(modifierCompanion, 0.0f, DimensionResources2.dimensionResource(DimensionResources.small_margin, composerA, 0), 0.0f, 0.0f, 13, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, androidx.compose.ui.text.b0.c(NineTheme.INSTANCE.getTypography(composerA, NineTheme.BASE_SPACING).getBodyStyle(), NineTheme.INSTANCE.getColorScheme(composerA, NineTheme.BASE_SPACING).getContentColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), composerA, (i4 >> 3) & 14, 0, 131068);
            // This j() matches the outer node's l().
            composerA.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            // This is the else of the 146 test, so none of the node calls above run.
            composerA.n();
        }
        // A null result from C() means no recompose callback is registered, and Survey ends here.
        ScopeUpdateScope scopeUpdateScopeC = composerA.C();
        if (scopeUpdateScopeC == null) {
            return;
        }
        // Captures modifier2 as it stands after the branch, so a defaulted modifier is
        // Modifier.Companion only when the body ran.
        final Modifier modifier3 = modifier2;
        scopeUpdateScopeC.a(new Function2() {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                return SurveyKt.Survey$lambda$9(str, str2, modifier3, i, i2, (Composer) obj, ((Integer) obj2).intValue());
            }
        });
    }

    private static final Unit2 Survey$lambda$9(String str, String str2, Modifier modifier, int i, int i2, Composer composer, int i3) {
        // Re-enters Survey with the saved arguments. i | 1 sets bit 1 before updateChangedFlags,
        // and i2 is passed unchanged so the same defaults apply.
        Survey(str, str2, modifier, composer, ChangedFlags.updateChangedFlags(i | 1), i2);
        return Unit2.INSTANCE;
    }
}
