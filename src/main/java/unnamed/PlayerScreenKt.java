/*
 * Composable that draws a mini player, a full player, or both inside one box, chosen by the expand
 * progress in the UI state collected from the view model. Progress below 1 shows the mini player
 * and clips the box to the theme's button shape. Progress above 0 shows the full player with its
 * alpha set to the progress, so both appear while progress is between 0 and 1. Caller callbacks
 * reach the two players through packed per-parameter flags, and a restart lambda registered at the
 * end re-invokes this function with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

/**
 * PlayerScreen is a screen representing a mini or full player.
 */
public abstract class PlayerScreenKt {
    /**
     * changed holds a three-bit slot per parameter, in parameter order starting at bit 1:
     * viewModel under mask 6, onCloseFullPlayer under 0x30, and so on up to onEpisodeClick under
     * 0x30000.
     */
    public static final void PlayerScreen(PlayerViewModel viewModel, Function0 onCloseFullPlayer,
            Function0 onMiniPlayerClick, Function0 onMarkAsPlayed, Function0 onPodcastClick,
            Function0 onEpisodeClick, Composer composer, int changed) {
        int dirty = changed;
        Composer restartComposer = composer.A(2001753416);
        // When a parameter's slot in changed is zero, it is filled from N's result on that
        // argument: the higher code (4, 32, 256 and so on) when true, the lower code (2, 16, 128
        // and so on) when false.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.N(viewModel) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.N(onCloseFullPlayer) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.N(onMiniPlayerClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.N(onMarkAsPlayed) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.N(onPodcastClick) ? 16384 : 8192;
        }
        int dirtyFlags = (0x30000 & changed) == 0
                ? dirty | (restartComposer.N(onEpisodeClick) ? 131072 : 65536)
                : dirty;
        // 0x12493 keeps bit 0 and the low code bit of each of the six slots, and 74898 is the
        // value where every slot holds its lower code and bit 0 is clear. For example, if all six
        // parameters got 2, 16, 128, 1024, 8192 and 65536, the masked value is 74898 and f's first
        // argument is false; any higher code makes it true.
        if (restartComposer.f((0x12493 & dirtyFlags) != 74898, dirtyFlags & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(2001753416, dirtyFlags, -1,
                        "au.com.obvelix.pubapps.audio.player.ui.PlayerScreen (PlayerScreen.kt:30)");
            }
            // Every branch below reads expandProgress from this one snapshot of the collected UI
            // state.
            PlayerUiState state = (PlayerUiState) FlowStateCollector.collectAsState(viewModel.getUiState(), null,
                    null, null, restartComposer, 0, 7).getValue();
            // Both flags are true for progress strictly between 0 and 1. At 0.4, for example, the
            // mini player shows and the full player is drawn at alpha 0.4; at 0 only the mini
            // player shows, and at 1 only the full player.
            boolean miniPlayerVisible = state.getExpandProgress() < 1.0F;
            boolean fullPlayerVisible = state.getExpandProgress() > 0.0F;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fillModifier = androidx.compose.foundation.layout.k0.f(modifierCompanion, 0.0F, 1, null);
            Modifier clipModifier;
            // Clip to the theme's button shape while the player is not fully expanded
            if (state.getExpandProgress() < 1.0F) {
                restartComposer.t(-1384354803);
                clipModifier = ClipModifiers.clip(modifierCompanion,
                        NineTheme.INSTANCE.getShapes(restartComposer, NineTheme.$stable).getButton());
                restartComposer.q();
            } else {
                restartComposer.t(-1384273366);
                restartComposer.q();
                // At progress 1 the bare companion is used, so no clip is applied to the box.
                clipModifier = modifierCompanion;
            }
            Modifier boxModifier = fillModifier.B0(clipModifier);
            MeasurePolicy policy = androidx.compose.foundation.layout.i.i(Alignment.a.m(), false);
            int compositeKeyHash = Long.hashCode(ComposableHelpers.currentCompositeKeyHash(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.g();
            Modifier materializedModifier = androidx.compose.ui.f.e(restartComposer, boxModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 nodeConstructor = nodeCompanion.a();
            if (restartComposer.B() == null) {
                ComposableHelpers.invalidApplier();
            }
            restartComposer.l();
            if (restartComposer.z()) {
                restartComposer.Q(nodeConstructor);
            } else {
                restartComposer.h();
            }
            Composer nodeComposer = NodeUpdater.wrap(restartComposer);
            NodeUpdater.set(nodeComposer, policy, nodeCompanion.c());
            NodeUpdater.set(nodeComposer, localMap, nodeCompanion.e());
            Function2 setCompositeKeyHash = nodeCompanion.b();
            if (nodeComposer.z() || !Intrinsics.areEqual(nodeComposer.L(), compositeKeyHash)) {
                nodeComposer.E(compositeKeyHash);
                nodeComposer.d(compositeKeyHash, setCompositeKeyHash);
            }
            NodeUpdater.set(nodeComposer, materializedModifier, nodeCompanion.d());
            androidx.compose.foundation.layout.n boxScope = androidx.compose.foundation.layout.n.a;
            if (miniPlayerVisible) {
                restartComposer.t(1480904349);
                MediaEntry mediaEntry = state.getMediaEntry();
                Modifier miniPlayerModifier = androidx.compose.foundation.layout.c0.r(
                        androidx.compose.foundation.layout.c0.p(modifierCompanion,
                                DimensionResources.dimensionResource(R.dimen.podcast_unit_small_spacing,
                                        restartComposer, 0),
                                0.0F, 2, null),
                        0.0F,
                        DimensionResources.dimensionResource(R.dimen.mini_player_shadow_top_spacing, restartComposer,
                                0),
                        0.0F, 0.0F, 13, null);
                // A new lambda is made and passed to E only when N(viewModel) is true or L()
                // returns Composer.a.a(). Otherwise the object L() returned is used as is, so one
                // callback instance serves repeated passes.
                boolean viewModelChanged = restartComposer.N(viewModel);
                Object cached = restartComposer.L();
                if (viewModelChanged || cached == Composer.a.a()) {
                    cached = (Function0) () -> openMediaPlayer(viewModel);
                    restartComposer.E(cached);
                }
                Function0 openFullPlayer = (Function0) cached;
                int entryStable = MediaEntry.$stable;
                // Shifting left by 3 moves onMiniPlayerClick's slot from 0x380 to 0x1c00, which is
                // MiniPlayer's fourth parameter. viewModel's slot lands at 0x70 from the shift by
                // 3 and at 0x380 from the shift by 6, matching the two viewModel arguments.
                // MediaEntry.$stable fills the first slot.
                int shifted = dirtyFlags << 3;
                MiniPlayerKt.MiniPlayer(mediaEntry, viewModel, viewModel, onMiniPlayerClick, openFullPlayer,
                        miniPlayerModifier, restartComposer,
                        shifted & 0x1c00 | (entryStable | shifted & 0x70 | dirtyFlags << 6 & 0x380), 0);
            } else {
                restartComposer.t(1479218848);
            }
            restartComposer.q();
            if (fullPlayerVisible) {
                restartComposer.t(1481556961);
                MediaEntry mediaEntry = state.getMediaEntry();
                Long sleepTimer = state.getSleepTimer();
                float playbackSpeed = viewModel.getPlaybackSpeed();
                boolean viewModelChanged = restartComposer.N(viewModel);
                Object cached = restartComposer.L();
                if (viewModelChanged || cached == Composer.a.a()) {
                    // Function reference bound to this view model's setSleepTimer. invoke casts
                    // its argument to Long, forwards it and returns Unit.
                    final class SetSleepTimerReference extends FunctionReferenceBase implements Function1 {
                        SetSleepTimerReference(Object target) {
                            super(1, target, PlayerViewModel.class, "setSleepTimer",
                                    "setSleepTimer(Ljava/lang/Long;)V", 0);
                        }

                        public final void setSleepTimer(Long timer) {
                            ((PlayerViewModel) receiver).setSleepTimer(timer);
                        }

                        @Override
                        public Object invoke(Object value) {
                            setSleepTimer((Long) value);
                            return Unit.INSTANCE;
                        }
                    }
                    cached = new SetSleepTimerReference(viewModel);
                    restartComposer.E(cached);
                }
                KFunction setSleepTimerFunction = (KFunction) cached;
                // The full player's alpha equals the expand progress, so it becomes more opaque as
                // progress moves from 0 to 1.
                Modifier fullPlayerModifier = AlphaModifiers.alpha(modifierCompanion, state.getExpandProgress());
                Function1 onSetSleepTimer = (Function1) setSleepTimerFunction;
                // viewModel's slot (bits 1 to 3) is copied into the slot of every FullPlayer
                // parameter that receives viewModel: shifts by 3 and 6 reach the second and third
                // slots, and shifts by 15, 18, 21 and 24 reach the sixth through ninth slots.
                int flags = MediaEntry.$stable | dirtyFlags << 3 & 0x70 | dirtyFlags << 6 & 0x380
                        | dirtyFlags << 15 & 0x70000 | dirtyFlags << 18 & 0x380000 | dirtyFlags << 21 & 0x1c00000
                        | dirtyFlags << 24 & 0xe000000;
                // The second flags int starts again at FullPlayer's eleventh parameter.
                // onCloseFullPlayer's slot (0x70) already lines up, and shifting right by 3 moves
                // onMarkAsPlayed from 0x1c00 to 0x380, onPodcastClick from 0xe000 to 0x1c00 and
                // onEpisodeClick from 0x70000 to 0xe000.
                int shifted = dirtyFlags >> 3;
                FullPlayerKt.FullPlayer(mediaEntry, viewModel, viewModel, sleepTimer, fullPlayerModifier, viewModel,
                        viewModel, viewModel, viewModel, playbackSpeed, onSetSleepTimer, onCloseFullPlayer,
                        onMarkAsPlayed, onPodcastClick, onEpisodeClick, restartComposer, flags,
                        dirtyFlags & 0x70 | shifted & 0x380 | shifted & 0x1c00 | shifted & 0xe000, 0);
            } else {
                restartComposer.t(1479218848);
            }
            restartComposer.q();
            restartComposer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            restartComposer.n();
        }
        // The restart lambda is registered only when C() returns a scope, and it captures the
        // original changed value rather than dirtyFlags.
        ScopeUpdateScope scope = restartComposer.C();
        if (scope != null) {
            scope.a((nextComposer, force) -> restartPlayerScreen(viewModel, onCloseFullPlayer, onMiniPlayerClick,
                    onMarkAsPlayed, onPodcastClick, onEpisodeClick, changed, (Composer) nextComposer, (int) force));
        }
    }

    /**
     * This is the mini player's fifth argument; all it does is call hidePlayer(true) on the view
     * model.
     */
    private static final Unit openMediaPlayer(PlayerViewModel viewModel) {
        viewModel.hidePlayer(true);
        return Unit.INSTANCE;
    }

    private static final Unit restartPlayerScreen(PlayerViewModel viewModel, Function0 onCloseFullPlayer,
            Function0 onMiniPlayerClick, Function0 onMarkAsPlayed, Function0 onPodcastClick,
            Function0 onEpisodeClick, int changed, Composer composer, int force) {
        // ORs 1 into the captured changed value and passes it through updateChangedFlags before
        // calling PlayerScreen again with the same arguments.
        PlayerScreen(viewModel, onCloseFullPlayer, onMiniPlayerClick, onMarkAsPlayed, onPodcastClick, onEpisodeClick,
                composer, RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
