/*
 * Shows a forward button by handing MediaButton an icon, modifier, tint colour, a localized
 * content description and a click action that calls callback.onForward(). flags and defaults carry
 * per-parameter state bits and omitted-parameter bits. These are folded into dirty, omitted values
 * are filled in, the click lambda is cached in the composer, and a restart lambda that calls
 * ForwardButton again is registered.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback;

import kotlin.jvm.functions.Function0;

public abstract class ForwardButtonKt {
    public static final void ForwardButton(ForwardCallback callback, Modifier modifier, long color, int icon, Composer composer, int flags, int defaults) {
        int dirty = flags;
        Intrinsics.h(callback, "callback");
        Composer restartedComposer = composer.A(1055826071);
        // callback owns bits 0xE of dirty; if the caller left them at 0, they become 4 or 2 from a
        // composer check, with bit 8 choosing which check runs.
        if((flags & 6) == 0) {
            dirty = (((flags & 8) == 0 ? restartedComposer.s(callback) : restartedComposer.N(callback)) ? 4 : 2) | flags;
        }

        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if(modifierDefault != 0) {
            dirty |= 0x30;
            currentModifier = modifier;
        }
        else if((flags & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= restartedComposer.s(modifier) ? 32 : 16;
        }
        else {
            currentModifier = modifier;
        }

        int colorDefault = defaults & 4;
        if(colorDefault != 0) {
            dirty |= 0x180;
        }
        else if((flags & 0x180) == 0) {
            dirty |= restartedComposer.y(color) ? 0x100 : 0x80;
        }

        if((flags & 0xC00) == 0) {
            dirty |= ((defaults & 8) == 0 && restartedComposer.x(icon)) ? 2048 : 1024;
        }

        // 0x493 selects bit 0 plus the lowest bit of each parameter slot. The first argument is
        // false only when the result is exactly 0x492, that is 2 | 0x10 | 0x80 | 0x400 with bit 0
        // clear.
        if(restartedComposer.f((dirty & 0x493) != 1170, dirty & 1)) {
            restartedComposer.O();
            if((flags & 1) != 0 && !restartedComposer.o()) {
                restartedComposer.n();
                if((defaults & 8) != 0) {
                    // Clears the icon slot, bits 0x1C00, when the icon was left to its default.
                    dirty &= 0xFFFFE3FF;
                }
            }
            else {
                if(modifierDefault != 0) {
                    currentModifier = Modifier.e0;
                }

                if(colorDefault != 0) {
                    color = DensityValue.Companion.defaultValue();
                }

                if((defaults & 8) != 0) {
                    icon = DrawableIds.media_ic_forward;
                    dirty &= 0xFFFFE3FF;
                }
            }

            restartedComposer.G();
            if(ComposerKt.L()) {
                ComposerKt.U(1055826071, dirty, -1, "au.com.obvelix.pubapps.mediaplayer.ui.component.ForwardButton (ForwardButton.kt:26)");
            }

            String contentDescription = StringResourceKt.stringResource(StringIds.media_forward, restartedComposer, 0);
            // A callback slot of 4, or bit 8 with a true N check, forces a new click lambda in
            // place of the cached one.
            boolean invalid = (dirty & 14) == 4 || (dirty & 8) != 0 && restartedComposer.N(callback);
            Object onClick = restartedComposer.L();
            if(invalid || onClick == Composer.a.a()) {
                onClick = (Function0) () -> ForwardButton$lambda$0(callback);
                restartedComposer.E(onClick);
            }

            // Remaps slots to MediaButton's argument order: icon 0xC00 >> 9 lands in 0x6, modifier
            // stays in 0x70, and colour 0x180 << 3 lands in 0xC00. The 20 is 4 | 16, marking the
            // null third and 0f fifth arguments as defaults.
            MediaButtonKt.MediaButton(icon, currentModifier, null, color, 0f, contentDescription, ((Function0) onClick), restartedComposer, dirty >> 9 & 0xE | dirty & 0x70 | (dirty << 3) & 0x1C00, 20);
            if(ComposerKt.L()) {
                ComposerKt.T();
            }
        }
        else {
            restartedComposer.n();
        }

        ScopeUpdateScope scope = restartedComposer.C();
        if(scope != null) {
            // currentModifier, color and icon are reassigned above, so the lambda needs
            // effectively final copies.
            Modifier finalModifier = currentModifier;
            long finalColor = color;
            int finalIcon = icon;
            scope.a((nextComposer, changedFlags) -> ForwardButton$lambda$1(callback, finalModifier, finalColor, finalIcon, flags, defaults, nextComposer, (int) changedFlags));
        }
    }

    private static final Unit2 ForwardButton$lambda$0(ForwardCallback $callback) {
        $callback.onForward();
        return Unit2.INSTANCE;
    }

    private static final Unit2 ForwardButton$lambda$1(ForwardCallback $callback, Modifier $modifier, long $tintColor, int $icon, int $$changed, int $$default, Composer composer, int changedFlags) {
        // The resent flags have bit 0 set, which leads the next run into the branch guarded by
        // flags & 1.
        ForwardButtonKt.ForwardButton($callback, $modifier, $tintColor, $icon, composer, ChangedFlags.update($$changed | 1), $$default);
        return Unit2.INSTANCE;
    }
}
