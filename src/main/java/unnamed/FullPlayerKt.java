/*
 * Builds the full-screen audio player in Jetpack Compose. fullPlayer places a themed box over a
 * background image of the entry's thumbnail, then stacks a column holding HeaderSection, the
 * square artwork, InfoSection and controlsSection. Callbacks enter through fullPlayer and are
 * passed down unchanged. Optional callbacks left at their defaults become null or no-op lambdas,
 * and a null rewind, forward, time or speed callback leaves its control out. Each composable packs
 * per-parameter change flags into three-bit slots, shifts the right slots down to its children,
 * and registers a restart lambda that calls it again with the same arguments.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.z;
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
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.TextStyle;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.callback.ForwardCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.RewindCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.SliderCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.SpeedCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.l;

/* compiled from: FullPlayer.kt */
public abstract class FullPlayerKt {
    /**
     * Entry point of the screen. Every parameter from modifier to onAction4 has one bit in
     * $default at 1 << its position, 0x10 for modifier up to 0x4000 for onAction4. A set bit marks
     * that parameter's slot as settled and makes the body use the default instead. Flags for the
     * first ten parameters go into dirty; the last five go into dirty1, which grows into dirty2
     * and dirty3.
     */
    public static final void fullPlayer(MediaEntry entry, PlaybackCallback playbackCallback,
            SliderCallback sliderCallback, Long totalDurationMillis, Modifier modifier, TimeCallback timeCallback,
            RewindCallback rewindCallback, ForwardCallback forwardCallback, SpeedCallback speedCallback, float speed,
            Function1 onSleepSelected, Function0 onAction1, Function0 onAction2, Function0 onAction3,
            Function0 onAction4, Composer $composer, int $changed, int $changed1, int $default) {
        // Parameter k owns bits 3k+1 to 3k+3. Its slot gets 2 << 3k when the comparison call
        // returns false and twice that when it returns true. For example, speed at position 9 gets
        // 268435456 or 536870912.
        int dirty = $changed;
        int dirty1 = $changed1;
        ez6.h(entry, "entry");
        ez6.h(playbackCallback, "playbackCallback");
        ez6.h(sliderCallback, "sliderCallback");
        // Every path through the method, skipped or not, reaches the C() call at the end, so the
        // restart lambda is registered either way.
        Composer restartGroup = $composer.A(-34174235);
        // A slot is filled only when the caller left it zero in $changed. For entry, the 8 bit of
        // $changed picks whether s or N is used as the comparison.
        if (($changed & 6) == 0) {
            dirty = ((($changed & 8) == 0 ? restartGroup.s(entry) : restartGroup.N(entry)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= restartGroup.N(playbackCallback) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= restartGroup.N(sliderCallback) ? 256 : 128;
        }
        // sameSlot3 and sameSlot4 hold the false-result values of slots 3 and 4 (1024 and 8192).
        // They are reused for onAction3 and onAction4, which sit in slots 3 and 4 of dirty2 and
        // dirty3.
        int sameSlot3 = 1024;
        if (($changed & 0xc00) == 0) {
            dirty |= restartGroup.s(totalDurationMillis) ? 2048 : 1024;
        }
        int modifierDefault = $default & 0x10;
        int sameSlot4 = 8192;
        Modifier currentModifier;
        // With the default bit set, the slot is forced to 6 (0x6000 is 6 << 12). The caller's
        // modifier is kept only until the body replaces it with Modifier.e0.
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            currentModifier = modifier;
        } else if (($changed & 0x6000) == 0) {
            currentModifier = modifier;
            dirty |= restartGroup.s(modifier) ? 16384 : 8192;
        } else {
            currentModifier = modifier;
        }
        // timeCallback, rewindCallback, forwardCallback and speedCallback follow the same pattern.
        // Their forced values 0x30000, 0x180000, 0xc00000 and 0x6000000 are 6 placed in slots 5 to
        // 8.
        int timeCallbackDefault = $default & 0x20;
        TimeCallback currentTimeCallback;
        if (timeCallbackDefault != 0) {
            dirty |= 0x30000;
            currentTimeCallback = timeCallback;
        } else {
            currentTimeCallback = timeCallback;
            if (($changed & 0x30000) == 0) {
                dirty |= restartGroup.N(timeCallback) ? 131072 : 65536;
            }
        }
        int rewindDefault = $default & 0x40;
        RewindCallback currentRewindCallback;
        if (rewindDefault != 0) {
            dirty |= 0x180000;
            currentRewindCallback = rewindCallback;
        } else {
            currentRewindCallback = rewindCallback;
            if (($changed & 0x180000) == 0) {
                dirty |= restartGroup.N(rewindCallback) ? 1048576 : 524288;
            }
        }
        int forwardDefault = $default & 0x80;
        ForwardCallback currentForwardCallback;
        if (forwardDefault != 0) {
            dirty |= 0xc00000;
            currentForwardCallback = forwardCallback;
        } else {
            currentForwardCallback = forwardCallback;
            if (($changed & 0xc00000) == 0) {
                dirty |= restartGroup.N(forwardCallback) ? 8388608 : 4194304;
            }
        }
        int speedCallbackDefault = $default & 0x100;
        SpeedCallback currentSpeedCallback;
        if (speedCallbackDefault != 0) {
            dirty |= 0x6000000;
            currentSpeedCallback = speedCallback;
        } else {
            currentSpeedCallback = speedCallback;
            if (($changed & 0x6000000) == 0) {
                dirty |= restartGroup.N(speedCallback) ? 67108864 : 33554432;
            }
        }
        // speed is compared with w rather than N or s. Its forced default value is 0x30000000,
        // which is 6 in slot 9, the last slot that fits in dirty.
        int speedDefault = $default & 0x200;
        if (speedDefault != 0) {
            dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            dirty |= restartGroup.w(speed) ? 536870912 : 268435456;
        }
        // Slot 10 would need bits 31 to 33, which do not fit in an int. So onSleepSelected
        // restarts at slot 0 of dirty1, and the following lambdas take slots 1 to 4.
        int onSleepSelectedDefault = $default & 0x400;
        if (onSleepSelectedDefault != 0) {
            dirty1 = $changed1 | 6;
        } else if (($changed1 & 6) == 0) {
            dirty1 = $changed1 | (restartGroup.N(onSleepSelected) ? 4 : 2);
        }
        int onAction1Default = $default & 0x800;
        if (onAction1Default != 0) {
            dirty1 |= 0x30;
        } else if (($changed1 & 0x30) == 0) {
            dirty1 |= restartGroup.N(onAction1) ? 32 : 16;
        }
        // dirty1 is copied into dirty2 and then dirty3 as each slot is added. dirty3 ends up
        // holding all five slots from onSleepSelected to onAction4, and it is what the skip test
        // and HeaderSection's flags read.
        int onAction2Default = $default & 0x1000;
        int dirty2;
        if (onAction2Default != 0) {
            dirty2 = dirty1 | 0x180;
        } else {
            dirty2 = ($changed1 & 0x180) == 0 ? dirty1 | (restartGroup.N(onAction2) ? 256 : 128) : dirty1;
        }
        int onAction3Default = $default & 0x2000;
        if (onAction3Default != 0) {
            dirty2 |= 0xc00;
        } else if (($changed1 & 0xc00) == 0) {
            dirty2 |= restartGroup.N(onAction3) ? 2048 : sameSlot3;
        }
        int onAction4Default = $default & 0x4000;
        int dirty3;
        if (onAction4Default != 0) {
            dirty3 = dirty2 | 0x6000;
        } else {
            dirty3 = ($changed1 & 0x6000) == 0 ? dirty2 | (restartGroup.N(onAction4) ? 16384 : sameSlot4) : dirty2;
        }
        Function1 currentOnSleepSelected;
        Function0 currentOnAction3;
        Function0 currentOnAction1;
        Function0 currentOnAction2;
        Function0 currentOnAction4;
        // The body runs unless every checked slot has its 2-bit set and bit 0 is clear. Example:
        // if all fifteen comparisons return false and bit 0 of $changed is clear, dirty &
        // 0x12492493 equals 306783378 and dirty3 & 0x2493 equals 9362, so both tests are false.
        // Slots forced to 6 by a default also carry that bit.
        if (restartGroup.f((dirty & 0x12492493) != 306783378 || (dirty3 & 0x2493) != 9362, dirty & 1)) {
            // Defaults are applied only inside this branch. When the body is not run, the raw
            // arguments are kept instead. Because $default travels with the restart, the defaults
            // are applied again whenever the body next runs.
            if (modifierDefault != 0) {
                currentModifier = Modifier.e0;
            }
            currentTimeCallback = timeCallbackDefault != 0 ? null : currentTimeCallback;
            currentRewindCallback = rewindDefault != 0 ? null : currentRewindCallback;
            currentForwardCallback = forwardDefault != 0 ? null : currentForwardCallback;
            if (speedCallbackDefault != 0) {
                currentSpeedCallback = null;
            }
            // speed defaults to 1.0F. controlsSection compares this value against each parsed
            // speed label to pick the selected entry.
            speed = speedDefault != 0 ? 1.0F : speed;
            // Each defaulted lambda is read with L(). Only when that value equals Composer.a.a()
            // is a new no-op lambda built and written with E; otherwise the object read back
            // becomes the current lambda. The five reads happen in this fixed order.
            if (onSleepSelectedDefault != 0) {
                Object remembered = restartGroup.L();
                if (remembered == Composer.a.a()) {
                    remembered = (Function1<Long, vhf>) sleepTime -> emptyOnSleepSelected(sleepTime);
                    restartGroup.E(remembered);
                }
                currentOnSleepSelected = (Function1) remembered;
            } else {
                currentOnSleepSelected = onSleepSelected;
            }
            if (onAction1Default != 0) {
                Object remembered = restartGroup.L();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0) () -> emptyOnAction1();
                    restartGroup.E(remembered);
                }
                currentOnAction1 = (Function0) remembered;
            } else {
                currentOnAction1 = onAction1;
            }
            if (onAction2Default != 0) {
                Object remembered = restartGroup.L();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0) () -> emptyOnAction2();
                    restartGroup.E(remembered);
                }
                currentOnAction2 = (Function0) remembered;
            } else {
                currentOnAction2 = onAction2;
            }
            if (onAction3Default != 0) {
                Object remembered = restartGroup.L();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0) () -> emptyOnAction3();
                    restartGroup.E(remembered);
                }
                currentOnAction3 = (Function0) remembered;
            } else {
                currentOnAction3 = onAction3;
            }
            if (onAction4Default != 0) {
                Object remembered = restartGroup.L();
                if (remembered == Composer.a.a()) {
                    remembered = (Function0) () -> emptyOnAction4();
                    restartGroup.E(remembered);
                }
                currentOnAction4 = (Function0) remembered;
            } else {
                currentOnAction4 = onAction4;
            }
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(-34174235, dirty, dirty3,
                        "au.com.obvelix.pubapps.audio.player.ui.FullPlayer (FullPlayer.kt:89)");
            }
            // The root box gets the caller's modifier through SizeKt.h, the theme background
            // colour through BackgroundKt.b, and the test tag full_player_root. Its children are
            // placed by alignment.o().
            Modifier filledModifier = SizeKt.h(currentModifier, 0.0F, 1, null);
            ThemeColors colors = ThemeColors.INSTANCE;
            Modifier rootModifier = TestTagKt.testTag(BackgroundKt.b(filledModifier,
                    colors.getColors(restartGroup, 6).getBackground(), null, 2, null), "full_player_root");
            Alignment.Companion alignment = Alignment.a;
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.o(), false);
            // Node setup gathers the key hash, the composition-local map and the materialized
            // modifier before l() and the factory-or-h() branch. The results are then written
            // through zkf.b. The same sequence repeats for every box, column and row in this file.
            int keyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap localMap = restartGroup.g();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartGroup, rootModifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(factory);
            } else {
                restartGroup.h();
            }
            Composer updater = zkf.a(restartGroup);
            zkf.b(updater, policy, node.c());
            zkf.b(updater, localMap, node.e());
            Function2 setKeyHash = node.b();
            // The stored value is compared with keyHash through ez6.c. An equal hash, with z()
            // false, skips both E and d.
            if (updater.z() || !ez6.c(updater.L(), keyHash)) {
                updater.E(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            zkf.b(updater, materialized, node.d());
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            String thumbnailUrl = entry.getThumbnailUrl();
            Modifier.Companion companion = Modifier.e0;
            // The background image is the box's first child, so the column that follows is drawn
            // over it. It fills via SizeKt.f and receives the same background colour as the root.
            BackgroundImageKt.BackgroundImage(thumbnailUrl, SizeKt.f(companion, 0.0F, 1, null),
                    colors.getColors(restartGroup, 6).getBackground(), 0.0F, null, 0.0F, restartGroup, 48, 56);
            // The column fills via SizeKt.f and gets full_screen_player_horizontal_padding through
            // PaddingKt.p. Its children are arranged by Arrangement.a.e() and aligned by
            // alignment.k().
            Modifier columnModifier = PaddingKt.p(SizeKt.f(companion, 0.0F, 1, null), 0.0F,
                    v2b.a(Dimens.full_screen_player_horizontal_padding, restartGroup, 0), 1, null);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.a.e(), alignment.k(), restartGroup,
                    6);
            int columnKeyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap columnLocalMap = restartGroup.g();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(restartGroup, columnModifier);
            Function0 columnFactory = node.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(columnFactory);
            } else {
                restartGroup.h();
            }
            Composer columnUpdater = zkf.a(restartGroup);
            zkf.b(columnUpdater, columnPolicy, node.c());
            zkf.b(columnUpdater, columnLocalMap, node.e());
            Function2 columnSetKeyHash = node.b();
            if (columnUpdater.z() || !ez6.c(columnUpdater.L(), columnKeyHash)) {
                columnUpdater.E(columnKeyHash);
                columnUpdater.d(columnKeyHash, columnSetKeyHash);
            }
            zkf.b(columnUpdater, columnMaterialized, node.d());
            y22 columnScope = y22.a;
            // onAction1 to onAction4 become onMinimise, onInbox, onRemix and onRemixHome. dirty3
            // >> 3 & 0x1ffe moves their slots 1 to 4 down to 0 to 3; for example, onAction1's
            // flags at 0x70 land at 0xe.
            HeaderSection(currentOnAction1, currentOnAction2, currentOnAction3, currentOnAction4, restartGroup,
                    dirty3 >> 3 & 0x1ffe);
            // The artwork reuses the thumbnail URL, is described by Strings.episode_image, and is
            // kept square by AspectRatioKt.b with ratio 1.0F. It is padded by the horizontal
            // padding and given the theme's artwork shape.
            fhd.b(entry.getThumbnailUrl(), l4e.a(Strings.episode_image, restartGroup, 0),
                    zv1.a(PaddingKt.n(AspectRatioKt.b(companion, 1.0F, false, 2, null),
                    v2b.a(Dimens.full_screen_player_horizontal_padding, restartGroup, 0)),
                    NineTheme.INSTANCE.getShapes(restartGroup, NineTheme.$stable).getArtworkShape()), null, null, null,
                    ContentScale.a.a(), 0.0F, null, 0, false, null, restartGroup, 1572864, 0, 4024);
            // InfoSection's flags are repacked slot by slot. entry stays at 0xe. sliderCallback
            // moves from 0x380 to 0x70 (>> 3). timeCallback moves from 0x70000 to 0x380 (>> 9).
            // totalDurationMillis stays at 0x1c00. MediaEntry.$stable is OR-ed in.
            InfoSection(entry, sliderCallback, currentTimeCallback, totalDurationMillis, restartGroup,
                    MediaEntry.$stable | dirty & 0xe | dirty >> 3 & 0x70 | dirty >> 9 & 0x380 | dirty & 0x1c00);
            // controlsSection takes its parameters in another order, so each slot moves
            // separately. speedCallback goes 0xe000000 >> 24 to 0xe; rewindCallback 0x380000 >> 15
            // to 0x70; playbackCallback 0x70 << 3 to 0x380; forwardCallback 0x1c00000 >> 12 to
            // 0x1c00. totalDurationMillis goes 0x1c00 << 3 to 0xe000, speed 0x70000000 >> 12 to
            // 0x70000, and dirty3's onSleepSelected 0xe << 18 to 0x380000.
            int shiftedLeft = dirty << 3;
            int shiftedRight = dirty >> 12;
            controlsSection(currentSpeedCallback, currentRewindCallback, playbackCallback, currentForwardCallback,
                    totalDurationMillis, speed, currentOnSleepSelected, restartGroup,
                    shiftedRight & 0x70000 | (dirty >> 24 & 0xe | dirty >> 15 & 0x70 | shiftedLeft & 0x380
                    | shiftedRight & 0x1c00 | shiftedLeft & 0xe000) | dirty3 << 18 & 0x380000);
            // These two j() calls balance the column and then the root box, innermost first.
            // Adding or removing a node above needs a matching change here.
            restartGroup.j();
            restartGroup.j();
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            // When the body is not run, the lambdas keep the caller's values. The restart lambda
            // therefore captures the arguments as given, not the no-op defaults.
            restartGroup.n();
            currentOnSleepSelected = onSleepSelected;
            currentOnAction3 = onAction3;
            currentOnAction2 = onAction2;
            currentOnAction4 = onAction4;
            currentOnAction1 = onAction1;
        }
        // If C() returns null, no restart lambda is registered. The final* copies are needed
        // because a Java lambda may capture only effectively final locals, and the current*
        // variables were reassigned above.
        ScopeUpdateScope scope = restartGroup.C();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            TimeCallback finalTimeCallback = currentTimeCallback;
            RewindCallback finalRewindCallback = currentRewindCallback;
            ForwardCallback finalForwardCallback = currentForwardCallback;
            SpeedCallback finalSpeedCallback = currentSpeedCallback;
            float finalSpeed = speed;
            Function1 finalOnSleepSelected = currentOnSleepSelected;
            Function0 finalOnAction1 = currentOnAction1;
            Function0 finalOnAction2 = currentOnAction2;
            Function0 finalOnAction3 = currentOnAction3;
            Function0 finalOnAction4 = currentOnAction4;
            // The restart passes the incoming $changed, $changed1 and $default rather than dirty.
            // So every comparison and every default substitution runs again on the next call.
            scope.updateScope((composer, changed) -> restartFullPlayer(entry, playbackCallback, sliderCallback,
                    totalDurationMillis, finalModifier, finalTimeCallback, finalRewindCallback, finalForwardCallback,
                    finalSpeedCallback, finalSpeed, finalOnSleepSelected, finalOnAction1, finalOnAction2,
                    finalOnAction3, finalOnAction4, $changed, $changed1, $default, composer, (int) changed));
        }
    }

    /**
     * These no-op lambdas stand in for onSleepSelected and onAction1 to onAction4 when their
     * $default bits are set. Each one only returns vhf.a; the sleep variant ignores the Long it
     * receives.
     */
    private static final vhf emptyOnSleepSelected(Long sleepTime) {
        return vhf.a;
    }

    private static final vhf emptyOnAction1() {
        return vhf.a;
    }

    private static final vhf emptyOnAction2() {
        return vhf.a;
    }

    private static final vhf emptyOnAction3() {
        return vhf.a;
    }

    private static final vhf emptyOnAction4() {
        return vhf.a;
    }

    /**
     * Calls fullPlayer again with the captured arguments and the new composer. Only the first flag
     * word gets bit 0 set before going through hwb.a; $changed1 goes through hwb.a as it came, and
     * $default is passed untouched.
     */
    private static final vhf restartFullPlayer(MediaEntry $entry, PlaybackCallback $playbackCallback,
            SliderCallback $sliderCallback, Long $totalDurationMillis, Modifier $modifier,
            TimeCallback $timeCallback, RewindCallback $rewindCallback, ForwardCallback $forwardCallback,
            SpeedCallback $speedCallback, float $speedIndicator, Function1 $onSleepSelected, Function0 $onAction1,
            Function0 $onAction2, Function0 $onAction3, Function0 $onAction4, int $changed, int $changed1,
            int $default, Composer $composer, int $force) {
        fullPlayer($entry, $playbackCallback, $sliderCallback, $totalDurationMillis, $modifier, $timeCallback,
                $rewindCallback, $forwardCallback, $speedCallback, $speedIndicator, $onSleepSelected, $onAction1,
                $onAction2, $onAction3, $onAction4, $composer, hwb.a($changed | 1), hwb.a($changed1), $default);
        return vhf.a;
    }

    /**
     * Builds the top bar as one row arranged by Arrangement.a.e() and vertically aligned by i().
     * It holds a minimise icon button, the Strings.now_playing title in the theme header style,
     * and HeaderActions for the remaining three callbacks.
     */
    private static final void HeaderSection(Function0 onMinimise, Function0 onInbox, Function0 onRemix,
            Function0 onRemixHome, Composer $composer, int $changed) {
        int dirty = $changed;
        Composer restartGroup = $composer.A(-1562760527);
        if (($changed & 6) == 0) {
            dirty = (restartGroup.N(onMinimise) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= restartGroup.N(onInbox) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= restartGroup.N(onRemix) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= restartGroup.N(onRemixHome) ? 2048 : 1024;
        }
        // This is a four-slot skip test. 0x493 picks bit 0 and each slot's 2-bit, and 1170 is 2 +
        // 16 + 128 + 1024, the value when all four comparisons return false and bit 0 is clear.
        if (restartGroup.f((dirty & 0x493) != 1170, dirty & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(-1562760527, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.HeaderSection (FullPlayer.kt:157)");
            }
            Modifier.Companion companion = Modifier.e0;
            Modifier modifier = PaddingKt.p(SizeKt.h(companion, 0.0F, 1, null),
                    v2b.a(Dimens.full_player_icon_padding, restartGroup, 0), 0.0F, 2, null);
            Alignment.Vertical vertical = Alignment.a.i();
            MeasurePolicy policy = RowKt.rowMeasurePolicy(Arrangement.a.e(), vertical, restartGroup, 54);
            int keyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap localMap = restartGroup.g();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartGroup, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(factory);
            } else {
                restartGroup.h();
            }
            Composer updater = zkf.a(restartGroup);
            zkf.b(updater, policy, node.c());
            zkf.b(updater, localMap, node.e());
            Function2 setKeyHash = node.b();
            if (updater.z() || !ez6.c(updater.L(), keyHash)) {
                updater.E(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            zkf.b(updater, materialized, node.d());
            sec rowScope = sec.a;
            // onMinimise's slot (dirty & 0xe) goes to position 0 of r46.c. The button carries the
            // test tag minimise_full_player, and its icon comes from
            // FullPlayerLambdas.getMinimiseIcon().
            r46.c(onMinimise, TestTagKt.testTag(companion, "minimise_full_player"), false, null, null, null,
                    FullPlayerLambdas.INSTANCE.getMinimiseIcon(), restartGroup, dirty & 0xe | 0x180030, 60);
            gte.o(l4e.a(Strings.now_playing, restartGroup, 0), null, 0L, null, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null,
                    TextStyle.c(NineTheme.INSTANCE.getTypography(restartGroup, NineTheme.$stable).getHeaderStyle(),
                    ThemeColors.INSTANCE.getColors(restartGroup, 6).getForeground(), 0L, null, null, null, null, null,
                    0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214,
                    null), restartGroup, 0, 0, 131070);
            // dirty & 0x1ff0 keeps slots 1 to 3 in place. This lines up with HeaderActions taking
            // null at position 0 and onInbox, onRemix and onRemixHome at positions 1 to 3.
            HeaderActionsKt.HeaderActions(null, onInbox, onRemix, onRemixHome, 0L, restartGroup, dirty & 0x1ff0, 17);
            restartGroup.j();
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            restartGroup.n();
        }
        ScopeUpdateScope scope = restartGroup.C();
        if (scope != null) {
            scope.updateScope((composer, changed) -> restartHeaderSection(onMinimise, onInbox, onRemix, onRemixHome,
                    $changed, composer, (int) changed));
        }
    }

    /**
     * Calls HeaderSection again with the new composer. The incoming flags get bit 0 set and pass
     * through hwb.a.
     */
    private static final vhf restartHeaderSection(Function0 $onMinimise, Function0 $onInbox, Function0 $onRemix,
            Function0 $onRemixHome, int $changed, Composer $composer, int $changed1) {
        HeaderSection($onMinimise, $onInbox, $onRemix, $onRemixHome, $composer, hwb.a($changed | 1));
        return vhf.a;
    }

    /**
     * Builds the title, the description, the seek slider and an optional time row. The slider
     * always appears; the whole time row, including the minutes-left label, depends on
     * timeCallback being non-null.
     */
    private static final void InfoSection(MediaEntry entry, SliderCallback sliderCallback, TimeCallback timeCallback,
            Long totalDurationMillis, Composer $composer, int $changed) {
        // shownTime is typed as Number so it can be set to null below. totalDurationMillis itself
        // stays untouched for the restart lambda.
        Number shownTime = totalDurationMillis;
        int dirty = $changed;
        Composer restartGroup = $composer.A(85191010);
        if (($changed & 6) == 0) {
            dirty = ((($changed & 8) == 0 ? restartGroup.s(entry) : restartGroup.N(entry)) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= restartGroup.N(sliderCallback) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= restartGroup.N(timeCallback) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= restartGroup.s(totalDurationMillis) ? 2048 : 1024;
        }
        // Same four-slot skip test as HeaderSection: 1170 is the value when all four comparisons
        // return false.
        if (restartGroup.f((dirty & 0x493) != 1170, dirty & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(85191010, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.InfoSection (FullPlayer.kt:196)");
            }
            Modifier.Companion companion = Modifier.e0;
            Modifier modifier = PaddingKt.p(SizeKt.h(companion, 0.0F, 1, null),
                    v2b.a(Dimens.full_screen_player_horizontal_padding, restartGroup, 0), 0.0F, 2, null);
            Arrangement.Vertical vertical = Arrangement.a.g();
            Alignment.Companion alignment = Alignment.a;
            MeasurePolicy policy = ColumnKt.columnMeasurePolicy(vertical, alignment.k(), restartGroup, 0);
            int keyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap localMap = restartGroup.g();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartGroup, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(factory);
            } else {
                restartGroup.h();
            }
            Composer updater = zkf.a(restartGroup);
            zkf.b(updater, policy, node.c());
            zkf.b(updater, localMap, node.e());
            Function2 setKeyHash = node.b();
            if (updater.z() || !ez6.c(updater.L(), keyHash)) {
                updater.E(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            zkf.b(updater, materialized, node.d());
            y22 columnScope = y22.a;
            // The title fills the width via SizeKt.h, while the description gets no modifier. Both
            // pass the same overflow value and the literal 1 in the same argument position of
            // gte.o.
            String title = entry.getTitle();
            NineTheme theme = NineTheme.INSTANCE;
            int themeStable = NineTheme.$stable;
            TextStyle titleBase = theme.getTypography(restartGroup, themeStable).getTitleStyle();
            ThemeColors colors = ThemeColors.INSTANCE;
            TextStyle titleStyle = TextStyle.c(titleBase, colors.getColors(restartGroup, 6).getForeground(), 0L, null,
                    null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0,
                    0, null, 16777214, null);
            // overflow.b() is read once here and again for the description, so both texts get the
            // same overflow setting.
            lue.a_2 overflow = lue.a;
            int overflowMode = overflow.b();
            gte.o(title, SizeKt.h(companion, 0.0F, 1, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                    overflowMode, false, 1, 0, null, titleStyle, restartGroup, 48, 24960, 110588);
            iod.a(SizeKt.i(companion, v2b.a(Dimens.podcast_unit_small_spacing, restartGroup, 0)), restartGroup, 0);
            String description = entry.getDescription();
            // A null description becomes an empty string, so the description text and the spacing
            // around it are still emitted.
            String descriptionText = description == null ? "" : description;
            TextStyle descriptionStyle = TextStyle.c(theme.getTypography(restartGroup, themeStable).getBodyStyle(),
                    colors.getColors(restartGroup, 6).getSecondaryForeground(), 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            gte.o(descriptionText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow.b(), false, 1, 0,
                    null, descriptionStyle, restartGroup, 0, 24960, 110590);
            // The gap above the slider is large_margin plus small_margin, added as raw values
            // before n84.h. For example, values of 16 and 8 would give n84.h(24).
            iod.a(SizeKt.i(companion, n84.h(v2b.a(Dimens.large_margin, restartGroup, 0)
                    + v2b.a(Dimens.small_margin, restartGroup, 0))), restartGroup, 0);
            Modifier sliderModifier = SizeKt.h(companion, 0.0F, 1, null);
            uhd sliderColors = did.a.s(colors.getColors(restartGroup, 6).getForeground(),
                    colors.getColors(restartGroup, 6).getActiveTrack(), 0L,
                    colors.getColors(restartGroup, 6).getInactiveTrack(), 0L, 0L, 0L, 0L, 0L, 0L, restartGroup, 0, 6,
                    1012);
            // dirty >> 3 & 0xe moves sliderCallback's slot from 0x70 to position 0 for
            // MediaSlider. The slider fills the width and takes its height from
            // full_player_slider_height.
            MediaSliderKt.MediaSlider(sliderCallback, sliderModifier, null, 0.0F,
                    v2b.a(Dimens.full_player_slider_height, restartGroup, 0), true, sliderColors, null, 0,
                    restartGroup, dirty >> 3 & 0xe | 0x30c30, 388);
            iod.a(SizeKt.i(companion, v2b.a(Dimens.small_margin, restartGroup, 0)), restartGroup, 0);
            // Each branch calls t with its own key and ends with q. With no timeCallback, neither
            // TimeText nor the minutes label is emitted.
            if (timeCallback == null) {
                restartGroup.t(1934931682);
                restartGroup.q();
            } else {
                restartGroup.t(1934931683);
                Modifier timeRowModifier = SizeKt.h(companion, 0.0F, 1, null);
                // The time row is a box aligned by alignment.e(). TimeText and the minutes label
                // are both its children, so both are placed by that alignment.
                MeasurePolicy timeRowPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.e(), false);
                int timeRowKeyHash = Long.hashCode(ta2.b(restartGroup, 0));
                CompositionLocalMap timeRowLocalMap = restartGroup.g();
                Modifier timeRowMaterialized = ComposedModifierKt.materializeModifier(restartGroup, timeRowModifier);
                Function0 timeRowFactory = node.a();
                if (restartGroup.B() == null) {
                    ta2.d();
                }
                restartGroup.l();
                if (restartGroup.z()) {
                    restartGroup.Q(timeRowFactory);
                } else {
                    restartGroup.h();
                }
                Composer timeRowUpdater = zkf.a(restartGroup);
                zkf.b(timeRowUpdater, timeRowPolicy, node.c());
                zkf.b(timeRowUpdater, timeRowLocalMap, node.e());
                Function2 timeRowSetKeyHash = node.b();
                if (timeRowUpdater.z() || !ez6.c(timeRowUpdater.L(), timeRowKeyHash)) {
                    timeRowUpdater.E(timeRowKeyHash);
                    timeRowUpdater.d(timeRowKeyHash, timeRowSetKeyHash);
                }
                zkf.b(timeRowUpdater, timeRowMaterialized, node.d());
                BoxScopeInstance boxScope = BoxScopeInstance.a;
                // TimeText reads timeCallback, uses the caption style in foreground colour, and
                // draws its content with FullPlayerLambdas.getTimeContent().
                TimeTextKt.TimeText(timeCallback, SizeKt.h(companion, 0.0F, 1, null), null, false,
                        TextStyle.c(theme.getTypography(restartGroup, themeStable).getCaptionStyle(),
                        colors.getColors(restartGroup, 6).getForeground(), 0L, null, null, null, null, null, 0L, null,
                        null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null),
                        FullPlayerLambdas.INSTANCE.getTimeContent(), restartGroup, 196656, 12);
                // the remaining time is only shown while it is positive
                if (totalDurationMillis == null || totalDurationMillis.longValue() <= 0L) {
                    shownTime = null;
                }
                // For example, a totalDurationMillis of 90000 keeps shownTime and shows the label.
                // 0, a negative value or null sets shownTime to null and hides it.
                if (shownTime == null) {
                    restartGroup.t(-1177962034);
                    restartGroup.q();
                } else {
                    restartGroup.t(-1177962033);
                    gte.o(toMinutesString(shownTime.longValue(), restartGroup, 0), null, 0L, null, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            TextStyle.c(theme.getTypography(restartGroup, themeStable).getCaptionStyle(),
                            colors.getColors(restartGroup, 6).getForeground(), 0L, null, null, null, null, null, 0L,
                            null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214,
                            null), restartGroup, 0, 0, 131070);
                    vhf unit = vhf.a;
                    restartGroup.q();
                }
                // j() balances the time box. The q() after it closes the timeCallback branch
                // opened with t.
                restartGroup.j();
                vhf unit = vhf.a;
                restartGroup.q();
            }
            // This j() balances the info column opened at the top of the body.
            restartGroup.j();
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            restartGroup.n();
        }
        ScopeUpdateScope scope = restartGroup.C();
        if (scope != null) {
            scope.updateScope((composer, changed) -> restartInfoSection(entry, sliderCallback, timeCallback,
                    totalDurationMillis, $changed, composer, (int) changed));
        }
    }

    /**
     * Calls InfoSection again with the new composer, adding bit 0 to the incoming flags through
     * hwb.a.
     */
    private static final vhf restartInfoSection(MediaEntry $entry, SliderCallback $sliderCallback,
            TimeCallback $timeCallback, Long $totalDurationMillis, int $changed, Composer $composer, int $changed1) {
        InfoSection($entry, $sliderCallback, $timeCallback, $totalDurationMillis, $composer, hwb.a($changed | 1));
        return vhf.a;
    }

    /**
     * Builds the sleep-timer picker as a selectableDropdown over SleepTimeOptions entries. Its
     * current label comes from forTime(totalDurationMillis), and its anchor is the sleep icon
     * button. A picked option string goes through onSleepTimeSelected.
     */
    private static final void SleepButton(Long totalDurationMillis, Function1 onSleepSelected, Composer $composer,
            int $changed) {
        Composer restartGroup = $composer.A(1975531465);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = (restartGroup.s(totalDurationMillis) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= restartGroup.N(onSleepSelected) ? 32 : 16;
        }
        // This is a two-slot skip test. 0x13 covers bit 0 and the 2-bits of slots 0 and 1, and 18
        // is 2 + 16.
        if (restartGroup.f((dirty & 0x13) != 18, dirty & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(1975531465, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.SleepButton (FullPlayer.kt:384)");
            }
            // The Context is read through restartGroup.c and captured by the selection lambda,
            // because SleepTimeOptions.parseTime needs it.
            Context ctx = (Context) restartGroup.c(AndroidCompositionLocals_androidKt.g());
            SleepTimeOptions.Companion sleepTimeOptions = SleepTimeOptions.Companion;
            List sleepOptions = sleepTimeOptions.getOptions(restartGroup, 6);
            // The selection lambda is rebuilt when onSleepSelected's slot holds 4 (32 at 0x70),
            // when N(ctx) returns true, or when nothing is stored yet. Using | instead of || means
            // N(ctx) runs on every pass.
            boolean invalid = (dirty & 0x70) == 32 | restartGroup.N(ctx);
            Object remembered = restartGroup.L();
            if (invalid || remembered == Composer.a.a()) {
                remembered = (Function1<String, vhf>) time -> onSleepTimeSelected(onSleepSelected, ctx, time);
                restartGroup.E(remembered);
            }
            // The dropdown label is the string resource from
            // SleepTimeOptions.forTime(totalDurationMillis). The anchor wraps sleepButtonAnchor in
            // z72.d and receives the dropdown's clickCallback.
            DropdownKt.selectableDropdown(sleepOptions, (Function1) remembered, null,
                    l4e.a(sleepTimeOptions.forTime(totalDurationMillis).getLabelRes(), restartGroup, 0),
                    z72.d(-1811698285, true,
                    (Function3<Function0, Composer, Integer, vhf>) (clickCallback, composer, changed) ->
                            sleepButtonAnchor(totalDurationMillis, clickCallback, composer, (int) changed),
                    restartGroup, 54),
                    restartGroup, 24576, 4);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            restartGroup.n();
        }
        ScopeUpdateScope scope = restartGroup.C();
        if (scope != null) {
            scope.updateScope((composer, changed) -> restartSleepButton(totalDurationMillis, onSleepSelected,
                    $changed, composer, (int) changed));
        }
    }

    /**
     * Converts the chosen option string with SleepTimeOptions.parseTime using the captured
     * Context, and passes the result to onSleepSelected. The string goes through ez6.h first.
     */
    private static final vhf onSleepTimeSelected(Function1 onSleepSelected, Context ctx, String time) {
        ez6.h(time, "time");
        onSleepSelected.invoke(SleepTimeOptions.Companion.parseTime(time, ctx));
        return vhf.a;
    }

    /**
     * The anchor is an icon button that calls clickCallback. It is padded with
     * compose_icon_buttons_default_spacing through z.c and shows sleepIcon. $changed & 0xe carries
     * clickCallback's slot to r46.c's position 0.
     */
    private static final vhf sleepButtonAnchor(Long totalDurationMillis, Function0 clickCallback, Composer $composer,
            int $changed) {
        ez6.h(clickCallback, "clickCallback");
        if (($changed & 6) == 0) {
            $changed = ($composer.N(clickCallback) ? 4 : 2) | $changed;
        }
        // The skip test checks slots 0 and 1 against 18. Only slot 0 is filled here; slot 1 comes
        // as the caller passed it.
        if ($composer.f(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(-1811698285, $changed, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.SleepButton.<anonymous> (FullPlayer.kt:393)");
            }
            r46.c(clickCallback,
                    z.c(Modifier.e0, v2b.a(Dimens.compose_icon_buttons_default_spacing, $composer, 0), 0.0F, 2, null),
                    false, null, null, null,
                    z72.d(-838541775, true,
                    (Function2<Composer, Integer, vhf>) (composer, changed) ->
                            sleepIcon(totalDurationMillis, composer, (int) changed),
                    $composer, 54),
                    $composer, $changed & 0xe | 0x180000, 60);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            $composer.n();
        }
        return vhf.a;
    }

    /**
     * ic_sleep_timer is shown only when totalDurationMillis is exactly 0. For example, null gives
     * ic_sleep_active, 0 gives ic_sleep_timer, and 300000 or any negative value gives
     * ic_sleep_active. The icon's description string is empty.
     */
    private static final vhf sleepIcon(Long totalDurationMillis, Composer $composer, int $changed) {
        if ($composer.f(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(-838541775, $changed, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.SleepButton.<anonymous>.<anonymous> (FullPlayer.kt:397)");
            }
            v46.e(cda.c(totalDurationMillis == null || totalDurationMillis.longValue() != 0L
                    ? Drawables.ic_sleep_active : Drawables.ic_sleep_timer, $composer, 0), "", null,
                    ThemeColors.INSTANCE.getColors($composer, 6).getForeground(), $composer, 48, 4);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            $composer.n();
        }
        return vhf.a;
    }

    /**
     * Calls SleepButton again with the new composer, adding bit 0 to the incoming flags through
     * hwb.a.
     */
    private static final vhf restartSleepButton(Long $totalDurationMillis, Function1 $onSleepSelected, int $changed,
            Composer $composer, int $changed1) {
        SleepButton($totalDurationMillis, $onSleepSelected, $composer, hwb.a($changed | 1));
        return vhf.a;
    }

    /**
     * Passes the label through l.R0 with "x" and parses what remains with Float.parseFloat.
     * Float.parseFloat throws NumberFormatException if that text is not a number.
     */
    private static final float parseSpeed(String speed) {
        return Float.parseFloat(l.R0(speed, "x"));
    }

    /**
     * Builds the six speed labels from string resources in a fixed order. controlsSection calls
     * this twice per pass: once for the dropdown items and once to find the selected label.
     */
    private static final List getSpeedList(Composer $composer, int $changed) {
        if (ComposerKt.L()) {
            ComposerKt.traceEventStart(105669732, $changed, -1,
                    "au.com.obvelix.pubapps.audio.player.ui.getSpeedList (FullPlayer.kt:371)");
        }
        List speeds = kotlin.collections.m.p(new String[]{l4e.a(Strings.speed_0_8x, $composer, 0),
                l4e.a(Strings.speed_1x, $composer, 0), l4e.a(Strings.speed_1_5x, $composer, 0),
                l4e.a(Strings.speed_2x, $composer, 0), l4e.a(Strings.speed_2_5x, $composer, 0),
                l4e.a(Strings.speed_3x, $composer, 0)});
        if (ComposerKt.L()) {
            ComposerKt.T();
        }
        return speeds;
    }

    /**
     * Rounds up to whole minutes before dsb.e(…, 0). For example, 90000 ms gives 1.5, ceil 2, and
     * minutes_left with 2. Both 60000 and 30000 give a ceiling of 1 and take one_minute_left.
     * InfoSection calls this only with positive values, so the ceiling is at least 1.
     */
    private static final String toMinutesString(long millis, Composer $composer, int $changed) {
        if (ComposerKt.L()) {
            ComposerKt.traceEventStart(845636893, $changed, -1,
                    "au.com.obvelix.pubapps.audio.player.ui.toMinutesString (FullPlayer.kt:274)");
        }
        int minutes = dsb.e((int) Math.ceil(millis / 60000.0), 0);
        String text;
        // Each wording branch calls t with its own key and ends with q. Adding a branch needs its
        // own key and its own q.
        if (minutes <= 1) {
            $composer.t(-1909347283);
            text = l4e.a(Strings.one_minute_left, $composer, 0);
            $composer.q();
        } else {
            $composer.t(-1909285438);
            text = l4e.b(Strings.minutes_left, new Object[]{minutes}, $composer, 0);
            $composer.q();
        }
        if (ComposerKt.L()) {
            ComposerKt.T();
        }
        return text;
    }

    /**
     * Builds the bottom controls as one outer row padded with
     * full_screen_player_horizontal_padding and large_margin. It holds a speed box, an inner row
     * with rewind, playback and forward buttons, and a sleep box. Floats are compared with w; the
     * other parameters use N or s.
     */
    private static final void controlsSection(SpeedCallback speedCallback, RewindCallback rewindCallback,
            PlaybackCallback playbackCallback, ForwardCallback forwardCallback, Long totalDurationMillis,
            float speedIndicator, Function1 onSleepSelected, Composer $composer, int $changed) {
        int dirty = $changed;
        Composer restartGroup = $composer.A(1799359829);
        if (($changed & 6) == 0) {
            dirty = (restartGroup.N(speedCallback) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= restartGroup.N(rewindCallback) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= restartGroup.N(playbackCallback) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= restartGroup.N(forwardCallback) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            dirty |= restartGroup.s(totalDurationMillis) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            dirty |= restartGroup.w(speedIndicator) ? 131072 : 65536;
        }
        if ((0x180000 & $changed) == 0) {
            dirty |= restartGroup.N(onSleepSelected) ? 1048576 : 524288;
        }
        // This is a seven-slot skip test. 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288,
        // the sum when every comparison returns false. 0x92493 picks bit 0 and those seven 2-bits.
        if (restartGroup.f((0x92493 & dirty) != 599186, dirty & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(1799359829, dirty, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.ControlsSection (FullPlayer.kt:292)");
            }
            Alignment.Companion alignment = Alignment.a;
            Alignment.Vertical vertical = alignment.i();
            Modifier.Companion companion = Modifier.e0;
            Modifier modifier = PaddingKt.r(PaddingKt.p(SizeKt.h(companion, 0.0F, 1, null),
                    v2b.a(Dimens.full_screen_player_horizontal_padding, restartGroup, 0), 0.0F, 2, null),
                    0.0F, 0.0F, 0.0F, v2b.a(Dimens.large_margin, restartGroup, 0), 7, null);
            MeasurePolicy policy = RowKt.rowMeasurePolicy(Arrangement.a.f(), vertical, restartGroup, 48);
            int keyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap localMap = restartGroup.g();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartGroup, modifier);
            ComposeUiNode.Companion node = ComposeUiNode.i0;
            Function0 factory = node.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(factory);
            } else {
                restartGroup.h();
            }
            Composer updater = zkf.a(restartGroup);
            zkf.b(updater, policy, node.c());
            zkf.b(updater, localMap, node.e());
            Function2 setKeyHash = node.b();
            if (updater.z() || !ez6.c(updater.L(), keyHash)) {
                updater.E(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            zkf.b(updater, materialized, node.d());
            sec rowScope = sec.a;
            // The speed box and the sleep box both get RowScope.d(…, 1.0F, …) on the outer row
            // scope, so they are set up alike on either side of the inner row. The speed box is
            // aligned by h(), the sleep box by f().
            Modifier speedBoxModifier = RowScope.d(rowScope, companion, 1.0F, false, 2, null);
            MeasurePolicy speedBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.h(), false);
            int speedBoxKeyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap speedBoxLocalMap = restartGroup.g();
            Modifier speedBoxMaterialized = ComposedModifierKt.materializeModifier(restartGroup, speedBoxModifier);
            Function0 speedBoxFactory = node.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(speedBoxFactory);
            } else {
                restartGroup.h();
            }
            Composer speedBoxUpdater = zkf.a(restartGroup);
            zkf.b(speedBoxUpdater, speedBoxPolicy, node.c());
            zkf.b(speedBoxUpdater, speedBoxLocalMap, node.e());
            Function2 speedBoxSetKeyHash = node.b();
            if (speedBoxUpdater.z() || !ez6.c(speedBoxUpdater.L(), speedBoxKeyHash)) {
                speedBoxUpdater.E(speedBoxKeyHash);
                speedBoxUpdater.d(speedBoxKeyHash, speedBoxSetKeyHash);
            }
            zkf.b(speedBoxUpdater, speedBoxMaterialized, node.d());
            BoxScopeInstance speedBoxScope = BoxScopeInstance.a;
            // With a null speedCallback the speed box is still emitted but stays empty, so the
            // outer row keeps its three children.
            if (speedCallback != null) {
                restartGroup.t(60267188);
                List speeds = getSpeedList(restartGroup, 0);
                // The speed-selection lambda is rebuilt only when N(speedCallback) returns true or
                // nothing is stored yet.
                boolean invalid = restartGroup.N(speedCallback);
                Object remembered = restartGroup.L();
                if (invalid || remembered == Composer.a.a()) {
                    remembered = (Function1<String, vhf>) speed -> selectSpeed(speedCallback, speed);
                    restartGroup.E(remembered);
                }
                Function1 onSpeedSelected = (Function1) remembered;
                // picks the list entry matching the current playback speed, or null
                Iterator iterator = getSpeedList(restartGroup, 0).iterator();
                Object selectedSpeed;
                // The loop stops at the first label whose parseSpeed result equals speedIndicator
                // exactly. A speed such as 1.25F, which no label parses to, leaves selectedSpeed
                // null.
                do {
                    if (!iterator.hasNext()) {
                        selectedSpeed = null;
                        break;
                    }
                    selectedSpeed = iterator.next();
                } while (parseSpeed((String) selectedSpeed) != speedIndicator);
                // The dropdown lists speeds with selectedSpeed as its current value. Its anchor is
                // speedButtonContent wrapped in z72.d, which receives the dropdown's click
                // callback.
                DropdownKt.selectableDropdown(speeds, onSpeedSelected, null, (String) selectedSpeed,
                        z72.d(1915658254, true,
                        (Function3<Function0, Composer, Integer, vhf>) (clickCallback, composer, changed) ->
                                speedButtonContent(speedCallback, clickCallback, composer, (int) changed),
                        restartGroup, 54), restartGroup, 24576, 4);
                vhf unit = vhf.a;
                restartGroup.q();
            } else {
                restartGroup.t(60267187);
                restartGroup.q();
            }
            // This j() closes the speed box before the inner controls row is set up.
            restartGroup.j();
            Alignment.Companion controlsAlignment = Alignment.a;
            Alignment.Vertical controlsVertical = controlsAlignment.i();
            Arrangement.HorizontalOrVertical controlsArrangement = Arrangement.a.c();
            Modifier.Companion controlsCompanion = Modifier.e0;
            MeasurePolicy controlsPolicy = RowKt.rowMeasurePolicy(controlsArrangement, controlsVertical, restartGroup,
                    54);
            int controlsKeyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap controlsLocalMap = restartGroup.g();
            Modifier controlsMaterialized = ComposedModifierKt.materializeModifier(restartGroup, controlsCompanion);
            ComposeUiNode.Companion controlsNode = ComposeUiNode.i0;
            Function0 controlsFactory = controlsNode.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(controlsFactory);
            } else {
                restartGroup.h();
            }
            Composer controlsUpdater = zkf.a(restartGroup);
            zkf.b(controlsUpdater, controlsPolicy, controlsNode.c());
            zkf.b(controlsUpdater, controlsLocalMap, controlsNode.e());
            Function2 controlsSetKeyHash = controlsNode.b();
            if (controlsUpdater.z() || !ez6.c(controlsUpdater.L(), controlsKeyHash)) {
                controlsUpdater.E(controlsKeyHash);
                controlsUpdater.d(controlsKeyHash, controlsSetKeyHash);
            }
            zkf.b(controlsUpdater, controlsMaterialized, controlsNode.d());
            sec controlsScope = sec.a;
            // A null rewindCallback drops both the rewind button and the spacer after it. The
            // forward side mirrors this with its spacer placed before the button, so each spacer
            // appears only together with its button.
            if (rewindCallback == null) {
                restartGroup.t(1326339392);
                restartGroup.q();
            } else {
                restartGroup.t(1326339393);
                RewindButtonKt.RewindButton(rewindCallback,
                        PaddingKt.n(SizeKt.q(controlsCompanion, v2b.a(Dimens.full_player_icon_size, restartGroup, 0)),
                        v2b.a(Dimens.full_player_icon_padding, restartGroup, 0)),
                        ThemeColors.INSTANCE.getColors(restartGroup, 6).getForeground(), 0, restartGroup, 0, 8);
                iod.a(SizeKt.v(controlsCompanion, v2b.a(Dimens.podcast_unit_large_spacing, restartGroup, 0)),
                        restartGroup, 0);
                vhf unit = vhf.a;
                restartGroup.q();
            }
            // The playback button is always present. It is sized by full_player_play_button_size,
            // while rewind and forward use full_player_icon_size. full_player_icon_padding is
            // applied both as modifier padding and as playPadding. dirty >> 6 & 0xe moves
            // playbackCallback's slot from 0x380 to 0xe.
            Modifier playModifier = PaddingKt.n(SizeKt.q(controlsCompanion,
                    v2b.a(Dimens.full_player_play_button_size, restartGroup, 0)),
                    v2b.a(Dimens.full_player_icon_padding, restartGroup, 0));
            PaddingValues playPadding = PaddingKt.e(v2b.a(Dimens.full_player_icon_padding, restartGroup, 0));
            ThemeColors colors = ThemeColors.INSTANCE;
            PlaybackButtonKt.PlaybackButton(playbackCallback, playModifier, playPadding, null,
                    colors.getColors(restartGroup, 6).getForeground(), null, null, null, restartGroup,
                    dirty >> 6 & 0xe, 232);
            if (forwardCallback == null) {
                restartGroup.t(1327282815);
                restartGroup.q();
            } else {
                restartGroup.t(1327282816);
                iod.a(SizeKt.v(controlsCompanion, v2b.a(Dimens.podcast_unit_large_spacing, restartGroup, 0)),
                        restartGroup, 0);
                ForwardButtonKt.ForwardButton(forwardCallback,
                        PaddingKt.n(SizeKt.q(controlsCompanion, v2b.a(Dimens.full_player_icon_size, restartGroup, 0)),
                        v2b.a(Dimens.full_player_icon_padding, restartGroup, 0)),
                        colors.getColors(restartGroup, 6).getForeground(), 0, restartGroup, 0, 8);
                vhf unit = vhf.a;
                restartGroup.q();
            }
            // This j() closes the inner controls row. The sleep box that follows is again a child
            // of the outer row.
            restartGroup.j();
            Modifier sleepBoxModifier = RowScope.d(rowScope, controlsCompanion, 1.0F, false, 2, null);
            MeasurePolicy sleepBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(controlsAlignment.f(), false);
            int sleepBoxKeyHash = Long.hashCode(ta2.b(restartGroup, 0));
            CompositionLocalMap sleepBoxLocalMap = restartGroup.g();
            Modifier sleepBoxMaterialized = ComposedModifierKt.materializeModifier(restartGroup, sleepBoxModifier);
            Function0 sleepBoxFactory = controlsNode.a();
            if (restartGroup.B() == null) {
                ta2.d();
            }
            restartGroup.l();
            if (restartGroup.z()) {
                restartGroup.Q(sleepBoxFactory);
            } else {
                restartGroup.h();
            }
            Composer sleepBoxUpdater = zkf.a(restartGroup);
            zkf.b(sleepBoxUpdater, sleepBoxPolicy, controlsNode.c());
            zkf.b(sleepBoxUpdater, sleepBoxLocalMap, controlsNode.e());
            Function2 sleepBoxSetKeyHash = controlsNode.b();
            if (sleepBoxUpdater.z() || !ez6.c(sleepBoxUpdater.L(), sleepBoxKeyHash)) {
                sleepBoxUpdater.E(sleepBoxKeyHash);
                sleepBoxUpdater.d(sleepBoxKeyHash, sleepBoxSetKeyHash);
            }
            zkf.b(sleepBoxUpdater, sleepBoxMaterialized, controlsNode.d());
            BoxScopeInstance sleepBoxScope = BoxScopeInstance.a;
            // dirty >> 12 & 0xe moves totalDurationMillis from 0xe000, and dirty >> 15 & 0x70
            // moves onSleepSelected from 0x380000. Together they match SleepButton's two
            // parameters.
            SleepButton(totalDurationMillis, onSleepSelected, restartGroup, dirty >> 12 & 0xe | dirty >> 15 & 0x70);
            // These two j() calls close the sleep box and then the outer row, innermost first.
            restartGroup.j();
            restartGroup.j();
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            restartGroup.n();
        }
        ScopeUpdateScope scope = restartGroup.C();
        if (scope != null) {
            scope.updateScope((composer, changed) -> restartControlsSection(speedCallback, rewindCallback,
                    playbackCallback, forwardCallback, totalDurationMillis, speedIndicator, onSleepSelected, $changed,
                    composer, (int) changed));
        }
    }

    /**
     * Parses the chosen label with parseSpeed and sets the result on the SpeedCallback. For
     * example, a label whose numeric part is 1.5 sets 1.5F. The label goes through ez6.h first.
     */
    private static final vhf selectSpeed(SpeedCallback speedCallback, String speed) {
        ez6.h(speed, "speed");
        speedCallback.setSpeed(parseSpeed(speed));
        return vhf.a;
    }

    /**
     * This is the speed dropdown's anchor: a SpeedButton using the body style in foreground
     * colour, sized by podcast_speed_button_text_size. The click callback it sits in SpeedButton's
     * seventh position, and $changed << 18 & 0x380000 moves its slot from 0xe to that position.
     */
    private static final vhf speedButtonContent(SpeedCallback speedCallback, Function0 it, Composer $composer,
            int $changed) {
        ez6.h(it, "it");
        if (($changed & 6) == 0) {
            $changed |= $composer.N(it) ? 4 : 2;
        }
        if ($composer.f(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.traceEventStart(1915658254, $changed, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.ControlsSection.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FullPlayer.kt:312)");
            }
            SpeedButtonKt.SpeedButton(speedCallback, null,
                    TextStyle.c(NineTheme.INSTANCE.getTypography($composer, NineTheme.$stable).getBodyStyle(),
                    ThemeColors.INSTANCE.getColors($composer, 6).getForeground(),
                    vve.h(v2b.a(Dimens.podcast_speed_button_text_size, $composer, 0)), null, null, null, null, null,
                    0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212,
                    null), null, 0L, null, it, $composer, $changed << 18 & 0x380000, 58);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            $composer.n();
        }
        return vhf.a;
    }

    /**
     * Calls controlsSection again with the new composer, adding bit 0 to the incoming flags
     * through hwb.a.
     */
    private static final vhf restartControlsSection(SpeedCallback $speedCallback, RewindCallback $rewindCallback,
            PlaybackCallback $playbackCallback, ForwardCallback $forwardCallback, Long $totalDurationMillis,
            float $speedIndicator, Function1 $onSleepSelected, int $changed, Composer $composer, int $changed1) {
        controlsSection($speedCallback, $rewindCallback, $playbackCallback, $forwardCallback, $totalDurationMillis,
                $speedIndicator, $onSleepSelected, $composer, hwb.a($changed | 1));
        return vhf.a;
    }
}
