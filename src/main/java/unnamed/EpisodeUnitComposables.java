/*
 * Draws a podcast episode as a large card, with artwork and details in a row above a playback
 * footer, and a rail of such cards built from a program's episodes. Both entry points follow the
 * Compose restart-group pattern. They record each parameter's changed state in bit slots of $dirty
 * and skip the body when nothing changed. They fill omitted arguments from the $default mask and
 * register a rerun lambda so the runtime can recompose them with the same arguments. The rail
 * collects a StateFlow of Program and, for each episode, remembers a lambda that renders
 * EpisodeUnitLarge.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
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

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlow;

public abstract class EpisodeUnitComposables {
    /**
     * Emits a Column holding a Row (image, spacer, EpisodeDetails) followed by EpisodeFooter.
     * $default has one bit per parameter in declaration order (episode 1, playbackCallback 2,
     * timeCallback 4, modifier 8, up to onFooterClick 0x400), and a set bit marks an argument the
     * caller omitted.
     */
    public static final void EpisodeUnitLarge(Episode episode, PlaybackCallback playbackCallback, TimeCallback timeCallback,
            Modifier modifier, String magazineId, float detailHeight, float imageSize, int titleMaxLines,
            int subtitleMaxLines, Function1 onEpisodeClick, Function1 onFooterClick, Composer composer,
            int $changed, int $changed1, int $default) {
        // $dirty starts from the caller's flags. Each parameter gets a three-bit slot: bit 0 is
        // the force flag, episode uses bits 1 to 3, playbackCallback bits 4 to 6, and so on.
        // Within a slot, 2 shifted into place means unchanged and 4 means changed, so a new
        // Episode instance adds 4 and playbackCallback changing adds 32.
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(episode, "episode");
        Intrinsics.checkNotNullParameter(playbackCallback, "playbackCallback");
        Intrinsics.checkNotNullParameter(timeCallback, "timeCallback");
        Composer currentComposer = composer.startRestartGroup(-874843457);
        // The composer is only asked when the caller left the slot undecided, meaning both low
        // bits are clear. changedInstance compares by identity, so an equal but new Episode still
        // counts as changed.
        if (($changed & 6) == 0) {
            $dirty = (currentComposer.changedInstance(episode) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= currentComposer.changedInstance(playbackCallback) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= currentComposer.changedInstance(timeCallback) ? 256 : 128;
        }
        int modifierDefault = $default & 8;
        Modifier resolvedModifier;
        // An omitted modifier is marked static (0xc00) so it never triggers a rerun. The real
        // default is only assigned inside the body.
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            resolvedModifier = modifier;
        } else if (($changed & 0xc00) == 0) {
            resolvedModifier = modifier;
            $dirty |= currentComposer.changed(modifier) ? 2048 : 1024;
        } else {
            resolvedModifier = modifier;
        }
        int magazineIdDefault = $default & 0x10;
        String resolvedMagazineId;
        if (magazineIdDefault != 0) {
            $dirty |= 0x6000;
            resolvedMagazineId = magazineId;
        } else if (($changed & 0x6000) == 0) {
            resolvedMagazineId = magazineId;
            $dirty |= currentComposer.changed(magazineId) ? 16384 : 8192;
        } else {
            resolvedMagazineId = magazineId;
        }
        if ((0x30000 & $changed) == 0) {
            int detailHeightFlag;
            // An omitted detailHeight counts as unchanged (65536) without a comparison, because
            // its real value is read from dimension resources later in the body.
            if (($default & 0x20) == 0 && currentComposer.changed(detailHeight)) {
                detailHeightFlag = 131072;
            } else {
                detailHeightFlag = 65536;
            }
            $dirty |= detailHeightFlag;
        }
        if ((0x180000 & $changed) == 0) {
            int imageSizeFlag;
            if (($default & 0x40) == 0 && currentComposer.changed(imageSize)) {
                imageSizeFlag = 1048576;
            } else {
                imageSizeFlag = 524288;
            }
            $dirty |= imageSizeFlag;
        }
        int titleMaxLinesDefault = $default & 0x80;
        if (titleMaxLinesDefault != 0) {
            $dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            $dirty |= currentComposer.changed(titleMaxLines) ? 8388608 : 4194304;
        }
        int subtitleMaxLinesDefault = $default & 0x100;
        if (subtitleMaxLinesDefault != 0) {
            $dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            $dirty |= currentComposer.changed(subtitleMaxLines) ? 67108864 : 33554432;
        }
        int onEpisodeClickDefault = $default & 0x200;
        if (onEpisodeClickDefault != 0) {
            $dirty |= 0x30000000;
        } else if (($changed & 0x30000000) == 0) {
            $dirty |= currentComposer.changedInstance(onEpisodeClick) ? 536870912 : 268435456;
        }
        int onFooterClickDefault = $default & 0x400;
        int $dirty1;
        // onFooterClick is the eleventh parameter. Eleven slots plus the force bit need 34 bits,
        // so its state overflows $dirty and is kept in the low slot of $dirty1.
        if (onFooterClickDefault != 0) {
            $dirty1 = $changed1 | 6;
        } else if (($changed1 & 6) == 0) {
            $dirty1 = $changed1 | (currentComposer.changedInstance(onFooterClick) ? 4 : 2);
        } else {
            $dirty1 = $changed1;
        }
        Function1 resolvedOnFooterClick;
        Function1 resolvedOnEpisodeClick;
        // Skip the body when no parameter has changed
        if (currentComposer.shouldExecute(($dirty & 0x12492493) != 306783378 || ($dirty1 & 3) != 2, $dirty & 1)) {
            // Wrapping the default assignments in startDefaults and endDefaults lets a forced
            // restart reuse defaults resolved in an earlier pass.
            currentComposer.startDefaults();
            // On a forced restart whose remembered defaults are still valid, the default block is
            // skipped. The resource-based sizes keep the values passed in by the rerun lambda, but
            // their slots are cleared to undecided.
            if (($changed & 1) != 0 && !currentComposer.getDefaultsInvalid()) {
                currentComposer.skipToGroupEnd();
                if (($default & 0x20) != 0) {
                    $dirty &= ~0x70000;
                }
                resolvedOnEpisodeClick = onEpisodeClick;
                $dirty = ($default & 0x40) != 0 ? $dirty & ~0x380000 : $dirty;
                resolvedOnFooterClick = onFooterClick;
            } else {
                // Fills in omitted arguments: an empty Modifier, no magazine, sizes from dimension
                // resources, one title line, three subtitle lines and no click handlers.
                if (modifierDefault != 0) {
                    resolvedModifier = Modifier.Companion;
                }
                if (magazineIdDefault != 0) {
                    resolvedMagazineId = null;
                }
                if (($default & 0x20) != 0) {
                    detailHeight = DimensionResources.dimensionResource(R.dimen.podcast_unit_large_detail_default_height,
                            currentComposer, 0);
                    // The resource value may differ from what the caller last compared, so the
                    // slot is cleared to undecided instead of being left as unchanged.
                    $dirty &= ~0x70000;
                }
                if (($default & 0x40) != 0) {
                    imageSize = DimensionResources.dimensionResource(R.dimen.podcast_unit_large_image_size,
                            currentComposer, 0);
                    $dirty &= ~0x380000;
                }
                resolvedOnEpisodeClick = onEpisodeClickDefault != 0 ? null : onEpisodeClick;
                titleMaxLines = titleMaxLinesDefault != 0 ? 1 : titleMaxLines;
                subtitleMaxLines = subtitleMaxLinesDefault != 0 ? 3 : subtitleMaxLines;
                if (onFooterClickDefault != 0) {
                    resolvedOnFooterClick = null;
                } else {
                    resolvedOnFooterClick = onFooterClick;
                }
            }
            currentComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-874843457, $dirty, $dirty1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitLarge (EpisodeUnitLarge.kt:65)");
            }
            // Shifting right by 9 moves each slot down three places. This lines up titleMaxLines
            // and subtitleMaxLines with their argument positions in the EpisodeDetails call (mask
            // 0x7e000), and onEpisodeClick with its position in the EpisodeFooter call (mask
            // 0x380000).
            int shiftedDirty = $dirty >> 9;
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical verticalArrangement = arrangement.getTop();
            Alignment.Companion alignment = Alignment.Companion;
            // The Column node is emitted inline. Its measure policy, composition locals, key hash
            // and modifier are each written into the node, and the Row below repeats the same
            // sequence.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.getStart(),
                    currentComposer, 0);
            int columnHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(currentComposer, 0));
            CompositionLocalMap columnLocals = currentComposer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(currentComposer, resolvedModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnConstructor = node.getConstructor();
            // Emitting a node requires an applier to attach it to, so a missing applier is
            // reported here before any node work begins.
            if (currentComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startReusableNode();
            // A new node is created only on first insertion. On recomposition the existing node is
            // reused and only updated.
            if (currentComposer.getInserting()) {
                currentComposer.createNode(columnConstructor);
            } else {
                currentComposer.useNode();
            }
            Composer columnUpdater = ComposerUpdater.of(currentComposer);
            ComposerUpdater.set(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
            ComposerUpdater.set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
            Function2 setColumnHash = node.getSetCompositeKeyHash();
            // The key hash is written only when inserting or when it differs from the remembered
            // value, so an unchanged hash costs no node update.
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
                columnUpdater.updateRememberedValue(columnHash);
                columnUpdater.apply(columnHash, setColumnHash);
            }
            ComposerUpdater.set(columnUpdater, columnModifier, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            Modifier.Companion companion = Modifier.Companion;
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(),
                    currentComposer, 0);
            int rowHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(currentComposer, 0));
            CompositionLocalMap rowLocals = currentComposer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(currentComposer, companion);
            Function0 rowConstructor = node.getConstructor();
            if (currentComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startReusableNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(rowConstructor);
            } else {
                currentComposer.useNode();
            }
            Composer rowUpdater = ComposerUpdater.of(currentComposer);
            ComposerUpdater.set(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
            ComposerUpdater.set(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
            Function2 setRowHash = node.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
                rowUpdater.updateRememberedValue(rowHash);
                rowUpdater.apply(rowHash, setRowHash);
            }
            ComposerUpdater.set(rowUpdater, rowModifier, node.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            String imageUrl = episode.getImageUrl();
            String imageDescription = StringResources.stringResource(R.string.episode_image, currentComposer, 0);
            ContentScale scale = ContentScale.Companion.a();
            // The image modifier combines imageSize, a clip to the theme's image shape and the
            // theme's image background colour.
            Modifier imageModifier = BackgroundKt.b(SurfaceModifiers.clip(SizeKt.q(companion, imageSize),
                    NineTheme.INSTANCE.getShapes(currentComposer, NineTheme.BASE_SPACING).getImageShape()),
                    ThemeColors.INSTANCE.getColors(currentComposer, 6).getImageBackground(), null, 2, null);
            Painter brokenImage = PainterResources.painterResource(R.drawable.podcast_image_broken, currentComposer, 0);
            RemoteImageKt.RemoteImage(imageUrl, imageDescription, imageModifier,
                    PainterResources.painterResource(R.drawable.podcast_image_placeholder, currentComposer, 0),
                    brokenImage, null, null, null, null, null, scale, 0.0F, null, 0, false, null, currentComposer, 0, 6,
                    64480);
            Spacers.Spacer(SizeKt.v(companion,
                    DimensionResources.dimensionResource(R.dimen.podcast_unit_large_spacing, currentComposer, 0)),
                    currentComposer, 0);
            String podcastName = episode.getPodcastName();
            // A missing podcast name becomes an empty string. The title is passed on as returned.
            if (podcastName == null) {
                podcastName = "";
            }
            String title = episode.getTitle();
            Dates dates = episode.getDates();
            Date lastPublished;
            String publishedDate;
            // publishedDate stays null when either the Dates object or its last-published value is
            // absent. In that case EpisodeDetails receives null instead of a formatted string.
            if (dates != null && (lastPublished = dates.getLastPublished()) != null) {
                publishedDate = MediaEntryUtils.formatDate(lastPublished, null, 1, null);
            } else {
                publishedDate = null;
            }
            EpisodeDetailsKt.EpisodeDetails(podcastName, title, publishedDate,
                    SizeKt.b(companion, 0.0F, detailHeight, 1, null), titleMaxLines, subtitleMaxLines, currentComposer,
                    shiftedDirty & 0x7e000, 0);
            // Closes the Row, so the footer becomes a second child of the Column. The later
            // endNode closes the Column.
            currentComposer.endNode();
            long duration = episode.getDuration();
            Modifier footerModifier = PaddingKt.r(companion, 0.0F,
                    DimensionResources.dimensionResource(R.dimen.podcast_unit_large_spacing, currentComposer, 0), 0.0F,
                    0.0F, 13, null);
            Long playbackPosition = MediaEntryUtils.getPlaybackPosition(episode);
            MediaEntry entry;
            // The magazine entry is used only when a magazineId was given and the conversion
            // returns non-null. Otherwise the plain entry is built. For example, a null magazineId
            // always leads to toMediaEntry.
            if (resolvedMagazineId == null
                    || (entry = MediaEntryUtils.toMagazineMediaEntry(episode, resolvedMagazineId)) == null) {
                entry = MediaEntryUtils.toMediaEntry(episode);
            }
            // The flags map slots into the footer's parameter order. $dirty >> 3 & 0x7e moves both
            // callbacks into slots 0 and 1, and $dirty1 << 21 & 0x1c00000 moves onFooterClick's
            // slot from bits 1 to 3 up to bits 22 to 24, which is slot 7.
            EpisodeFooterKt.EpisodeFooter(playbackCallback, timeCallback, duration, entry, footerModifier,
                    playbackPosition, resolvedOnEpisodeClick, resolvedOnFooterClick, currentComposer,
                    $dirty >> 3 & 0x7e | MediaEntry.$stable << 9 | shiftedDirty & 0x380000 | $dirty1 << 21 & 0x1c00000,
                    0);
            currentComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the previous output stays. The raw arguments are kept so
            // the rerun lambda still receives them.
            currentComposer.skipToGroupEnd();
            resolvedOnEpisodeClick = onEpisodeClick;
            resolvedOnFooterClick = onFooterClick;
        }
        // The scope is null when there is nothing to restart. Otherwise the lambda stored here
        // reruns this call with the same arguments and the original $default, so omitted values
        // are resolved again.
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = resolvedModifier;
            String finalMagazineId = resolvedMagazineId;
            float finalDetailHeight = detailHeight;
            float finalImageSize = imageSize;
            int finalTitleMaxLines = titleMaxLines;
            int finalSubtitleMaxLines = subtitleMaxLines;
            Function1 finalOnEpisodeClick = resolvedOnEpisodeClick;
            Function1 finalOnFooterClick = resolvedOnFooterClick;
            scope.updateScope((nextComposer, changed) -> rerunEpisodeUnitLarge(episode, playbackCallback, timeCallback,
                    finalModifier, finalMagazineId, finalDetailHeight, finalImageSize, finalTitleMaxLines,
                    finalSubtitleMaxLines, finalOnEpisodeClick, finalOnFooterClick, $changed, $changed1, $default,
                    nextComposer, changed));
        }
    }

    /**
     * Sets bit 0 in $changed so the rerun is forced past the skip check. $default is passed
     * unchanged.
     */
    private static final Unit rerunEpisodeUnitLarge(Episode episode, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, Modifier modifier, String magazineId, float detailHeight, float imageSize,
            int titleMaxLines, int subtitleMaxLines, Function1 onEpisodeClick, Function1 onFooterClick, int $changed,
            int $changed1, int $default, Composer composer, int changed) {
        EpisodeUnitLarge(episode, playbackCallback, timeCallback, modifier, magazineId, detailHeight, imageSize,
                titleMaxLines, subtitleMaxLines, onEpisodeClick, onFooterClick, composer,
                ChangedFlags.updateChangedFlags($changed | 1), ChangedFlags.updateChangedFlags($changed1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Shows a titled rail of large episode cards for the Program currently held by stateFlow.
     * Nothing is shown when there is no program or its episode list is null or empty. The default
     * bits are modifier 0x10, magazineId 0x20, onTitleClick 0x40, onItemClick 0x80 and
     * onEpisodeClick 0x100.
     */
    public static final void EpisodeUnitRailLarge(String title, StateFlow stateFlow, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, Modifier modifier, String magazineId, Function0 onTitleClick,
            Function1 onItemClick, Function1 onEpisodeClick, Composer composer, int $changed, int $default) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(stateFlow, "stateFlow");
        Intrinsics.checkNotNullParameter(playbackCallback, "playbackCallback");
        Intrinsics.checkNotNullParameter(timeCallback, "timeCallback");
        Composer currentComposer = composer.startRestartGroup(-90145828);
        if (($changed & 6) == 0) {
            $dirty = (currentComposer.changed(title) ? 4 : 2) | $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= currentComposer.changedInstance(stateFlow) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= currentComposer.changedInstance(playbackCallback) ? 256 : 128;
        }
        // Nine parameters need 27 slot bits plus the force bit, so a single $dirty is enough here.
        if (($changed & 0xc00) == 0) {
            $dirty |= currentComposer.changedInstance(timeCallback) ? 2048 : 1024;
        }
        int modifierDefault = $default & 0x10;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            $dirty |= 0x6000;
            resolvedModifier = modifier;
        } else if (($changed & 0x6000) == 0) {
            resolvedModifier = modifier;
            $dirty |= currentComposer.changed(modifier) ? 16384 : 8192;
        } else {
            resolvedModifier = modifier;
        }
        int magazineIdDefault = $default & 0x20;
        if (magazineIdDefault != 0) {
            $dirty |= 0x30000;
        } else if ((0x30000 & $changed) == 0) {
            $dirty |= currentComposer.changed(magazineId) ? 131072 : 65536;
        }
        int onTitleClickDefault = $default & 0x40;
        Function0 resolvedOnTitleClick;
        if (onTitleClickDefault != 0) {
            $dirty |= 0x180000;
            resolvedOnTitleClick = onTitleClick;
        } else if ((0x180000 & $changed) == 0) {
            resolvedOnTitleClick = onTitleClick;
            $dirty |= currentComposer.changedInstance(onTitleClick) ? 1048576 : 524288;
        } else {
            resolvedOnTitleClick = onTitleClick;
        }
        int onItemClickDefault = $default & 0x80;
        if (onItemClickDefault != 0) {
            $dirty |= 0xc00000;
        } else if (($changed & 0xc00000) == 0) {
            $dirty |= currentComposer.changedInstance(onItemClick) ? 8388608 : 4194304;
        }
        int onEpisodeClickDefault = $default & 0x100;
        if (onEpisodeClickDefault != 0) {
            $dirty |= 0x6000000;
        } else if (($changed & 0x6000000) == 0) {
            $dirty |= currentComposer.changedInstance(onEpisodeClick) ? 67108864 : 33554432;
        }
        Function1 resolvedOnEpisodeClick;
        Function1 resolvedOnItemClick;
        String resolvedMagazineId;
        // There is no startDefaults block in this method. Every default is a constant, so defaults
        // are assigned directly whenever the body runs.
        if (currentComposer.shouldExecute(($dirty & 0x2492493) != 38347922, $dirty & 1)) {
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.Companion;
            }
            List episodes = null;
            if (magazineIdDefault != 0) {
                resolvedMagazineId = null;
            } else {
                resolvedMagazineId = magazineId;
            }
            if (onTitleClickDefault != 0) {
                resolvedOnTitleClick = null;
            }
            if (onItemClickDefault != 0) {
                resolvedOnItemClick = null;
            } else {
                resolvedOnItemClick = onItemClick;
            }
            if (onEpisodeClickDefault != 0) {
                resolvedOnEpisodeClick = null;
            } else {
                resolvedOnEpisodeClick = onEpisodeClick;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-90145828, $dirty, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRailLarge (EpisodeUnitLarge.kt:114)");
            }
            // The collected value drives recomposition. $dirty >> 3 & 0xe forwards stateFlow's
            // slot into the first slot of this call.
            Program program = (Program) LifecycleStates.collectAsStateWithLifecycle(stateFlow, null, null, null,
                    currentComposer, $dirty >> 3 & 0xe, 7).getValue();
            if (program != null) {
                List<Episode> programEpisodes = program.getEpisodes();
                // An empty episode list is treated the same as a missing program, so no empty
                // titled rail is drawn.
                if (programEpisodes != null && !programEpisodes.isEmpty()) {
                    episodes = programEpisodes;
                }
            }
            // The empty case emits no content.
            if (episodes == null) {
                currentComposer.t(-1179295066);
                currentComposer.q();
            } else {
                currentComposer.t(-1179295065);
                // Copies into locals so the lambda below captures effectively final values.
                List railEpisodes = episodes;
                Function0 titleClick = resolvedOnTitleClick;
                Function1 itemClick = resolvedOnItemClick;
                String railMagazineId = resolvedMagazineId;
                Function1 episodeClick = resolvedOnEpisodeClick;
                // The rail is placed inside boxWithConstraints so that each card can take its
                // width from the box scope in railItemContent.
                ConstraintBoxes.boxWithConstraints(resolvedModifier, null, false,
                        ComposableLambdas.rememberComposableLambda(264035349, true,
                        (Function3<BoxWithConstraintsScope, Composer, Integer, Unit>) (boxScope, contentComposer,
                        contentChanged) -> railContent(railEpisodes, title, titleClick, playbackCallback, timeCallback,
                        itemClick, railMagazineId, episodeClick, boxScope, contentComposer, contentChanged),
                        currentComposer, 54), currentComposer, $dirty >> 12 & 0xe | 0xc00, 6);
                currentComposer.q();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            currentComposer.skipToGroupEnd();
            resolvedMagazineId = magazineId;
            resolvedOnItemClick = onItemClick;
            resolvedOnEpisodeClick = onEpisodeClick;
        }
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = resolvedModifier;
            String finalMagazineId = resolvedMagazineId;
            Function0 finalOnTitleClick = resolvedOnTitleClick;
            Function1 finalOnItemClick = resolvedOnItemClick;
            Function1 finalOnEpisodeClick = resolvedOnEpisodeClick;
            scope.updateScope((nextComposer, changed) -> rerunEpisodeUnitRailLarge(title, stateFlow, playbackCallback,
                    timeCallback, finalModifier, finalMagazineId, finalOnTitleClick, finalOnItemClick,
                    finalOnEpisodeClick, $changed, $default, nextComposer, changed));
        }
    }

    /**
     * Remembers one composable lambda per episode, in list order, and passes them with the title
     * and onTitleClick to TitledRail. The $changed check only covers the box scope, because the
     * other values are captured when the lambda is created.
     */
    private static final Unit railContent(List episodes, String title, Function0 onTitleClick,
            PlaybackCallback playbackCallback, TimeCallback timeCallback, Function1 onItemClick, String magazineId,
            Function1 onEpisodeClick, BoxWithConstraintsScope $this$BoxWithConstraints, Composer composer,
            int $changed) {
        Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        if (($changed & 6) == 0) {
            $changed |= composer.changed($this$BoxWithConstraints) ? 4 : 2;
        }
        if (composer.shouldExecute(($changed & 0x13) != 18, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(264035349, $changed, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRailLarge.<anonymous>.<anonymous> (EpisodeUnitLarge.kt:118)");
            }
            Modifier railModifier = SizeKt.h(Modifier.Companion, 0.0F, 1, null);
            composer.t(334907060);
            Iterable iterable = episodes;
            // The initial capacity is the list size, or 10 when the iterable is not a collection.
            ArrayList items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Episode episode : (Iterable<Episode>) iterable) {
                items.add(ComposableLambdas.rememberComposableLambda(2014856022, true,
                        (Function2<Composer, Integer, Unit>) (itemComposer, itemChanged) -> railItemContent(episode,
                        playbackCallback, timeCallback, $this$BoxWithConstraints, onItemClick, magazineId,
                        onEpisodeClick, itemComposer, itemChanged), composer, 54));
            }
            composer.q();
            TitledRailKt.TitledRail(railModifier, title, onTitleClick, items, 0.0F, 0.0F, composer, 6, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws one rail card with rail-specific heights from resources. $default 1152 is 0x400 |
     * 0x80, so the 0 passed for titleMaxLines is replaced by the default of 1 and onFooterClick
     * resolves to null. $changed 100663296 is 0x6000000, which marks subtitleMaxLines (2) as
     * static.
     */
    private static final Unit railItemContent(Episode episode, PlaybackCallback playbackCallback,
            TimeCallback timeCallback, BoxWithConstraintsScope boxScope, Function1 onItemClick, String magazineId,
            Function1 onEpisodeClick, Composer composer, int $changed) {
        if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2014856022, $changed, -1,
                        "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRailLarge.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EpisodeUnitLarge.kt:124)");
            }
            // Each rail item takes 88% of the available width
            Modifier itemModifier = SizeKt.v(Modifier.Companion, Dps.dp(boxScope.a() * 0.88F));
            // The card is clickable only when an onItemClick handler was supplied.
            boolean clickable = onItemClick != null;
            // The non-short-circuit | makes both changed calls run every time, which keeps the
            // composer's slots aligned between passes. The click lambda is rebuilt only when
            // onItemClick or the episode changed, or when nothing is remembered yet.
            boolean invalid = composer.changed(onItemClick) | composer.changedInstance(episode);
            Object onClick = composer.rememberedValue();
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                onClick = (Function0<Unit>) () -> railItemClick(onItemClick, episode);
                composer.updateRememberedValue(onClick);
            }
            EpisodeUnitLarge(episode, playbackCallback, timeCallback,
                    ClickableKt.j(itemModifier, clickable, null, null, null, (Function0) onClick, 14, null), magazineId,
                    DimensionResources.dimensionResource(R.dimen.podcast_unit_rail_large_detail_default_height,
                            composer, 0),
                    DimensionResources.dimensionResource(R.dimen.podcast_unit_rail_large_image_size, composer, 0), 0,
                    2, onEpisodeClick, null, composer, 100663296, 0, 1152);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Does nothing when no handler was supplied, so the remembered click lambda can be invoked
     * even when onItemClick is null.
     */
    private static final Unit railItemClick(Function1 onItemClick, Episode episode) {
        if (onItemClick != null) {
            onItemClick.invoke(episode);
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets bit 0 in $changed so the rail's rerun is forced, and keeps $default so omitted
     * arguments are resolved again.
     */
    private static final Unit rerunEpisodeUnitRailLarge(String title, StateFlow stateFlow,
            PlaybackCallback playbackCallback, TimeCallback timeCallback, Modifier modifier, String magazineId,
            Function0 onTitleClick, Function1 onItemClick, Function1 onEpisodeClick, int $changed, int $default,
            Composer composer, int changed) {
        EpisodeUnitRailLarge(title, stateFlow, playbackCallback, timeCallback, modifier, magazineId, onTitleClick,
                onItemClick, onEpisodeClick, composer, ChangedFlags.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
