/*
 * Draws a horizontal divider in Compose. HorizontalDivider turns the changed and defaults bit
 * masks into a dirty mask, which decides whether the body can be skipped and which arguments fall
 * back to DividerDefaultValues. The body sizes the modifier with the thickness and passes a
 * remembered draw lambda to DrawCanvas.b. drawDivider strokes a single line from x 0 to the canvas
 * width, half a thickness down from the top. The restart scope calls updateHorizontalDivider to
 * run again with the last resolved arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class HorizontalDividerKt {
    public static final void HorizontalDivider(Modifier modifier, float thickness, long color, Composer composer, final int changed, final int defaults) {
        int dirty;
        long currentColor;
        Modifier currentModifier;
        float currentThickness;
        Modifier resolvedModifier;
        final float finalThickness;
        final long finalColor;
        final Modifier finalModifier;
        Composer restartComposer = composer.A(75144485);
        // Each parameter owns a 3-bit slot above bit 0: modifier uses 6, thickness 48, color 384.
        // If defaults bit 1 is set, the modifier slot is filled with 6 and never compared.
        // Otherwise, when the caller left the slot empty, s picks 4 or 2.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.s(modifier) ? 4 : 2);
            currentModifier = modifier;
        } else {
            currentModifier = modifier;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
            currentThickness = thickness;
        } else if ((changed & 48) == 0) {
            currentThickness = thickness;
            dirty |= restartComposer.w(currentThickness) ? 32 : 16;
        } else {
            currentThickness = thickness;
        }
        // Color is always compared when its slot is empty, but when defaults bit 4 is set it is
        // marked 128 whatever y returns.
        if ((changed & 384) == 0) {
            currentColor = color;
            dirty |= ((defaults & 4) == 0 && restartComposer.y(currentColor)) ? 256 : 128;
        } else {
            currentColor = color;
        }
        // 147 masks bit 0 and the bits 2, 16 and 128. The first argument to f is false only when
        // the result equals 146, meaning all three slots carry those bits and bit 0 is clear.
        if (!restartComposer.f((dirty & 147) != 146, dirty & 1)) {
            restartComposer.n();
            finalModifier = currentModifier;
            finalThickness = currentThickness;
            finalColor = currentColor;
        } else {
            restartComposer.O();
            if ((changed & 1) == 0 || restartComposer.o()) {
                if ((defaults & 1) != 0) {
                    resolvedModifier = Modifier.Companion;
                } else {
                    resolvedModifier = currentModifier;
                }
                if ((defaults & 2) != 0) {
                    currentThickness = DividerDefaultValues.a.b();
                }
                if ((defaults & 4) != 0) {
                    currentColor = DividerDefaultValues.a.a(restartComposer, 6);
                    // -897 is ~896. It clears the whole color slot, so a default color is compared
                    // again when deciding whether to rebuild the lambda.
                    dirty &= -897;
                }
            } else {
                restartComposer.n();
                resolvedModifier = currentModifier;
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            }
            restartComposer.G();
            if (ComposerKt.L()) {
                ComposerKt.U(75144485, dirty, -1, "androidx.compose.material3.HorizontalDivider (Divider.kt:53)");
            }
            boolean thicknessChanged = (dirty & 112) == 32;
            Modifier modifier5 = resolvedModifier;
            // (dirty & 896) ^ 384 exceeds 256 only when the color slot is 0, giving 384. Only then
            // is y consulted. For slot values 128, 256 or 384 the result is 256, 128 or 0, and
            // colorChanged is just slot == 256.
            boolean colorChanged = (((dirty & 896) ^ 384) > 256 && restartComposer.y(currentColor)) || (384 & dirty) == 256;
            Object remembered = restartComposer.L();
            // The draw lambda captures thickness and color. It is rebuilt and stored with E only
            // when one of them changed or L returned Composer.a.a(); otherwise the stored lambda
            // is reused.
            if ((thicknessChanged | colorChanged) || remembered == Composer.a.a()) {
                final float drawThickness = currentThickness;
                final long drawColor = currentColor;
                remembered = new Function1() {
                    @Override
                    public final Object invoke(Object obj) {
                        return HorizontalDividerKt.drawDivider(drawThickness, drawColor, (DrawScope) obj);
                    }
                };
                restartComposer.E(remembered);
            }
            DrawCanvas.b(SizeKt.i(SizeKt.h(modifier5, 0.0f, 1, null), currentThickness), (Function1) remembered, restartComposer, 0);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
            finalModifier = modifier5;
            finalThickness = currentThickness;
            finalColor = currentColor;
        }
        // Registered on both the skip path and the draw path, so a restart always uses the final
        // resolved arguments.
        ScopeUpdateScope updateScope = restartComposer.C();
        if (updateScope != null) {
            updateScope.a(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return HorizontalDividerKt.updateHorizontalDivider(finalModifier, finalThickness, finalColor, changed, defaults, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    private static final Unit2 drawDivider(float thickness, long color, DrawScope Canvas) {
        // The same converted thickness is used as the stroke width and, halved, as the y of both
        // ends. A converted value of 4 therefore gives y = 2, and the stroke spans 0 to 4.
        float strokeWidth = Canvas.c2(thickness);
        float startY = Canvas.c2(thickness);
        float divisor = 2;
        // Offsets pack x into the high 32 bits and y into the low 32 bits.
        long start = DimensionValue.e(((long) Float.floatToRawIntBits(0.0f) << 32) | (Float.floatToRawIntBits(startY / divisor) & 0xffffffffL));
        // Reads the float stored in the high 32 bits of Canvas.a() and uses it as the end x.
        float width = Float.intBitsToFloat((int) (Canvas.a() >> 32));
        float endY = Canvas.c2(thickness) / divisor;
        DrawScope.v0(Canvas, color, start, DimensionValue.e(((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(endY) & 0xffffffffL)), strokeWidth, 0, null, 0.0f, null, 0, 496, null);
        return Unit2.a;
    }

    private static final Unit2 updateHorizontalDivider(Modifier modifier, float thickness, long color, int changed, int defaults, Composer composer, int updateChanged) {
        // Setting bit 0 before ChangedFlags.a makes the first argument of the skip test true.
        HorizontalDivider(modifier, thickness, color, composer, ChangedFlags.a(changed | 1), defaults);
        return Unit2.a;
    }
}
