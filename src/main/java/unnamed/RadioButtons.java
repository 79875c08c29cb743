/*
 * Renders a radio button as a canvas whose draw block paints a ring and an inner dot in the colour
 * RadioColors gives for the enabled and selected flags. The call first fills dirty with
 * per-parameter flags, then either runs the body or takes the skip branch, as chosen by
 * restartComposer.f. In the body, omitted parameters get defaults and the dot radius is animated
 * toward half of IconSize or zero. A selectable, rippled modifier is added only when onClick is
 * present. Finally RadioButtonWrapper is handed to the scope from restartComposer.C(), carrying
 * the resolved arguments for a later rerun.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class RadioButtons {

    private static final float PaddingWidth = Dp.of(2);
    /**
     * Half of this value (12 / 2 = 6) is the dot radius target while selected.
     */
    private static final float IconSize = Dp.of(12);
    /**
     * Serves as the ring's stroke width in drawRadioButton, and half of it is taken off both the
     * ring and dot radii.
     */
    private static final float GapWidth = Dp.of(2);

    public static final void RadioButton(boolean selected, Function0 onClick, Modifier modifier, boolean enabled,
            RadioColors colors, MutableInteractionSource interactionSource, Composer composer, int changed,
            int defaultFlags) {
        // Bit flags recording which parameters changed since the last composition.
        int dirty = changed;
        Composer restartComposer = composer.A(408580840);
        // Each parameter has a three-bit slot in dirty: selected at bits 1-3, onClick 4-6,
        // modifier 7-9, enabled 10-12, colors 13-15 and interactionSource 16-18. A defaulted
        // parameter sets both upper bits of its slot (6, 0x30, 0x180, ...). A slot the caller left
        // at zero gets the higher or lower value (4 or 2, 32 or 16, ...) from the composer check,
        // and a slot the caller already set is kept.
        if ((defaultFlags & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.v(selected) ? 4 : 2) | changed;
        }
        if ((defaultFlags & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.N(onClick) ? 32 : 16;
        }
        int modifierDefault = defaultFlags & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.s(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        int enabledDefault = defaultFlags & 8;
        if (enabledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.v(enabled) ? 2048 : 1024;
        }
        RadioColors currentColors;
        // colors is handled differently: a defaulted colors gets the lower value 8192 instead of
        // both bits, and that slot is cleared again once the default colors are resolved.
        if ((changed & 0x6000) == 0) {
            int colorsFlag;
            if ((defaultFlags & 0x10) == 0) {
                currentColors = colors;
                if (restartComposer.s(colors)) {
                    colorsFlag = 16384;
                } else {
                    colorsFlag = 8192;
                }
            } else {
                currentColors = colors;
                colorsFlag = 8192;
            }
            dirty |= colorsFlag;
        } else {
            currentColors = colors;
        }
        int sourceDefault = defaultFlags & 0x20;
        if (sourceDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= restartComposer.s(interactionSource) ? 131072 : 65536;
        }
        MutableInteractionSource currentSource;
        // 0x12493 selects bit 0 plus the lowest bit of every slot, and 74898 is 0x12492, the same
        // bits without bit 0. So the first argument is false only when bit 0 is clear and every
        // slot's lowest bit is set. For example, that happens when the six slots hold their lower
        // values 2, 16, 128, 1024, 8192 and 65536.
        if (restartComposer.f((0x12493 & dirty) != 74898, dirty & 1)) {
            restartComposer.O();
            // RadioButtonWrapper passes changed | 1 through ChangedFlags.update together with
            // arguments already resolved on an earlier run. On this branch those arguments are
            // used as passed and no defaults are recomputed; only the colors slot is cleared when
            // colors was defaulted.
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                currentSource = interactionSource;
                dirty = (defaultFlags & 0x10) != 0 ? dirty & ~0xe000 : dirty;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier.e0;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                if ((defaultFlags & 0x10) != 0) {
                    currentColors = RadioButtonDefaults.INSTANCE.colors(restartComposer, 6);
                    // Clearing bits 13-15 makes the flags later passed to radioColor carry zero
                    // for colors, since the caller's colors argument is not the one in use.
                    dirty &= ~0xe000;
                }
                if (sourceDefault != 0) {
                    currentSource = null;
                } else {
                    currentSource = interactionSource;
                }
            }
            restartComposer.G();
            if (androidx.compose.runtime.ComposerKt.L()) {
                androidx.compose.runtime.ComposerKt.U(408580840, dirty, -1,
                        "androidx.compose.material3.RadioButton (RadioButton.kt:80)");
            }
            // The target radius is IconSize / 2 = 6 while selected and 0 otherwise. A change of
            // selected therefore gives AnimatedValues.animateDp a new target, using the
            // FastSpatial motion value.
            State dotRadius = AnimatedValues.animateDp(selected ? Dp.of(IconSize / 2) : Dp.of(0),
                    MotionSchemes.value(MotionSchemeKeyTokens.FastSpatial, restartComposer, 6), null, null,
                    restartComposer, 0, 12);
            // The flags are remapped into three slots. Enabled's slot (bits 10-12) shifts right 9
            // to bits 1-3, selected's slot (1-3) shifts left 3 to bits 4-6, and colors' slot
            // (13-15) shifts right 6 to bits 7-9.
            State radioColor = currentColors.radioColor(enabled, selected, restartComposer,
                    dirty >> 6 & 0x380 | (dirty >> 9 & 0xe | dirty << 3 & 0x70));
            Modifier selectableModifier;
            // With a null onClick the chain gets no selectable modifier, no ripple and no
            // InteractiveComponentSize minimum, so the button is only drawn.
            if (onClick != null) {
                Modifier.Companion companion = Modifier.e0;
                int role = SemanticsRole.Companion.radioButton();
                // The ripple radius is half of stateLayerSize().
                selectableModifier = androidx.compose.foundation.selection.SelectableKt.a(companion, selected,
                        currentSource, Ripples.ripple(false, Dp.of(RadioButtonMetrics.INSTANCE.stateLayerSize() / 2),
                        0L, 4, null), enabled, SemanticsRole.box(role), onClick);
            } else {
                selectableModifier = Modifier.e0;
            }
            Modifier layoutModifier = androidx.compose.foundation.layout.SizeKt.m(
                    androidx.compose.foundation.layout.PaddingKt.n(androidx.compose.foundation.layout.SizeKt.B(
                    currentModifier.B0(onClick != null ? InteractiveComponentSize.minimumSize(Modifier.e0)
                    : Modifier.e0).B0(selectableModifier), Alignment.a.e(), false, 2, null), PaddingWidth),
                    RadioButtonMetrics.INSTANCE.iconSize());
            // The non-short-circuit | runs both checks even when the first is already true.
            boolean invalid = restartComposer.s(radioColor) | restartComposer.s(dotRadius);
            Object drawBlock = restartComposer.L();
            // A new draw block is made and passed to restartComposer.E only when a check above was
            // true or restartComposer.L() returned the value of Composer.a.a(). Otherwise the
            // earlier block is reused with its captured states.
            if (invalid || drawBlock == Composer.a.a()) {
                drawBlock = (Function1) scope -> drawRadioButton(radioColor, dotRadius, (DrawScope) scope);
                restartComposer.E(drawBlock);
            }
            Canvases.canvas(layoutModifier, (Function1) drawBlock, restartComposer, 0);
            if (androidx.compose.runtime.ComposerKt.L()) {
                androidx.compose.runtime.ComposerKt.T();
            }
        } else {
            restartComposer.n();
            currentSource = interactionSource;
        }
        // The copies below hold the resolved modifier, enabled flag, colors and source, not the
        // raw defaults, so a rerun receives the values this run used.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            boolean finalEnabled = enabled;
            RadioColors finalColors = currentColors;
            MutableInteractionSource finalSource = currentSource;
            scope.updateScope((nextComposer, nextChanged) -> RadioButtonWrapper(selected, onClick, finalModifier,
                    finalEnabled, finalColors, finalSource, changed, defaultFlags, (Composer) nextComposer,
                    (int) nextChanged));
        }
    }

    // Draws the outer ring, then the inner dot while its animated radius is positive.
    private static final Unit2 drawRadioButton(State radioColor, State dotRadius, DrawScope scope) {
        float strokeWidth = scope.c2(GapWidth);
        long color = ((ColorValue) radioColor.getValue()).unbox();
        float iconSize = RadioButtonMetrics.INSTANCE.iconSize();
        float two = 2;
        // ringRadius is scope.c2 of half the icon size, and the ring's radius is reduced by
        // halfStroke before drawing.
        float ringRadius = scope.c2(Dp.of(iconSize / two));
        float halfStroke = strokeWidth / two;
        DrawScope.g2(scope, color, ringRadius - halfStroke, 0L, 0.0F,
                new androidx.compose.ui.graphics.drawscope.Stroke(strokeWidth, 0.0F, 0, 0, null, 30, null), null, 0,
                108, null);
        // The dot is drawn only while the animated radius compares above zero, so once it has
        // animated to 0 just the ring is painted. Its radius is inset by the same halfStroke as
        // the ring.
        if (Dp.compare(((Dp) dotRadius.getValue()).unbox(), Dp.of(0)) > 0) {
            DrawScope.g2(scope, ((ColorValue) radioColor.getValue()).unbox(),
                    scope.c2(((Dp) dotRadius.getValue()).unbox()) - halfStroke, 0L, 0.0F, FillStyle.INSTANCE, null,
                    0, 108, null);
        }
        return Unit2.INSTANCE;
    }

    /**
     * Rerun entry used by the scope lambda: it calls RadioButton again with the captured arguments
     * and changed | 1 passed through ChangedFlags.update.
     */
    private static final Unit2 RadioButtonWrapper(boolean selected, Function0 onClick, Modifier modifier,
            boolean enabled, RadioColors colors, MutableInteractionSource interactionSource, int changed,
            int defaultFlags, Composer composer, int changedFlags) {
        RadioButton(selected, onClick, modifier, enabled, colors, interactionSource, composer,
                ChangedFlags.update(changed | 1), defaultFlags);
        return Unit2.INSTANCE;
    }
}
