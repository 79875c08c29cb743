/*
 * Draws an episode footer made of a playback button, a time label and, when a click callback is
 * given, an option menu, inside two nested layout nodes. EpisodeFooter collects the current
 * playback time from timeCallback and keeps a remembered State whose value comes from
 * remainingTime. The label shows that remaining time, else the caller's timeLeft, else duration.
 * The id and entry callbacks are wrapped in remembered no-argument actions built on
 * invokeWithEntryId and invokeWithEntry. Both composables decide whether to run their body by
 * comparing the dirty bitmask with the pattern where every parameter slot holds its lower value,
 * and hand the scope a recompose lambda that calls them again with their original flags.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class EpisodeFooterKt {
    /**
     * Parameters after duration are optional: $default bit 0x10 stands for modifier, 0x20 for
     * timeLeft, 0x40 for onIdClick and 0x80 for onEntryClick, and a set bit makes the body use
     * Modifier.e0 or null instead of the passed value. The key 192957303 given to composer.A is
     * repeated in the trace call below, and the two must stay equal.
     */
    public static final void EpisodeFooter(PlaybackCallback playbackCallback, TimeCallback timeCallback, long duration,
            MediaEntry mediaEntry, Modifier modifier, Long timeLeft, Function1 onIdClick, Function1 onEntryClick,
            Composer composer, int $changed, int $default) {
        int dirty = $changed;
        Intrinsics.h(playbackCallback, "playbackCallback");
        Intrinsics.h(timeCallback, "timeCallback");
        Composer restarted = composer.A(192957303);
        // Each parameter owns a three-bit slot in dirty: playbackCallback 0x6 (2 or 4),
        // timeCallback 0x30 (16 or 32), duration 0x180, mediaEntry 0xc00, modifier 0x6000,
        // timeLeft 0x30000, onIdClick 0x180000 and onEntryClick 0xc00000. A slot the caller
        // already filled in $changed is kept; an empty slot gets the higher value when the
        // composer check on the argument returns true and the lower value otherwise.
        if (($changed & 6) == 0) {
            dirty = (restarted.N(playbackCallback) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= restarted.N(timeCallback) ? 32 : 16;
        }
        // Kept under a second name as the last fallback for displayTime; duration itself is
        // captured by the restart lambda at the end.
        long fallbackDuration = duration;
        if (($changed & 0x180) == 0) {
            dirty |= restarted.y(duration) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            // Bit 0x1000 of $changed chooses which of two composer checks is applied to
            // mediaEntry; the same bit is read again when the menu actions are remembered.
            dirty |= (($changed & 0x1000) == 0 ? restarted.s(mediaEntry) : restarted.N(mediaEntry)) ? 2048 : 1024;
        }
        int modifierDefault = $default & 0x10;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            // A defaulted slot gets both its bits, and only the lower one (0x2000) lies under the
            // mask tested before the body, so a defaulted modifier still matches its part of the
            // 4793490 pattern.
            dirty |= 0x6000;
            actualModifier = modifier;
        } else if (($changed & 0x6000) == 0) {
            actualModifier = modifier;
            dirty |= restarted.s(modifier) ? 16384 : 8192;
        } else {
            actualModifier = modifier;
        }
        int timeLeftDefault = $default & 0x20;
        Long actualTimeLeft;
        if (timeLeftDefault != 0) {
            dirty |= 0x30000;
            actualTimeLeft = timeLeft;
        } else if ((0x30000 & $changed) == 0) {
            actualTimeLeft = timeLeft;
            dirty |= restarted.s(timeLeft) ? 131072 : 65536;
        } else {
            actualTimeLeft = timeLeft;
        }
        int idClickDefault = $default & 0x40;
        Function1 actualIdClick;
        if (idClickDefault != 0) {
            dirty |= 0x180000;
            actualIdClick = onIdClick;
        } else {
            actualIdClick = onIdClick;
            if (($changed & 0x180000) == 0) {
                dirty |= restarted.N(onIdClick) ? 1048576 : 524288;
            }
        }
        int entryClickDefault = $default & 0x80;
        if (entryClickDefault != 0) {
            dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            dirty |= restarted.N(onEntryClick) ? 8388608 : 4194304;
        }
        Function1 actualEntryClick;
        // 4793490 is 0x492492: bit 0 clear and the lower value (2, 16, 128, ...) in each of the
        // eight slots, compared under mask 0x492493. A mediaEntry slot of 0x800 instead of 0x400,
        // for instance, makes the masked value differ and the comparison true. That result and
        // dirty bit 0 go to restarted.f, whose answer picks between laying out the footer and the
        // else branch at the bottom.
        if (restarted.f((dirty & 0x492493) != 4793490, dirty & 1)) {
            // Defaults are substituted only in this branch; the else branch keeps the arguments as
            // passed, and the restart lambda receives whichever values this method ended up with.
            if (modifierDefault != 0) {
                actualModifier = Modifier.e0;
            }
            if (timeLeftDefault != 0) {
                actualTimeLeft = null;
            }
            if (idClickDefault != 0) {
                actualIdClick = null;
            }
            actualEntryClick = entryClickDefault != 0 ? null : onEntryClick;
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(192957303, dirty, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeFooter (EpisodeFooter.kt:55)");
            }
            // The collected value, cast to EntryLoadingState, and the shown entry's id are the two
            // inputs that decide when the remembered remaining-time State is rebuilt.
            State timeState = FlowStates.collectAsState(timeCallback.getCurrentTime(), null, null, null, null,
                    restarted, 48, 14);
            EntryLoadingState timeValue = (EntryLoadingState) timeState.getValue();
            String entryId = mediaEntry != null ? mediaEntry.getId() : null;
            boolean invalid = restarted.s(timeValue) | restarted.s(entryId);
            Object remembered = restarted.L();
            // The State is recreated when either composer check on timeValue or entryId returns
            // true, or when the stored slot equals Composer.a.a(); otherwise the one from an
            // earlier pass is reused. If neither check returns true, a new mediaEntry object with
            // the same id keeps the earlier lambda and its captured entry.
            if (invalid || remembered == Composer.a.a()) {
                remembered = androidx.compose.runtime.g0.d(() -> remainingTime(timeState, mediaEntry));
                restarted.E(remembered);
            }
            State remainingState = (State) remembered;
            // " left" is appended only when a remaining time is known
            int showLeft = getStateLong(remainingState) == null && actualTimeLeft == null ? 0 : 1;
            Long stateRemaining = getStateLong(remainingState);
            // With no matching playback state, timeLeft null and duration 1800000, the label shows
            // the formatted 1800000 with no suffix; once remainingState yields 90000, that value
            // is shown and showLeft is 1.
            long displayTime = stateRemaining != null ? stateRemaining.longValue()
                    : actualTimeLeft != null ? actualTimeLeft.longValue() : fallbackDuration;
            // The outer node takes actualModifier through k0.h and uses rowPolicy; the nested node
            // opened below holds the button and the text, and the option menu joins the outer node
            // after the restarted.j() that ends the nested one.
            Modifier rowModifier = androidx.compose.foundation.layout.k0.h(actualModifier, 0.0F, 1, null);
            Arrangement arrangement = Arrangement.a;
            Arrangement.HorizontalOrVertical spacing = arrangement.e();
            Alignment.Companion alignment = Alignment.a;
            MeasurePolicy rowPolicy = androidx.compose.foundation.layout.h0.b(spacing, alignment.i(), restarted, 54);
            int keyHash = Long.hashCode(CompositionHelpers.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap localMap = restarted.g();
            Modifier materialized = androidx.compose.ui.f.e(restarted, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            // Each node is opened with l(), then Q(factory) when z() is true or h() otherwise, and
            // ended by a j(); the nested node's j() follows the text and the outer node's j()
            // follows the menu branch.
            if (restarted.B() == null) {
                CompositionHelpers.invalidApplier();
            }
            restarted.l();
            if (restarted.z()) {
                restarted.Q(factory);
            } else {
                restarted.h();
            }
            Composer updater = NodeUpdater.of(restarted);
            NodeUpdater.set(updater, rowPolicy, node.c());
            NodeUpdater.set(updater, localMap, node.e());
            Function2 setKeyHash = node.b();
            // keyHash is stored and applied through setKeyHash only when updater.z() is true or
            // the stored value differs, so an unchanged hash is not rewritten; the nested node
            // repeats this step with innerKeyHash.
            if (updater.z() || !Intrinsics.c(updater.L(), keyHash)) {
                updater.E(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            NodeUpdater.set(updater, materialized, node.d());
            RowScopeHolder rowScope = RowScopeHolder.INSTANCE;
            Alignment.Vertical innerAlignment = alignment.i();
            Modifier.Companion companion = Modifier.e0;
            MeasurePolicy innerPolicy = androidx.compose.foundation.layout.h0.b(arrangement.f(), innerAlignment,
                    restarted, 48);
            int innerKeyHash = Long.hashCode(CompositionHelpers.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap innerLocalMap = restarted.g();
            Modifier innerMaterialized = androidx.compose.ui.f.e(restarted, companion);
            Function0 innerFactory = node.a();
            if (restarted.B() == null) {
                CompositionHelpers.invalidApplier();
            }
            restarted.l();
            if (restarted.z()) {
                restarted.Q(innerFactory);
            } else {
                restarted.h();
            }
            Composer innerUpdater = NodeUpdater.of(restarted);
            NodeUpdater.set(innerUpdater, innerPolicy, node.c());
            NodeUpdater.set(innerUpdater, innerLocalMap, node.e());
            Function2 setInnerKeyHash = node.b();
            if (innerUpdater.z() || !Intrinsics.c(innerUpdater.L(), innerKeyHash)) {
                innerUpdater.E(innerKeyHash);
                innerUpdater.d(innerKeyHash, setInnerKeyHash);
            }
            NodeUpdater.set(innerUpdater, innerMaterialized, node.d());
            // The button is sized from the podcast_play_button_size dimension and given the string
            // "playback_button"; its two content lambdas come from the EpisodeFooterSingletons
            // instance.
            Modifier buttonModifier = androidx.compose.ui.platform.b0.a(androidx.compose.foundation.layout.k0.q(
                    companion, DimensionResources2.dimensionResource(DimensionResources.podcast_play_button_size,
                    restarted, 0)), "playback_button");
            EpisodeFooterSingletons singletons = EpisodeFooterSingletons.INSTANCE;
            Function2 primaryContent = singletons.getPrimaryContent();
            Function2 secondaryContent = singletons.getSecondaryContent();
            // The flags line up with PlaybackButton's own argument order: dirty & 0xe keeps
            // playbackCallback's slot because it is also the first argument there, and dirty &
            // 0x1c00 keeps mediaEntry's slot because it is the fourth argument there too, whose
            // slot starts at bit 10. Default mask 148 is bits 2, 4 and 7, matching the null, 0L
            // and null passed as third, fifth and eighth arguments.
            int buttonFlags = dirty & 0xe | 0x1b0000 | MediaEntry.$stable << 9;
            int entryFlags = dirty & 0x1c00;
            // Always true; it becomes the mediaEntry part of the entry-click rebuild test whenever
            // that test does not evaluate to false.
            boolean entryInvalid = true;
            PlaybackButtonKt.PlaybackButton(playbackCallback, buttonModifier, null, mediaEntry, 0L, primaryContent,
                    secondaryContent, null, restarted, buttonFlags | entryFlags, 148);
            // The two label branches open t() with different keys and share the q() that follows
            // them; another branch would need its own key and the same close.
            restarted.t(1671922810);
            StringBuilder builder = new StringBuilder();
            builder.append(MediaEntryUtils.formatDuration(displayTime,
                    (Context) restarted.c(AndroidCompositionLocals_androidKt.g())));
            if (showLeft != 0) {
                restarted.t(-181162551);
                builder.append(" ");
                builder.append(StringResources.stringResource(StringRes2.left, restarted, 0));
            } else {
                restarted.t(-185278142);
            }
            restarted.q();
            String text = builder.toString();
            restarted.q();
            NineTheme theme = NineTheme.INSTANCE;
            int themeChanged = NineTheme.BASE_SPACING;
            androidx.compose.ui.text.b0 textStyle = androidx.compose.ui.text.b0.c(
                    theme.getTypography(restarted, themeChanged).getCaption(),
                    theme.getColorScheme(restarted, themeChanged).getSecondary(), 0L, null, null, null, null, null,
                    0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214,
                    null);
            // The text is offset by the podcast_unit_small_spacing dimension and styled with
            // textStyle, built from the theme caption typography and secondary colour.
            AutoSizeTextKt.AutoSizeText(text,
                    androidx.compose.foundation.layout.c0.r(companion, DimensionResources2.dimensionResource(
                    DimensionResources.podcast_unit_small_spacing, restarted, 0), 0.0F, 0.0F, 0.0F, 14, null), 0L,
                    null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, restarted, 0, 0,
                    131068);
            restarted.j();
            // The option menu is composed only when at least one click callback is present; with
            // both null this branch only calls t() and q() under its own key.
            if (actualIdClick == null && actualEntryClick == null) {
                restarted.t(-1550440081);
                restarted.q();
            } else {
                restarted.t(-1545861691);
                Function0 idClickAction;
                if (actualIdClick == null) {
                    restarted.t(-1545813146);
                    restarted.q();
                    idClickAction = null;
                } else {
                    restarted.t(-1545813145);
                    // The action captures mediaEntry and actualIdClick, so it is rebuilt when the
                    // mediaEntry slot equals 2048 (its higher value), when bit 0x1000 is set and
                    // the composer check on mediaEntry returns true, when the check on
                    // actualIdClick returns true, or when the stored slot equals Composer.a.a().
                    boolean actionInvalid = (entryFlags == 2048 || (dirty & 0x1000) != 0 && restarted.N(mediaEntry))
                            | restarted.s(actualIdClick);
                    Object rememberedAction = restarted.L();
                    if (actionInvalid || rememberedAction == Composer.a.a()) {
                        Function1 idCallback = actualIdClick;
                        rememberedAction = (Function0) () -> invokeWithEntryId(mediaEntry, idCallback);
                        restarted.E(rememberedAction);
                    }
                    idClickAction = (Function0) rememberedAction;
                    restarted.q();
                }
                Function0 entryClickAction;
                if (actualEntryClick == null) {
                    restarted.t(-1545659572);
                    restarted.q();
                    entryClickAction = null;
                } else {
                    restarted.t(-1545659571);
                    // Same mediaEntry test as for the id action, written negated: it yields
                    // entryInvalid exactly when the id action's test would be true, and the check
                    // on actualEntryClick is then ORed in.
                    boolean actionInvalid = (entryFlags != 2048
                            && ((dirty & 0x1000) == 0 || !restarted.N(mediaEntry)) ? false : entryInvalid)
                            | restarted.s(actualEntryClick);
                    Object rememberedAction = restarted.L();
                    if (actionInvalid || rememberedAction == Composer.a.a()) {
                        Function1 entryCallback = actualEntryClick;
                        rememberedAction = (Function0) () -> invokeWithEntry(mediaEntry, entryCallback);
                        restarted.E(rememberedAction);
                    }
                    entryClickAction = (Function0) rememberedAction;
                    restarted.q();
                }
                // Either action may be null when only one callback was given. The menu takes a
                // modifier built from the podcast_unit_large_spacing dimension and the theme
                // secondary colour; default mask 8 marks its fourth argument, the null.
                long menuColor = theme.getColorScheme(restarted, themeChanged).getSecondary();
                OptionMenus.OptionMenu(androidx.compose.foundation.layout.z.c(companion,
                        DimensionResources2.dimensionResource(DimensionResources.podcast_unit_large_spacing, restarted,
                        0), 0.0F, 2, null), idClickAction, entryClickAction, null, menuColor, restarted, 0, 8);
                restarted.q();
            }
            restarted.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            // No defaults are applied here, so actualModifier, actualTimeLeft and actualIdClick
            // keep the passed values and actualEntryClick is set to onEntryClick for the restart
            // lambda.
            restarted.n();
            actualEntryClick = onEntryClick;
        }
        // The lambda calls EpisodeFooter again through recomposeEpisodeFooter with the original
        // $changed and $default, so the default bits are applied again on the next pass.
        ScopeUpdateScope scope = restarted.C();
        if (scope != null) {
            Modifier finalModifier = actualModifier;
            Long finalTimeLeft = actualTimeLeft;
            Function1 finalIdClick = actualIdClick;
            Function1 finalEntryClick = actualEntryClick;
            scope.a((nextComposer, changedFlags) -> recomposeEpisodeFooter(playbackCallback, timeCallback, duration,
                    mediaEntry, finalModifier, finalTimeLeft, finalIdClick, finalEntryClick, $changed, $default,
                    (Composer) nextComposer, (int) changedFlags));
        }
    }

    // Remaining milliseconds for the given entry, or null when the state belongs to another entry or nothing is left.
    private static final Long remainingTime(State state, MediaEntry mediaEntry) {
        EntryLoadingState value = (EntryLoadingState) state.getValue();
        if (value != null) {
            // An EntryLoadingState whose entry id differs from the shown entry's id is dropped, so
            // another episode's progress never reaches this label.
            if (!Intrinsics.c(value.getEntryId(), mediaEntry != null ? mediaEntry.getId() : null)) {
                value = null;
            }
            if (value != null) {
                // Remaining time is duration minus position: 300000 and 120000 give 180000. Once
                // position reaches duration the value is 0 or below and null is returned, letting
                // the label fall back to timeLeft or duration.
                Long remaining = kotlin.time.Duration.v(kotlin.time.b.t(((Number) value.getDuration()).longValue()
                        - ((Number) value.getPosition()).longValue(), DurationUnit.MILLISECONDS));
                if (remaining.longValue() > 0L) {
                    return remaining;
                }
            }
        }
        return null;
    }

    /**
     * Reads the Long held by remainingState; null means no remaining time is known for the shown
     * entry.
     */
    private static final Long getStateLong(State state) {
        return (Long) state.getValue();
    }

    /**
     * Passes only the entry id to the callback; a null entry or a null id makes the click do
     * nothing.
     */
    private static final Unit invokeWithEntryId(MediaEntry mediaEntry, Function1 callback) {
        if (mediaEntry != null) {
            String id = mediaEntry.getId();
            if (id != null) {
                callback.invoke(id);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes the whole entry to the callback and skips a null entry.
     */
    private static final Unit invokeWithEntry(MediaEntry mediaEntry, Function1 callback) {
        if (mediaEntry != null) {
            callback.invoke(mediaEntry);
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-enters EpisodeFooter with the saved arguments, ORing 1 into $changed before it goes
     * through RecomposeFlags.updateChangedFlags.
     */
    private static final Unit recomposeEpisodeFooter(PlaybackCallback playbackCallback, TimeCallback timeCallback,
            long duration, MediaEntry mediaEntry, Modifier modifier, Long timeLeft, Function1 onIdClick,
            Function1 onEntryClick, int $changed, int $default, Composer composer, int changedFlags) {
        EpisodeFooter(playbackCallback, timeCallback, duration, mediaEntry, modifier, timeLeft, onIdClick,
                onEntryClick, composer, RecomposeFlags.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Optional arguments follow $default: 4 for modifier, 8 for tint and 0x10 for background. A
     * defaulted tint becomes the theme onSecondary colour and a defaulted background the theme
     * secondary colour. dirty uses the same three-bit slots as EpisodeFooter, here for five
     * arguments.
     */
    private static final void PlaybackIcon(int iconRes, String contentDescription, Modifier modifier, long tint,
            long background, Composer composer, int $changed, int $default) {
        int dirty = $changed;
        Composer restarted = composer.A(1996950121);
        if (($changed & 6) == 0) {
            dirty = (restarted.x(iconRes) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= restarted.s(contentDescription) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            actualModifier = modifier;
        } else if (($changed & 0x180) == 0) {
            actualModifier = modifier;
            dirty |= restarted.s(modifier) ? 256 : 128;
        } else {
            actualModifier = modifier;
        }
        if (($changed & 0xc00) == 0) {
            int tintFlags;
            // A defaulted tint always gets the lower slot value 1024 with no composer check, and
            // background gets 8192 the same way on the next check.
            if (($default & 8) == 0 && restarted.y(tint)) {
                tintFlags = 2048;
            } else {
                tintFlags = 1024;
            }
            dirty |= tintFlags;
        }
        if (($changed & 0x6000) == 0) {
            dirty |= ($default & 0x10) == 0 && restarted.y(background) ? 16384 : 8192;
        }
        // 9362 is 0x2492, the lower value in each of the five slots with bit 0 clear, compared
        // under mask 0x2493 as in EpisodeFooter.
        if (restarted.f((dirty & 0x2493) != 9362, dirty & 1)) {
            restarted.O();
            // When bit 0 of $changed is set and restarted.o() is false, no defaults are filled:
            // the passed modifier, tint and background stay, and only the tint and background
            // slots are cleared.
            if (($changed & 1) != 0 && !restarted.o()) {
                restarted.n();
                if (($default & 8) != 0) {
                    dirty &= ~0x1c00;
                }
                dirty = ($default & 0x10) != 0 ? dirty & ~0xe000 : dirty;
            } else {
                // Otherwise Modifier.e0 and the NineTheme colours fill the defaulted arguments,
                // and the slots of filled colours are cleared in dirty.
                actualModifier = modifierDefault != 0 ? Modifier.e0 : actualModifier;
                if (($default & 8) != 0) {
                    tint = NineTheme.INSTANCE.getColorScheme(restarted, NineTheme.BASE_SPACING).getOnSecondary();
                    dirty &= ~0x1c00;
                }
                if (($default & 0x10) != 0) {
                    background = NineTheme.INSTANCE.getColorScheme(restarted, NineTheme.BASE_SPACING).getSecondary();
                    dirty &= ~0xe000;
                }
            }
            restarted.G();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1996950121, dirty, -1,
                        "au.com.obvelix.pubapps.audio.compose.PlaybackIcon (EpisodeFooter.kt:130)");
            }
            // boxModifier is built from background, Shapes.getButtonShape() and the
            // podcast_play_button_padding dimension; actualModifier goes to the image inside, not
            // to this node.
            Modifier boxModifier = androidx.compose.foundation.layout.c0.n(androidx.compose.foundation.b.a(
                    Modifier.e0, background, Shapes.getButtonShape()), DimensionResources2.dimensionResource(
                    DimensionResources.podcast_play_button_padding, restarted, 0));
            MeasurePolicy boxPolicy = androidx.compose.foundation.layout.i.i(Alignment.a.o(), false);
            int keyHash = Long.hashCode(CompositionHelpers.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap localMap = restarted.g();
            Modifier materialized = androidx.compose.ui.f.e(restarted, boxModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            if (restarted.B() == null) {
                CompositionHelpers.invalidApplier();
            }
            restarted.l();
            if (restarted.z()) {
                restarted.Q(factory);
            } else {
                restarted.h();
            }
            Composer updater = NodeUpdater.of(restarted);
            NodeUpdater.set(updater, boxPolicy, node.c());
            NodeUpdater.set(updater, localMap, node.e());
            Function2 setKeyHash = node.b();
            if (updater.z() || !Intrinsics.c(updater.L(), keyHash)) {
                updater.E(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            NodeUpdater.set(updater, materialized, node.d());
            androidx.compose.foundation.layout.n boxScope = androidx.compose.foundation.layout.n.a;
            // dirty & 0xe hands iconRes's slot to painterResource, and dirty & 0x3f0 hands the
            // contentDescription and modifier slots to Image, where they are also the second and
            // third arguments. Default mask 56 is bits 3 to 5, the null, null and 0.0F arguments.
            Images.Image(PainterResources.painterResource(iconRes, restarted, dirty & 0xe), contentDescription,
                    actualModifier, null, null, 0.0F,
                    androidx.compose.ui.graphics.h.Companion.b(androidx.compose.ui.graphics.h.b, tint, 0, 2, null),
                    restarted, dirty & 0x3f0, 56);
            restarted.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            restarted.n();
        }
        ScopeUpdateScope scope = restarted.C();
        if (scope != null) {
            Modifier finalModifier = actualModifier;
            long finalTint = tint;
            long finalBackground = background;
            scope.a((nextComposer, changedFlags) -> recomposePlaybackIcon(iconRes, contentDescription, finalModifier,
                    finalTint, finalBackground, $changed, $default, (Composer) nextComposer, (int) changedFlags));
        }
    }

    private static final Unit recomposePlaybackIcon(int iconRes, String contentDescription, Modifier modifier,
            long tint, long background, int $changed, int $default, Composer composer, int changedFlags) {
        PlaybackIcon(iconRes, contentDescription, modifier, tint, background, composer,
                RecomposeFlags.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Passes every argument unchanged to the private PlaybackIcon so code outside this class can
     * call it.
     */
    public static final void access$PlaybackIcon(int iconRes, String contentDescription, Modifier modifier, long tint,
            long background, Composer composer, int $changed, int $default) {
        PlaybackIcon(iconRes, contentDescription, modifier, tint, background, composer, $changed, $default);
    }
}
