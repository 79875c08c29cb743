/*
 * Draws a clickable icon from a drawable resource. MediaButton builds a change mask for its seven
 * arguments and swaps in defaults for those flagged in defaultFlags. It joins the caller's
 * modifier with an optional size modifier and passes the click action plus a remembered content
 * lambda to IconButtons.iconButton. That lambda calls MediaButtonContent, which loads the painter,
 * drops the tint when it is unspecified, and draws the image. The restart scope gets a lambda that
 * re-enters MediaButton through updateMediaButton with the caller's original changed and
 * defaultFlags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class MediaButtonKt {

    public static final void MediaButton(int drawableResourceId, Modifier modifier, Dimension padding, long iconTint, float iconSize, String iconContentDescription, Function0 onClick, Composer composer, int changed, int defaultFlags) {
        int $dirty;
        Modifier modifierToUpdate;
        Dimension paddingToUpdate;
        long tintToUpdate;
        float sizeToUpdate;
        String descriptionToUpdate;
        Function0<Unit2> function0;
        Composer $composer2 = composer.startRestartGroup(-107689518);
        // drawableResourceId has no default bit, so its slot (mask 6) is filled only from changed
        // or a comparison, and defaultFlags bit 1 is never checked.
        if ((changed & 6) == 0) {
            $dirty = (changed | ($composer2.changed(drawableResourceId) ? 4 : 2));
        } else {
            $dirty = changed;
        }
        if ((defaultFlags & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer2.changed(modifier) ? 32 : 16;
        }
        if ((defaultFlags & 4) != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer2.changed(padding) ? 256 : 128;
        }
        if ((defaultFlags & 8) != 0) {
            $dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            $dirty |= $composer2.changed(iconTint) ? 2048 : 1024;
        }
        if ((defaultFlags & 16) != 0) {
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer2.changed(iconSize) ? 16384 : 8192;
        }
        if ((defaultFlags & 32) != 0) {
            $dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            $dirty |= $composer2.changed(iconContentDescription) ? 131072 : 65536;
        }
        if ((defaultFlags & 64) != 0) {
            $dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            $dirty |= $composer2.changedInstance(onClick) ? 1048576 : 524288;
        }
        // Mask 599187 is bit 0 plus the low bit of all seven slots (2, 16, 128, 1024, 8192, 65536,
        // 524288), which sum to 599186. The body is skipped only when every slot's low bit is set
        // and bit 0 is clear.
        if ($composer2.shouldExecute((599187 & $dirty) != 599186, $dirty & 1)) {
            Modifier modifier2 = (defaultFlags & 2) != 0 ? Modifier.Companion : modifier;
            // The value passed as padding is used as the button size; when omitted it becomes null
            // and no size modifier is added.
            Dimension buttonSize = (defaultFlags & 4) != 0 ? null : padding;
            long buttonTint = (defaultFlags & 8) != 0 ? DensityValue.Companion.getUnspecified() : iconTint;
            float iconSizeDp = (defaultFlags & 16) != 0 ? Dimension.of(4) : iconSize;
            String buttonContentDescription = (defaultFlags & 32) != 0 ? "" : iconContentDescription;
            // The default click action is stored in the composer's remembered slot on first
            // composition, when rememberedValue returns the Empty sentinel. Later passes therefore
            // reuse one no-op instance instead of handing iconButton a new lambda each time.
            if ((defaultFlags & 64) != 0) {
                Object remembered = $composer2.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0) () -> emptyAction();
                    $composer2.updateRememberedValue(remembered);
                }
                function0 = (Function0) remembered;
            } else {
                function0 = onClick;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-107689518, $dirty, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.MediaButton (MediaButton.kt:27)");
            }
            Modifier sizeModifier;
            if (buttonSize != null) {
                sizeModifier = androidx.compose.foundation.layout.k0.q(Modifier.Companion, buttonSize.getValue());
                if (sizeModifier == null) {
                    sizeModifier = Modifier.Companion;
                }
            } else {
                sizeModifier = Modifier.Companion;
            }
            // The caller's modifier comes first, and the size modifier is appended after it.
            Modifier modifierToUse = modifier2.then(sizeModifier);
            Function2 content = (Function2) (composer2, changed2) -> MediaButtonContent(drawableResourceId, buttonTint, iconSizeDp, buttonContentDescription, (Composer) composer2, ((Integer) changed2).intValue());
            // ($dirty >> 18) & 14 shifts onClick's slot bits 19 and 20 down to bits 1 and 2, the
            // first argument's slot, so iconButton gets onClick's change state. 1572864 fills the
            // slot of the seventh argument, the content lambda. The value 60 sets default bits 4,
            // 8, 16 and 32, flagging the four placeholder arguments after the modifier by the same
            // convention defaultFlags follows here. Lambda key 128218224 matches the trace key in
            // MediaButtonContent.
            IconButtons.iconButton(function0, modifierToUse, false, null, null, null, ComposableLambdas.rememberComposableLambda(128218224, true, content, $composer2, 54), $composer2, (($dirty >> 18) & 14) | 1572864, 60);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // On this path the restart lambda gets the resolved defaults, and on the skip path the
            // untouched arguments. Since defaultFlags is passed back unchanged, flagged arguments
            // are resolved again on restart either way.
            modifierToUpdate = modifier2;
            paddingToUpdate = buttonSize;
            tintToUpdate = buttonTint;
            sizeToUpdate = iconSizeDp;
            descriptionToUpdate = buttonContentDescription;
        } else {
            $composer2.skipToGroupEnd();
            function0 = onClick;
            modifierToUpdate = modifier;
            paddingToUpdate = padding;
            tintToUpdate = iconTint;
            sizeToUpdate = iconSize;
            descriptionToUpdate = iconContentDescription;
        }
        ScopeUpdateScope composerScopeUpdate = $composer2.endRestartGroup();
        if (composerScopeUpdate != null) {
            composerScopeUpdate.updateScope((Function2) (composer2, changed2) -> updateMediaButton(drawableResourceId, modifierToUpdate, paddingToUpdate, tintToUpdate, sizeToUpdate, descriptionToUpdate, function0, changed, defaultFlags, (Composer) composer2, ((Integer) changed2).intValue()));
        }
    }

    private static final Unit2 emptyAction() {
        return Unit2.INSTANCE;
    }

    private static final Unit2 MediaButtonContent(int drawableResourceId, long tint, float size, String contentDescription, Composer composer, int changed) {
        // Bits 0 and 1 of changed equal 2 only when no change was reported and no run is forced,
        // and then drawing is skipped.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(128218224, changed, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.MediaButton.<anonymous> (MediaButton.kt:32)");
            }
            final Painter painter = PainterResources.painterResource(drawableResourceId, composer, 0);
            // Boxing lets areEqual compare the raw long with the unspecified value. Otherwise the
            // boxed tint is unboxed again and handed to h.a_2.b, whose result goes to image as
            // iconTint.
            DensityValue densityValue = DensityValue.box(tint);
            // An unspecified tint means no color filter
            DensityValue densityValue2 = DensityValue.areEqual(densityValue.unbox(), DensityValue.Companion.getUnspecified()) ? null : densityValue;
            androidx.compose.ui.graphics.h iconTint = densityValue2 != null ? androidx.compose.ui.graphics.h.a_2.b(androidx.compose.ui.graphics.h.b, densityValue2.unbox(), 0, 2, null) : null;
            Modifier iconModifier = androidx.compose.foundation.layout.c0.n(Modifier.Companion, size);
            ImageComposable.image(painter, contentDescription, iconModifier, null, null, 0.0f, iconTint, composer, 0, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

    private static final Unit2 updateMediaButton(int drawableResourceId, Modifier modifier, Dimension padding, long iconTint, float iconSize, String iconContentDescription, Function0 onClick, int changed, int defaultFlags, Composer composer, int changed2) {
        // ORing 1 into changed sets bit 0 before ChangedFlags.updateChangedFlags, which keeps the
        // skip test from matching if it reaches $dirty.
        MediaButton(drawableResourceId, modifier, padding, iconTint, iconSize, iconContentDescription, onClick, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultFlags);
        return Unit2.INSTANCE;
    }
}
