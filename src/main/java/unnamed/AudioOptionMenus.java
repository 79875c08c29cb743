/*
 * Builds an options dropdown for an audio episode in Jetpack Compose. OptionMenu turns each
 * non-null callback into an OptionMenuItem with a string-resource label and an icon, hands the
 * list to OptionDropdown.Dropdown, and passes MenuItemContent as the content lambda, which draws
 * MoreInfoButton with the resolved tint. Per-parameter change flags are packed into one int and
 * tested before the body runs. When a restart scope exists, renderOptionMenu is registered to call
 * OptionMenu again with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class AudioOptionMenus {
    public static final void OptionMenu(Modifier modifier, Function0 onMarkAsPlayed, Function0 onGoToPodcast, Function0 onEpisodeDetails, long tint, Composer composer, int changed, int defaults) {
        // dirty gives each parameter a two-bit slot: bits 1–2 for modifier, 4–5 for
        // onMarkAsPlayed, 7–8 for onGoToPodcast, 10–11 for onEpisodeDetails and 13–14 for tint;
        // the higher bit is set when the composer check returns true, the lower when it returns
        // false.
        int dirty = changed;
        Composer restartComposer = composer.A(1814611062);
        // Bit 0 of defaults marks modifier as not supplied, and bits 1–4 do the same for the three
        // callbacks and tint; a defaulted parameter gets both bits of its slot, e.g. 6 for
        // modifier.
        int modifierDefault = defaults & 1;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            currentModifier = modifier;
        } else if ((changed & 6) == 0) {
            currentModifier = modifier;
            dirty = (restartComposer.s(modifier) ? 4 : 2) | changed;
        } else {
            currentModifier = modifier;
        }
        int markAsPlayedDefault = defaults & 2;
        Function0 markAsPlayed;
        if (markAsPlayedDefault != 0) {
            dirty |= 0x30;
            markAsPlayed = onMarkAsPlayed;
        } else if ((changed & 0x30) == 0) {
            markAsPlayed = onMarkAsPlayed;
            dirty |= restartComposer.N(onMarkAsPlayed) ? 32 : 16;
        } else {
            markAsPlayed = onMarkAsPlayed;
        }
        int goToPodcastDefault = defaults & 4;
        Function0 goToPodcast;
        if (goToPodcastDefault != 0) {
            dirty |= 0x180;
            goToPodcast = onGoToPodcast;
        } else if ((changed & 0x180) == 0) {
            goToPodcast = onGoToPodcast;
            dirty |= restartComposer.N(onGoToPodcast) ? 256 : 128;
        } else {
            goToPodcast = onGoToPodcast;
        }
        int episodeDetailsDefault = defaults & 8;
        Function0 episodeDetails;
        if (episodeDetailsDefault != 0) {
            dirty |= 0xc00;
            episodeDetails = onEpisodeDetails;
        } else if ((changed & 0xc00) == 0) {
            episodeDetails = onEpisodeDetails;
            dirty |= restartComposer.N(onEpisodeDetails) ? 2048 : 1024;
        } else {
            episodeDetails = onEpisodeDetails;
        }
        // A defaulted tint (defaults bit 0x10) short-circuits the comparison and always takes the
        // lower flag 8192.
        if ((changed & 0x6000) == 0) {
            int tintFlag;
            if ((defaults & 0x10) == 0 && restartComposer.y(tint)) {
                tintFlag = 16384;
            } else {
                tintFlag = 8192;
            }
            dirty |= tintFlag;
        }
        // The mask 0x2493 keeps bit 0 and the low bit of each slot. If every parameter is flagged
        // with its low bit, dirty is 2|16|128|1024|8192 = 9362 and the test is false, so the
        // result of composer.f alone decides between the body and the n() call below.
        if (restartComposer.f((dirty & 0x2493) != 9362, dirty & 1)) {
            restartComposer.O();
            // When bit 0 of changed is set and o() is false, defaults are not substituted again;
            // only tint's flags are cleared if it was defaulted.
            if ((changed & 1) != 0 && !restartComposer.o()) {
                restartComposer.n();
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
            } else {
                // Otherwise each missing parameter gets its default: Modifier.e0, null for the
                // callbacks, and a tint read through gk0.a.a(...).g().
                if (modifierDefault != 0) {
                    currentModifier = Modifier.e0;
                }
                if (markAsPlayedDefault != 0) {
                    markAsPlayed = null;
                }
                if (goToPodcastDefault != 0) {
                    goToPodcast = null;
                }
                if (episodeDetailsDefault != 0) {
                    episodeDetails = null;
                }
                if ((defaults & 0x10) != 0) {
                    tint = gk0.a.a(restartComposer, 6).g();
                    // tint's slot is cleared because its value now comes from the default rather
                    // than from the caller.
                    dirty &= ~0xe000;
                }
            }
            restartComposer.G();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1814611062, dirty, -1, "au.com.obvelix.pubapps.audio.compose.OptionMenu (OptionMenu.kt:29)");
            }
            // Menu entries are only shown for callbacks that were supplied
            OptionMenuItem goToPodcastItem;
            // Each outcome passes its own key to t and closes with q, so the present and absent
            // paths never share a key.
            if (goToPodcast == null) {
                restartComposer.t(-1674910969);
                restartComposer.q();
                goToPodcastItem = null;
            } else {
                restartComposer.t(-1674910968);
                goToPodcastItem = new OptionMenuItem(l4e.a(StringRes2.go_to_podcast, restartComposer, 0), zua.a(z46.a.a()), goToPodcast);
                restartComposer.q();
            }
            OptionMenuItem episodeDetailsItem;
            if (episodeDetails == null) {
                restartComposer.t(-1674722520);
                restartComposer.q();
                episodeDetailsItem = null;
            } else {
                restartComposer.t(-1674722519);
                episodeDetailsItem = new OptionMenuItem(l4e.a(StringRes2.episode_details, restartComposer, 0), yo6.a(z46.b.a), episodeDetails);
                restartComposer.q();
            }
            OptionMenuItem markAsPlayedItem;
            if (markAsPlayed == null) {
                restartComposer.t(-1674535094);
                restartComposer.q();
                markAsPlayedItem = null;
            } else {
                restartComposer.t(-1674535093);
                markAsPlayedItem = new OptionMenuItem(l4e.a(StringRes2.mark_as_played, restartComposer, 0), i74.a(z46.a.a()), markAsPlayed);
                restartComposer.q();
            }
            // The array fixes entry order as go to podcast, episode details, mark as played, which
            // differs from the parameter order; null entries for missing callbacks are passed
            // along as well.
            List items = kotlin.collections.m.r(new OptionMenuItem[]{goToPodcastItem, episodeDetailsItem, markAsPlayedItem});
            // Copied into its own local because tint is reassigned above and the lambda needs an
            // effectively final value.
            long menuTint = tint;
            // dirty << 3 & 0x70 moves modifier's bits 1–2 into Dropdown's second slot, bits 4–5;
            // e.g. a changed modifier (4) becomes 32. 0x180 fills the third slot, which holds the
            // content lambda.
            OptionDropdown.Dropdown(items, currentModifier,
                    z72.d(1720124595, true,
                    (Function3<Function0, Composer, Integer, vhf>) (onClick, itemComposer, itemChanged) -> MenuItemContent(menuTint, onClick, itemComposer, itemChanged), restartComposer, 54),
                    restartComposer, dirty << 3 & 0x70 | 0x180, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.n();
        }
        // These copies hold the values after default substitution, so a restart reuses the
        // resolved callbacks and tint.
        Function0 finalMarkAsPlayed = markAsPlayed;
        Function0 finalGoToPodcast = goToPodcast;
        Function0 finalEpisodeDetails = episodeDetails;
        long finalTint = tint;
        // When C() yields null, no restart lambda is registered.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            // The lambda forwards the original changed and defaults, not dirty, so the flags are
            // recomputed on each run.
            scope.a((updatedComposer, updatedChanged) -> renderOptionMenu(finalModifier, finalMarkAsPlayed, finalGoToPodcast, finalEpisodeDetails, finalTint, changed, defaults, updatedComposer, (int) updatedChanged));
        }
    }

    /**
     * Called with each item's click callback and draws MoreInfoButton inside the r46.c call. Its
     * flags use bits 1–2 for clickCallback; (i & 19) != 18 is false only when bits 1 and 4 are set
     * and bit 0 is clear.
     */
    private static final vhf MenuItemContent(long j, Function0 clickCallback, Composer composer, int i) {
        ez6.h(clickCallback, "clickCallback");
        if ((i & 6) == 0) {
            i |= composer.N(clickCallback) ? 4 : 2;
        }
        if (composer.f((i & 19) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1720124595, i, -1, "au.com.obvelix.pubapps.audio.compose.OptionMenu.<anonymous> (OptionMenu.kt:58)");
            }
            // (i & 14) passes clickCallback's slot through, 1572864 (0x180000) fills the slot of
            // the lambda argument at index 6, and 62 sets defaults bits 1–5 for the five arguments
            // between the callback and the lambda.
            r46.c(clickCallback, null, false, null, null, null, z72.d(1085080277, true, (Function2<Composer, Integer, vhf>) (buttonComposer, buttonChanged) -> MoreInfoButton(j, buttonComposer, buttonChanged), composer, 54), composer, (i & 14) | 1572864, 62);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.n();
        }
        return vhf.a;
    }

    private static final vhf MoreInfoButton(long j, Composer composer, int i) {
        // Only bit 0 and the lowest slot bit are tested: with i = 2 the test is false.
        if (composer.f((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1085080277, i, -1, "au.com.obvelix.pubapps.audio.compose.OptionMenu.<anonymous>.<anonymous> (OptionMenu.kt:59)");
            }
            // Draws the icon from y39.a(z46.b.a) with the event_more_info label, Modifier.e0
            // passed through k0.q with the small full-player button dimension, and tint j.
            v46.d(y39.a(z46.b.a), l4e.a(StringRes2.event_more_info, composer, 0), androidx.compose.foundation.layout.k0.q(Modifier.e0, v2b.a(DimenRes.full_player_button_size_small, composer, 0)), j, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.n();
        }
        return vhf.a;
    }

    private static final vhf renderOptionMenu(Modifier modifier, Function0 onMarkAsPlayed, Function0 onGoToPodcast, Function0 onEpisodeDetails, long j, int i, int i2, Composer composer, int i3) {
        // Bit 0 is set on changed before hwb.a, the same bit OptionMenu passes to composer.f as
        // dirty & 1 and checks before its default handling.
        OptionMenu(modifier, onMarkAsPlayed, onGoToPodcast, onEpisodeDetails, j, composer, hwb.a(i | 1), i2);
        return vhf.a;
    }
}
