/*
 * Jetpack Compose UI for podcast episodes: a single episode card, a horizontal rail of such cards,
 * and a rail driven by a program StateFlow that falls back to a placeholder. EpisodeRailUnit
 * collects the flow and, when the program has episodes, hands its id, upper-cased name and list to
 * EpisodeRail. EpisodeRail reads its box constraints, builds one composable item per episode and
 * passes them to the shared rail layout; each item wraps EpisodeUnit, which stacks artwork, header
 * and playback footer. Every composable follows the Compose calling convention: a $changed mask
 * with a force bit in bit 0 and three bits per parameter, a $default mask for omitted parameters,
 * and a restart group whose scope lambda re-invokes the function.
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
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.podcasts.models.Dates;
import au.com.obvelix.pubapps.podcasts.models.Episode;
import au.com.obvelix.pubapps.podcasts.models.Program;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public abstract class EpisodeUnits {
    /**
     * Renders one episode as a column of artwork sized with headerMinHeight, a header (podcast
     * name, title, publish date) and a footer with playback controls for a media entry built from
     * the episode and programId. modifier and onClick are optional ($default bits 32 and 64).
     * onClick is forwarded to the footer, not attached to the column.
     */
    public static final void EpisodeUnit(Episode episode, PlaybackCallback playbackCallback, TimeCallback timeCallback, String programId, float headerMinHeight, Modifier modifier, Function1 onClick, Composer $composer, int finalIndex, int $default) {
        Composer composer;
        int changed2;
        Function1 function;
        int changed3;
        int i;
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(playbackCallback, "playbackCallback");
        Intrinsics.checkNotNullParameter(timeCallback, "timeCallback");
        Intrinsics.checkNotNullParameter(programId, "programId");
        Composer composer2 = $composer.startRestartGroup(327519838);
        // Each parameter owns a three-bit slot above bit 0. When the caller left a slot at zero,
        // the composer compares the value itself and writes 4 for changed or 2 for unchanged;
        // episode uses bits 1-3, hence mask 6.
        if ((finalIndex & 6) == 0) {
            changed2 = (composer2.changedInstance(episode) ? 4 : 2) | finalIndex;
        } else {
            changed2 = finalIndex;
        }
        if ((finalIndex & 48) == 0) {
            changed2 |= composer2.changedInstance(playbackCallback) ? 32 : 16;
        }
        if ((finalIndex & 384) == 0) {
            changed2 |= composer2.changedInstance(timeCallback) ? 256 : 128;
        }
        if ((finalIndex & 3072) == 0) {
            changed2 |= composer2.changed(programId) ? 2048 : 1024;
        }
        if ((finalIndex & 24576) == 0) {
            changed2 |= composer2.changed(headerMinHeight) ? 16384 : 8192;
        }
        // An omitted modifier gets its slot filled (196608 is the two low bits at bit 16), so the
        // default alone never counts as a change.
        if (($default & 32) != 0) {
            changed2 |= 196608;
            changed3 = changed2;
        } else {
            if ((finalIndex & 196608) == 0) {
                changed3 = changed2 | (composer2.changed(modifier) ? 131072 : 65536);
            } else {
                changed3 = changed2;
            }
        }
        if (($default & 64) != 0) {
            changed3 |= 1572864;
            function = onClick;
            i = changed3;
        } else {
            if ((finalIndex & 1572864) == 0) {
                i = changed3 | (composer2.changedInstance(onClick) ? 1048576 : 524288);
                function = onClick;
            } else {
                function = onClick;
                i = changed3;
            }
        }
        // 599186 is the sum of the seven unchanged bits (2, 16, 128, 1024, 8192, 65536, 524288).
        // The body is skipped only when all of them are set and the force bit 0 is clear.
        if (!composer2.shouldExecute((i & 599187) != 599186, i & 1)) {
            composer2.skipToGroupEnd();
            composer = composer2;
        } else {
            // Defaults are resolved only on the executing path: an empty Modifier and a null click
            // handler.
            Modifier modifier2 = ($default & 32) != 0 ? Modifier.Companion : modifier;
            Function1 onClick2 = ($default & 64) != 0 ? null : function;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(327519838, i, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnit (EpisodeUnit.kt:59)");
            }
            // Inlined Column: a top-arranged, start-aligned measure policy is set on a layout node
            // that is created while inserting and reused on later compositions.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
            int compositeKeyHash = Long.hashCode(CompositionHashes.currentCompositeKeyHash(composer2, 0));
            CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
            Modifier materialize = androidx.compose.ui.ComposedModifierKt.materialize(composer2, modifier2);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (composer2.getApplier() == null) {
                CompositionHashes.invalidApplier();
            }
            composer2.startReusableNode();
            if (composer2.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer2.useNode();
            }
            Composer constructor2 = ComposerUpdater.constructor(composer2);
            ComposerUpdater.set(constructor2, columnMeasurePolicy, companion.getSetMeasurePolicy());
            ComposerUpdater.set(constructor2, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The composite key hash is pushed to the node only when inserting or when it differs
            // from the remembered one. This avoids a redundant update on every recomposition.
            if (constructor2.getInserting() || !Intrinsics.areEqual(constructor2.rememberedValue(), compositeKeyHash)) {
                constructor2.updateRememberedValue(compositeKeyHash);
                constructor2.apply(compositeKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(constructor2, materialize, companion.getSetModifier());
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            String image_url = episode.getImageUrl();
            String contentDescription = StringResources.stringResource(StringRes2.episode_image, composer2, 0);
            ContentScale contentScale = ContentScale.Companion.b();
            Modifier.Companion companion2 = Modifier.Companion;
            // headerMinHeight, the theme's small shape used as the clip, and the theme surface
            // colour all feed the artwork modifier.
            Modifier imageModifier = BackgroundKt.b(SurfaceModifiers.clip(SizeKt.q(companion2, headerMinHeight), NineTheme.INSTANCE.getShapes(composer2, NineTheme.BASE_SPACING).getSmall()), ThemeColors.INSTANCE.getColors(composer2, 6).getSurface(), null, 2, null);
            Painter brokenPainter = PainterResources.painterResource(DrawableIds2.podcast_image_broken, composer2, 0);
            // The image loads from the episode's URL, with a placeholder painter and a
            // broken-image painter passed alongside.
            AsyncImages.asyncImage(image_url, contentDescription, imageModifier, PainterResources.painterResource(DrawableIds2.podcast_image_placeholder, composer2, 0), brokenPainter, null, null, null, null, null, contentScale, 0.0f, null, 0, false, null, composer2, 0, 6, 64480);
            String podcastName = episode.getPodcastName();
            // A missing podcast name becomes an empty string. A missing dates object or
            // last-published date passes null as the date text instead of formatting it.
            if (podcastName == null) {
                podcastName = "";
            }
            String title = episode.getTitle();
            Dates dates = episode.getDates();
            Date lastPublished = dates != null ? dates.getLastPublished() : null;
            EpisodeHeaders.header(podcastName, title, lastPublished != null ? MediaEntryUtils.formatDate$default(lastPublished, null, 1, null) : null, PaddingKt.r(SizeKt.b(companion2, 0.0f, DimensionResources2.dimensionResource(DimensionResources.podcast_unit_detail_default_height, composer2, 0), 1, null), 0.0f, DimensionResources2.dimensionResource(DimensionResources.podcast_unit_small_spacing, composer2, 0), 0.0f, 0.0f, 13, null), 0, 0, composer2, 0, 48);
            // Footer flags: (i >> 3 & 126) moves the playbackCallback and timeCallback slots (bits
            // 4-9) down to the footer's first two slots (bits 1-6). i & 3670016 keeps the onClick
            // slot at bits 19-21, which is also the footer's seventh parameter. Default mask 128
            // omits the footer's eighth parameter.
            EpisodeFooterKt.EpisodeFooter(playbackCallback, timeCallback, episode.getDuration(), MediaEntryUtils.createMediaEntry(episode, programId), PaddingKt.r(companion2, 0.0f, DimensionResources2.dimensionResource(DimensionResources.podcast_unit_large_spacing, composer2, 0), 0.0f, 0.0f, 13, null), MediaEntryUtils.getEpisodeId(episode), onClick2, null, composer2, (i >> 3 & 126) | (MediaEntry.$stable << 9) | (i & 3670016), 128);
            composer2.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The resolved defaults replace the arguments so the restart lambda captures them. On
            // the skip path the caller's values are kept.
            modifier = modifier2;
            function = onClick2;
            composer = composer2;
        }
        // A non-null scope means this group can be recomposed on its own. Its lambda re-enters
        // EpisodeUnit with the original flags and defaults mask.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier;
            Function1 function2 = function;
            endRestartGroup.updateScope((composer3, changedFlags) -> EpisodeUnit$lambda$5(episode, playbackCallback, timeCallback, programId, headerMinHeight, modifier3, function2, finalIndex, $default, composer3, (int) changedFlags));
        }
    }

    /**
     * Observes a program flow and shows an episode rail, or a placeholder titled with the program
     * name when no episodes are available. Nothing is shown if the flow holds no program or that
     * program has no name. modifier, onSeeAll and onEpisodeClick are optional ($default bits 4,
     * 32, 64).
     */
    public static final void EpisodeRailUnit(Program program, StateFlow<Program> stateFlow, Modifier modifier, PlaybackCallback playbackCallback, TimeCallback timeCallback, Function0 onSeeAll, Function1 onEpisodeClick, Composer $composer, int $changed, int $default) {
        int i = $changed;
        Modifier modifier2;
        Function0 function0;
        Function1 onEpisodeClick2;
        Intrinsics.checkNotNullParameter(program, "program");
        Intrinsics.checkNotNullParameter(stateFlow, "stateFlow");
        Intrinsics.checkNotNullParameter(playbackCallback, "playbackCallback");
        Intrinsics.checkNotNullParameter(timeCallback, "timeCallback");
        Composer composer = $composer.startRestartGroup(1853212449);
        if (($changed & 6) == 0) {
            i = (composer.changedInstance(program) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            i |= composer.changedInstance(stateFlow) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            i |= 384;
            modifier2 = modifier;
        } else if (($changed & 384) == 0) {
            modifier2 = modifier;
            i |= composer.changed(modifier2) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 3072) == 0) {
            i |= composer.changedInstance(playbackCallback) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            i |= composer.changedInstance(timeCallback) ? 16384 : 8192;
        }
        if (($default & 32) != 0) {
            i |= 196608;
            function0 = onSeeAll;
        } else if (($changed & 196608) == 0) {
            function0 = onSeeAll;
            i |= composer.changedInstance(function0) ? 131072 : 65536;
        } else {
            function0 = onSeeAll;
        }
        if (($default & 64) != 0) {
            i |= 1572864;
            onEpisodeClick2 = onEpisodeClick;
        } else if (($changed & 1572864) == 0) {
            onEpisodeClick2 = onEpisodeClick;
            i |= composer.changedInstance(onEpisodeClick2) ? 1048576 : 524288;
        } else {
            onEpisodeClick2 = onEpisodeClick;
        }
        // 599186 again sums the unchanged bits of the seven parameter slots.
        if (composer.shouldExecute((599187 & i) != 599186, i & 1)) {
            if (($default & 4) != 0) {
                modifier2 = Modifier.Companion;
            }
            if (($default & 32) != 0) {
                function0 = null;
            }
            if (($default & 64) != 0) {
                onEpisodeClick2 = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1853212449, i, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail (EpisodeUnit.kt:143)");
            }
            // (i >> 3) & 14 moves the stateFlow slot (bits 4-6) into the first slot. Mask 7 lets
            // the remaining three arguments default.
            State state = FlowExtKt.collectAsStateWithLifecycle(stateFlow, null, null, null, composer, (i >> 3) & 14, 7);
            Program value = (Program) state.getValue();
            List<Episode> episodes;
            // A null program, a null list and an empty list all count as no episodes.
            if (value == null || (episodes = value.getEpisodes()) == null || episodes.isEmpty()) {
                episodes = null;
            }
            Unit2 unit;
            if (episodes == null) {
                // Distinct replace-group keys keep each branch's slots separate, so switching
                // between rail and placeholder does not reuse the other branch's state.
                composer.startReplaceGroup(1542844563);
                composer.endReplaceGroup();
                unit = null;
            } else {
                composer.startReplaceGroup(1542844564);
                // The rail's id and title come from the program parameter, while the list is
                // re-read from the collected state with an empty-list fallback. The name is
                // upper-cased in Locale.ROOT so the result does not depend on the device locale.
                String id = program.getId();
                String upperCase = program.getName().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                Program value1 = (Program) state.getValue();
                List episodes2;
                if (value1 == null || (episodes2 = value1.getEpisodes()) == null) {
                    episodes2 = kotlin.collections.CollectionsKt.emptyList();
                }
                int i5 = i << 3;
                // Flags are remapped into EpisodeRail's slots. The callbacks stay at bits 10-15,
                // and the modifier slot moves from bits 7-9 to 16-18 (<< 9). onSeeAll moves from
                // 16-18 to 19-21 and onEpisodeClick from 19-21 to 22-24 (<< 3). Default mask 256
                // omits onEpisodeDismiss.
                EpisodeRail(id, upperCase, episodes2, playbackCallback, timeCallback, modifier2, function0, onEpisodeClick2, null, composer, (64512 & i) | ((i << 9) & 458752) | (3670016 & i5) | (i5 & 29360128), 256);
                composer.endReplaceGroup();
                unit = Unit2.INSTANCE;
            }
            // The placeholder path takes the name from the state's program, not from the program
            // parameter, and shows nothing when that name is null.
            if (unit == null) {
                composer.startReplaceGroup(1543241891);
                Program value2 = (Program) state.getValue();
                String name = value2 != null ? value2.getName() : null;
                if (name == null) {
                    composer.startReplaceGroup(703009977);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(703009978);
                    String upperCase2 = name.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase2, "toUpperCase(...)");
                    EpisodesPlaceholderKt.episodesPlaceholder(upperCase2, null, 0.0f, composer, 0, 6);
                    composer.endReplaceGroup();
                    Unit2 unit2 = Unit2.INSTANCE;
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1474252948);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        Function0 onSeeAll2 = function0;
        Function1 onEpisodeClick3 = onEpisodeClick2;
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            endRestartGroup.updateScope((composer2, changedFlags) -> EpisodeRailUnit$lambda$1(program, stateFlow, modifier3, playbackCallback, timeCallback, onSeeAll2, onEpisodeClick3, $changed, $default, composer2, (int) changedFlags));
        }
    }

    /**
     * Lays out a titled horizontal rail of EpisodeUnit cards inside BoxWithConstraints, so card
     * sizes can come from the box's constraints. The four trailing parameters are optional
     * ($default bits 32, 64, 128, 256) and default to an empty Modifier or null.
     */
    public static final void EpisodeRail(String programId, String title, List episodes, PlaybackCallback playbackCallback, TimeCallback timeCallback, Modifier modifier, Function0 onSeeAll, Function1 onEpisodeClick, Function1 onEpisodeDismiss, Composer $composer, int $changed, int $default) {
        int i = $changed;
        Modifier modifier2;
        Function0 function0;
        Function1 onEpisodeClick2;
        Function1 onEpisodeDismiss2;
        Intrinsics.checkNotNullParameter(programId, "programId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        Intrinsics.checkNotNullParameter(playbackCallback, "playbackCallback");
        Intrinsics.checkNotNullParameter(timeCallback, "timeCallback");
        Composer composer = $composer.startRestartGroup(382221737);
        if (($changed & 6) == 0) {
            i = (composer.changed(programId) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            i |= composer.changed(title) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            i |= composer.changedInstance(episodes) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            i |= composer.changedInstance(playbackCallback) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            i |= composer.changedInstance(timeCallback) ? 16384 : 8192;
        }
        if (($default & 32) != 0) {
            i |= 196608;
            modifier2 = modifier;
        } else if (($changed & 196608) == 0) {
            modifier2 = modifier;
            i |= composer.changed(modifier2) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        if (($default & 64) != 0) {
            i |= 1572864;
            function0 = onSeeAll;
        } else if (($changed & 1572864) == 0) {
            function0 = onSeeAll;
            i |= composer.changedInstance(function0) ? 1048576 : 524288;
        } else {
            function0 = onSeeAll;
        }
        if (($default & 128) != 0) {
            i |= 12582912;
            onEpisodeClick2 = onEpisodeClick;
        } else if (($changed & 12582912) == 0) {
            onEpisodeClick2 = onEpisodeClick;
            i |= composer.changedInstance(onEpisodeClick2) ? 8388608 : 4194304;
        } else {
            onEpisodeClick2 = onEpisodeClick;
        }
        if (($default & 256) != 0) {
            i |= 100663296;
        } else if (($changed & 100663296) == 0) {
            i |= composer.changedInstance(onEpisodeDismiss) ? 67108864 : 33554432;
        }
        // 38347922 is the sum of the nine unchanged bits: 599186 plus 4194304 and 33554432 for the
        // two extra slots.
        if (composer.shouldExecute((i & 38347923) != 38347922, i & 1)) {
            if (($default & 32) != 0) {
                modifier2 = Modifier.Companion;
            }
            if (($default & 64) != 0) {
                function0 = null;
            }
            if (($default & 128) != 0) {
                onEpisodeClick2 = null;
            }
            onEpisodeDismiss2 = ($default & 256) != 0 ? null : onEpisodeDismiss;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(382221737, i, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail (EpisodeUnit.kt:104)");
            }
            Function0 onSeeAll3 = function0;
            Function1 episodeAction = onEpisodeClick2;
            Function1 dismiss = onEpisodeDismiss2;
            // ((i >> 15) & 14) moves the modifier slot (bits 16-18) into BoxWithConstraints' first
            // slot, and 3072 fills its content-lambda slot. The content lambda is remembered under
            // a fixed key and captures the resolved callbacks.
            BoxWithConstraintsKt.BoxWithConstraints(modifier2, null, false, ComposableLambdaKt.rememberComposableLambda(134706451, true, (Function3<BoxWithConstraintsScope, Composer, Integer, Unit2>) (scope, composer2, changedFlags) -> EpisodeRailContent$lambda$5$0(episodes, title, onSeeAll3, playbackCallback, timeCallback, programId, episodeAction, dismiss, scope, composer2, (int) changedFlags), composer, 54), composer, ((i >> 15) & 14) | 3072, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
            onEpisodeDismiss2 = onEpisodeDismiss;
        }
        Function0 onSeeAll2 = function0;
        Function1 onEpisodeClick3 = onEpisodeClick2;
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            Function1 onEpisodeDismiss3 = onEpisodeDismiss2;
            endRestartGroup.updateScope((composer2, changedFlags) -> EpisodeRail$lambda$5(programId, title, episodes, playbackCallback, timeCallback, modifier3, onSeeAll2, onEpisodeClick3, onEpisodeDismiss3, $changed, $default, composer2, (int) changedFlags));
        }
    }

    /**
     * Content of the rail's box: builds one composable item per episode and hands them, with the
     * title and onSeeAll, to the shared rail layout at full width.
     */
    private static final Unit2 EpisodeRailContent$lambda$5$0(List<Episode> list, String title, Function0<Unit2> function0, PlaybackCallback playbackCallback, TimeCallback timeCallback, String programId, Function1<? super Episode, Unit2> function1, Function1<? super Episode, Unit2> function12, BoxWithConstraintsScope boxWithConstraintsScope, Composer composer, int $changed) {
        int changed2;
        Intrinsics.checkNotNullParameter(boxWithConstraintsScope, "$this$BoxWithConstraints");
        if (($changed & 6) == 0) {
            changed2 = (composer.changed(boxWithConstraintsScope) ? 4 : 2) | $changed;
        } else {
            changed2 = $changed;
        }
        if (!composer.shouldExecute((changed2 & 19) != 18, changed2 & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(134706451, changed2, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail.<anonymous> (EpisodeUnit.kt:106)");
            }
            // Item width: 42% of the rail's available width, remembered once
            Object value = composer.rememberedValue();
            // The width is computed only while the slot is empty, so it keeps its first value even
            // if the box's constraints change later. For example, 400 × 0.42 stores 168.
            if (value == Composer.Companion.getEmpty()) {
                value = Dp.e(Dp.h(boxWithConstraintsScope.a() * 0.42f));
                composer.updateRememberedValue(value);
            }
            float itemWidth = ((Dp) value).n();
            Modifier fillMaxWidth$default = SizeKt.fillMaxWidth$default(Modifier.Companion, 0.0f, 1, null);
            composer.startReplaceGroup(603889123);
            // The list is pre-sized to the episode count and keeps the episodes' order. The
            // surrounding replace group holds the per-episode lambdas.
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Episode episode : list) {
                arrayList.add(ComposableLambdaKt.rememberComposableLambda(2101493908, true, (Function2<Composer, Integer, Unit2>) (composer1, changedFlags) -> EpisodeRailContent$lambda$5$0$1$0(episode, playbackCallback, timeCallback, programId, itemWidth, boxWithConstraintsScope, function1, function12, composer1, (int) changedFlags), composer, 54));
            }
            composer.endReplaceGroup();
            // Flag 6 fills the modifier slot, and default mask 48 omits the two float parameters
            // (slots 4 and 5).
            RailLayouts.rail(fillMaxWidth$default, title, function0, arrayList, 0.0f, 0.0f, composer, 6, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit2.INSTANCE;
    }

    /**
     * One rail item: an EpisodeUnit whose artwork size is the remembered itemWidth, wrapped in a
     * modifier clipped to the theme's medium shape and made clickable for this episode.
     */
    private static final Unit2 EpisodeRailContent$lambda$5$0$1$0(Episode episode, PlaybackCallback playbackCallback, TimeCallback timeCallback, String str, float itemWidth, BoxWithConstraintsScope boxWithConstraintsScope, Function1 function1, Function1 function12, Composer composer, int $changed) {
        if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2101493908, $changed, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail.<anonymous>.<anonymous>.<anonymous> (EpisodeUnit.kt:113)");
            }
            Modifier modifier = SurfaceModifiers.clip(SizeKt.v(Modifier.Companion, Dp.h(boxWithConstraintsScope.a() * 0.42f)), NineTheme.INSTANCE.getShapes(composer, NineTheme.BASE_SPACING).getMedium());
            // Clicking is enabled only when an episode-click callback exists; the handler still
            // null-checks it.
            boolean enabled = function1 != null;
            // The non-short-circuit | runs both comparisons every time, keeping the composer's
            // slot reads in a fixed order. The handler is rebuilt only when the callback or the
            // episode changes.
            boolean changedInstance = composer.changed(function1) | composer.changedInstance(episode);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0<Unit2>) () -> EpisodeRailContent$lambda$5$0$1$0$0$0(function1, episode);
                composer.updateRememberedValue(rememberedValue);
            }
            // Flag 24576 fills the headerMinHeight slot (bits 13-15). The dismiss callback is
            // passed as EpisodeUnit's onClick, so it reaches the footer, while the episode click
            // goes through the clickable modifier.
            EpisodeUnit(episode, playbackCallback, timeCallback, str, itemWidth, ClickableKt.j(modifier, enabled, null, null, null, (Function0) rememberedValue, 14, null), function12, composer, 24576, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

    private static final Unit2 EpisodeRailContent$lambda$5$0$1$0$0$0(Function1 function1, Episode episode) {
        // With no callback, the click does nothing.
        if (function1 != null) {
            function1.invoke(episode);
        }
        return Unit2.INSTANCE;
    }

    /**
     * Restart entry: i | 1 sets the force bit, passes it through ChangedFlags.updateChangedFlags,
     * and re-enters EpisodeRail with the same defaults mask.
     */
    private static final Unit2 EpisodeRail$lambda$5(String str, String str2, List list, PlaybackCallback playbackCallback, TimeCallback timeCallback, Modifier modifier, Function0 function0, Function1 function1, Function1 function12, int i, int i2, Composer composer, int i3) {
        EpisodeRail(str, str2, list, playbackCallback, timeCallback, modifier, function0, function1, function12, composer, ChangedFlags.updateChangedFlags(i | 1), i2);
        return Unit2.INSTANCE;
    }

    /**
     * Same restart pattern for EpisodeRailUnit: force bit set, original defaults mask kept.
     */
    private static final Unit2 EpisodeRailUnit$lambda$1(Program program, StateFlow<Program> stateFlow, Modifier modifier, PlaybackCallback playbackCallback, TimeCallback timeCallback, Function0 function0, Function1 function1, int i, int i2, Composer composer, int i3) {
        EpisodeRailUnit(program, stateFlow, modifier, playbackCallback, timeCallback, function0, function1, composer, ChangedFlags.updateChangedFlags(i | 1), i2);
        return Unit2.INSTANCE;
    }

    /**
     * Same restart pattern for EpisodeUnit; the last composer flag argument is not read.
     */
    private static final Unit2 EpisodeUnit$lambda$5(Episode episode, PlaybackCallback playbackCallback, TimeCallback timeCallback, String str, float f, Modifier modifier, Function1 function1, int i, int i2, Composer composer, int i3) {
        EpisodeUnit(episode, playbackCallback, timeCallback, str, f, modifier, function1, composer, ChangedFlags.updateChangedFlags(i | 1), i2);
        return Unit2.INSTANCE;
    }
}
