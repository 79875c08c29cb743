/*
 * Composes program tiles and a titled rail of them. ProgramUnitRail places ProgramUnitRailContent
 * inside BoxWithConstraintsLayout.c so each tile can be sized from the box's a() value. One
 * ProgramItem lambda is built per program and the list goes to TitledRail.c. Each ProgramItem
 * shapes and sizes a modifier, adds a click that forwards the program to the optional callback,
 * and calls ProgramUnit. ProgramUnit emits a column holding an async image with placeholder and
 * error painters above the program name in auto-sized text. Both public composables skip or take
 * defaults using changed and defaults bit masks, and register restart lambdas that call them again
 * with resolved values.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.podcasts.models.Program;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class ProgramUnitKt {
    public static final void ProgramUnit(final Program program, final float imageSize, Modifier modifier, int maxLines, Composer composer, final int changed, final int defaults) {
        Modifier currentModifier;
        int dirty;
        Intrinsics.h(program, "program");
        Composer restartComposer = composer.A(335212304);
        // program is compared with N and imageSize with w; each fills its slot with the changed
        // bit (4 or 32) or the same bit (2 or 16).
        if ((changed & 6) == 0) {
            dirty = (restartComposer.N(program) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.w(imageSize) ? 32 : 16;
        }
        // defaults bit 4 means modifier was omitted, so its slot gets 384 and is not compared. Bit
        // 8 does the same for maxLines with 3072.
        if ((defaults & 4) != 0) {
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.s(currentModifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartComposer.x(maxLines) ? 2048 : 1024;
        }
        // 1171 masks bit 0 and the same bits 2, 16, 128 and 1024. The skip test's first argument
        // is false only when the result is 1170, meaning all four slots match and bit 0 is clear.
        if (!restartComposer.f((dirty & 1171) != 1170, dirty & 1)) {
            restartComposer.n();
        } else {
            if ((defaults & 4) != 0) {
                currentModifier = Modifier.Companion;
            }
            Modifier modifier2 = currentModifier;
            // maxLines becomes 2 only when defaults bit 8 is set. ProgramItem passes 0 with
            // defaults 8, so its tiles show 2 lines.
            int lines = (defaults & 8) != 0 ? 2 : maxLines;
            if (ComposerKt.L()) {
                ComposerKt.U(335212304, dirty, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnit (ProgramUnit.kt:43)");
            }
            MeasurePolicy measurePolicy = ColumnKt.a(Arrangement.a.g(), Alignment.a.k(), restartComposer, 0);
            int hashCode = Long.hashCode(Composables.b(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.g();
            Modifier materializedModifier = ComposedModifierKt.e(restartComposer, modifier2);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.a();
            if (restartComposer.B() == null) {
                Composables.d();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.Q(constructor);
            } else {
                restartComposer.h();
            }
            Composer nodeComposer = NodeUpdater.a(restartComposer);
            NodeUpdater.b(nodeComposer, measurePolicy, nodeCompanion.c());
            NodeUpdater.b(nodeComposer, localMap, nodeCompanion.e());
            Function2 setHashCode = nodeCompanion.b();
            // The hash is written only while inserting or when the stored value differs, so an
            // unchanged hash does not run setHashCode again.
            if (nodeComposer.z() || !Intrinsics.c(nodeComposer.L(), hashCode)) {
                nodeComposer.E(hashCode);
                nodeComposer.d(hashCode, setHashCode);
            }
            NodeUpdater.b(nodeComposer, materializedModifier, nodeCompanion.d());
            ColumnScopes columnScope = ColumnScopes.a;
            String imageUrl = program.getImageUrl();
            int contentDescriptionId = StringRes2.program_image;
            String contentDescription = StringResources.a(contentDescriptionId, restartComposer, 0);
            ContentScale contentScale = ContentScale.a.a();
            Modifier.Companion companion = Modifier.Companion;
            Modifier sizedModifier = SizeKt.q(companion, imageSize);
            NineTheme nineTheme = NineTheme.INSTANCE;
            // The image modifier is built from the imageSize modifier, the theme's shape d and
            // ThemeColors color i. The error painter uses the broken-image drawable and the
            // placeholder drawable is passed just before it.
            Modifier imageModifier = BackgroundKt.b(SurfaceModifiers.a(sizedModifier, nineTheme.getShapes(restartComposer, NineTheme.BASE_SPACING).d()), ThemeColors.a.a(restartComposer, 6).i(), null, 2, null);
            ResourcePainter errorPainter = PainterResources.c(DrawableIds2.podcast_image_broken, restartComposer, 0);
            CoilImages.AsyncImage(imageUrl, contentDescription, imageModifier, PainterResources.c(DrawableIds2.podcast_image_placeholder, restartComposer, 0), errorPainter, null, null, null, null, null, contentScale, 0.0f, null, 0, false, null, restartComposer, 0, 6, 64480);
            String name = program.getName();
            // Copies the theme typography e with colorScheme r as the color. 16777214 is the low
            // 24 bits minus bit 0, so every other copy argument keeps the style's own value.
            TextStyle textStyle = TextStyle.c(nineTheme.getTypography(restartComposer, NineTheme.BASE_SPACING).e(), nineTheme.getColorScheme(restartComposer, NineTheme.BASE_SPACING).r(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            int overflow = TextLayoutDefaults.a.b();
            // The name gets top padding from podcast_unit_small_spacing and is limited to lines.
            // (dirty << 3) & 57344 moves maxLines' slot from bits 10-12 to bits 13-15. For
            // example, 1024 becomes 8192.
            AutoSizeTextKt.o(name, PaddingKt.r(companion, 0.0f, DimensionResources2.a(DimensionResources.podcast_unit_small_spacing, restartComposer, 0), 0.0f, 0.0f, 13, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow, false, lines, 0, null, textStyle, restartComposer, 0, ((dirty << 3) & 57344) | 384, 110588);
            restartComposer.j();
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
            // Resolved defaults are written back to the parameters so the restart lambda captures
            // them instead of the raw arguments.
            modifier = modifier2;
            maxLines = lines;
        }
        ScopeUpdateScope updateScope = restartComposer.C();
        if (updateScope != null) {
            final Modifier finalModifier = modifier;
            final int finalMaxLines = maxLines;
            updateScope.a(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return ProgramUnitKt.updateProgramUnit(program, imageSize, finalModifier, finalMaxLines, changed, defaults, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    public static final void ProgramUnitRail(final String title, final List programs, Modifier modifier, Function1 onProgramClick, Composer composer, final int changed, final int defaults) {
        Modifier currentModifier;
        int dirty;
        Intrinsics.h(title, "title");
        Intrinsics.h(programs, "programs");
        Composer restartComposer = composer.A(1275670753);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.s(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.N(programs) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.s(currentModifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartComposer.N(onProgramClick) ? 2048 : 1024;
        }
        if (!restartComposer.f((dirty & 1171) != 1170, dirty & 1)) {
            restartComposer.n();
            modifier = currentModifier;
        } else {
            // An omitted onProgramClick becomes null. Tiles still render, but with clicks turned
            // off.
            Modifier modifier2 = (defaults & 4) != 0 ? Modifier.Companion : currentModifier;
            if ((defaults & 8) != 0) {
                onProgramClick = null;
            }
            if (ComposerKt.L()) {
                ComposerKt.U(1275670753, dirty, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnitRail (ProgramUnit.kt:73)");
            }
            final Function1 clickHandler = onProgramClick;
            // ((dirty >> 6) & 14) moves the modifier slot from bits 7-9 down to bits 1-3. For
            // example, 384 gives 6. Bit 3072 is added for the content lambda's slot.
            BoxWithConstraintsLayout.c(modifier2, null, false, ComposableLambdas.d(459300407, true, new Function3() {
                @Override
                public final Object invoke(Object obj, Object obj2, Object obj3) {
                    return ProgramUnitKt.ProgramUnitRailContent(programs, title, clickHandler, (BoxWithConstraintsScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
                }
            }, restartComposer, 54), restartComposer, ((dirty >> 6) & 14) | 3072, 6);
            // Write the resolved modifier and handler back so the restart lambda reuses them.
            modifier = modifier2;
            onProgramClick = clickHandler;
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        }
        ScopeUpdateScope updateScope = restartComposer.C();
        if (updateScope != null) {
            final Modifier finalModifier = modifier;
            final Function1 finalClickHandler = onProgramClick;
            updateScope.a(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return ProgramUnitKt.updateProgramUnitRail(title, programs, finalModifier, finalClickHandler, changed, defaults, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Uses the same skip test with mask 19 and 18, which covers only the box scope slot and bit 0.
     */
    private static final Unit2 ProgramUnitRailContent(final List programs, String title, final Function1 onProgramClick, BoxWithConstraintsScope boxScope, Composer composer, int changed) {
        int dirty;
        Intrinsics.h(boxScope, "$this$BoxWithConstraints");
        if ((changed & 6) == 0) {
            dirty = changed | (composer.s(boxScope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (!composer.f((dirty & 19) != 18, dirty & 1)) {
            composer.n();
            return Unit2.a;
        }
        if (ComposerKt.L()) {
            ComposerKt.U(459300407, dirty, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnitRail.<anonymous> (ProgramUnit.kt:75)");
        }
        // Each item takes 42% of the available width; remembered on first composition.
        Object remembered = composer.L();
        if (remembered == Composer.a.a()) {
            // Remembered only while L returns Composer.a.a(), so a later change in the box width
            // does not resize the tiles. A box value of 400 gives 168.
            remembered = Dp.e(Dp.h(boxScope.a() * 0.42f));
            composer.E(remembered);
        }
        final float itemSize = ((Dp) remembered).n();
        Modifier railModifier = SizeKt.h(Modifier.Companion, 0.0f, 1, null);
        composer.t(-993933326);
        Iterable iterable = programs;
        ArrayList items = new ArrayList(CollectionsKt.x(iterable, 10));
        // One lambda per program, in list order. An empty list hands TitledRail.c an empty items
        // list.
        for (final Program program : (Iterable<Program>) iterable) {
            items.add(ComposableLambdas.d(-18630113, true, new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return ProgramUnitKt.ProgramItem(program, itemSize, onProgramClick, (Composer) obj, ((Integer) obj2).intValue());
                }
            }, composer, 54));
        }
        composer.q();
        TitledRail.c(railModifier, title, null, items, 0.0f, 0.0f, composer, 6, 52);
        if (ComposerKt.L()) {
            ComposerKt.T();
        }
        return Unit2.a;
    }

    private static final Unit2 ProgramItem(final Program program, final float itemSize, final Function1 onProgramClick, Composer composer, int changed) {
        if (!composer.f((changed & 3) != 2, changed & 1)) {
            composer.n();
            return Unit2.a;
        }
        if (ComposerKt.L()) {
            ComposerKt.U(-18630113, changed, -1, "au.com.obvelix.pubapps.audio.compose.ProgramUnitRail.<anonymous>.<anonymous>.<anonymous> (ProgramUnit.kt:81)");
        }
        Modifier itemModifier = SurfaceModifiers.a(SizeKt.v(Modifier.Companion, itemSize), NineTheme.INSTANCE.getShapes(composer, NineTheme.BASE_SPACING).h());
        // A null handler disables the click. invokeProgramClick still checks for null before
        // calling it.
        boolean clickEnabled = onProgramClick != null;
        // The click lambda is rebuilt when s reports a different handler or N a different program,
        // so it always forwards the current pair.
        boolean invalid = composer.s(onProgramClick) | composer.N(program);
        Object remembered = composer.L();
        if (invalid || remembered == Composer.a.a()) {
            remembered = new Function0() {
                @Override
                public final Object invoke() {
                    return ProgramUnitKt.invokeProgramClick(onProgramClick, program);
                }
            };
            composer.E(remembered);
        }
        // changed 48 fills imageSize's slot, so ProgramUnit does not compare it. defaults 8 makes
        // the passed 0 become 2 lines.
        ProgramUnit(program, itemSize, ClickableKt.j(itemModifier, clickEnabled, null, null, null, (Function0) remembered, 14, null), 0, composer, 48, 8);
        if (ComposerKt.L()) {
            ComposerKt.T();
        }
        return Unit2.a;
    }

    /**
     * Returns Unit whether or not a handler was given.
     */
    private static final Unit2 invokeProgramClick(Function1 onProgramClick, Program program) {
        if (onProgramClick != null) {
            onProgramClick.invoke(program);
        }
        return Unit2.a;
    }

    /**
     * Sets bit 0 via changed | 1, so the restarted rail does not skip on its stored masks alone.
     */
    private static final Unit2 updateProgramUnitRail(String title, List programs, Modifier modifier, Function1 onProgramClick, int changed, int defaults, Composer composer, int updateChanged) {
        ProgramUnitRail(title, programs, modifier, onProgramClick, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit2.a;
    }

    /**
     * Same restart rule for ProgramUnit, using the already resolved modifier and maxLines.
     */
    private static final Unit2 updateProgramUnit(Program program, float imageSize, Modifier modifier, int maxLines, int changed, int defaults, Composer composer, int updateChanged) {
        ProgramUnit(program, imageSize, modifier, maxLines, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit2.a;
    }
}
