/*
 * Renders one search result entry with Jetpack Compose and picks a phone or a tablet arrangement
 * from the width it is given. SearchListItem opens a BoxWithConstraints. Its content lambda wraps
 * a Surface, and the Surface content compares the measured width with 600 dp to call
 * SearchListItemPhone or SearchListItemTablet. Both layouts build their row, column and box nodes
 * in place and hand the signifier, headline, byline and last-modified text to
 * SignifierLabel.Signifier, SearchListItemHeader, SearchListItemByline and
 * SearchListItemLastModified, and hand the summary string to NetworkImage.AsyncImage. Each public
 * composable records change bits per argument, skips its body when nothing changed, and registers
 * a restart lambda that replays the call with the same captured arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import uicomponents.model.SignifierType;

/**
 * Holds only static composables plus their private restart and click helpers, so no per-instance
 * state exists and every piece of remembered state lives in the Compose slot table.
 */
public abstract class SearchListItemKt {

    /**
     * Body of the Surface content lambda: it receives the BoxWithConstraints scope captured by
     * SearchListItemBoxContent and forwards all item data unchanged to one of the two layouts,
     * always with changed flags 0, so the chosen layout compares every argument itself.
     */
    private static final Unit2 SearchListItemBoxLayout(BoxWithConstraintsScope scope, String headline, String lastMod,
                                                       List authors, String summary, SignifierType signifier,
                                                       boolean isRead, Function0 onClick, Composer composer,
                                                       int changed) {
        // With only the lambda's own two low bits to inspect, a value of 2 means "unchanged and
        // not forced", so the body runs when anything differs or bit 0 forces it; otherwise the
        // whole group is skipped.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1597343818, changed, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItem.<anonymous>.<anonymous> (SearchListItem.kt:53)");
            }
            // Containers wider than 600dp get the tablet arrangement.
            if (DpUnit.compare(scope.a(), DpUnit.of(600)) > 0) {
                // Each branch opens a replace group under its own key, so when the width crosses
                // the threshold the slot table discards the previous layout's slots (remembered
                // image size, click lambda, nodes) instead of matching them against the other
                // layout.
                composer.startReplaceGroup(-1767909807);
                SearchListItemTablet(headline, lastMod, authors, summary, signifier, isRead, onClick, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1767547758);
                SearchListItemPhone(headline, lastMod, authors, summary, signifier, isRead, onClick, composer, 0);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

    /**
     * Content lambda of BoxWithConstraints: it wraps the item in a Surface whose content is a
     * remembered composable lambda with key 1597343818, the same key SearchListItemBoxLayout
     * traces, and that lambda closes over the scope and all item data.
     */
    private static final Unit2 SearchListItemBoxContent(String headline, String lastMod, List authors,
                                                        String summary, SignifierType signifier, boolean isRead,
                                                        Function0 onClick,
                                                        BoxWithConstraintsScope $this$BoxWithConstraints,
                                                        Composer composer, int changed) {
        // The receiver scope is checked for null before its change bits are computed; Kotlin's
        // Intrinsics throws if it is null.
        Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        // Only when the caller left the scope's slot (bits 1-2) empty does this method compare the
        // scope itself: 4 marks it changed, 2 marks it the same.
        if ((changed & 6) == 0) {
            changed |= composer.changed($this$BoxWithConstraints) ? 4 : 2;
        }
        // 0x13 covers bit 0 and the low bit of the first two slots; the result 18 (2 + 16) means
        // both slots are unchanged and nothing is forced, which is the only case that lets the
        // body be skipped.
        if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(486308421, changed, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItem.<anonymous> (SearchListItem.kt:52)");
            }
            // The defaults mask 127 sets bits 0-6, so by the convention SearchListItemHeader also
            // uses, the first seven Surface arguments are treated as defaulted and the nulls and
            // zeros passed for them are placeholders; 12582912 is the changed-flag word Surface
            // receives for this call.
            SurfaceLayout.Surface(null, null, 0L, 0L, 0.0F, 0.0F, null,
                    ComposableLambdas.rememberComposableLambda(1597343818, true,
                    (Function2<Composer, Integer, Unit2>) (surfaceComposer, flags) -> SearchListItemBoxLayout(
                    $this$BoxWithConstraints, headline, lastMod, authors, summary, signifier, isRead, onClick,
                    surfaceComposer, (int) flags), composer, 54), composer, 12582912, 127);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit2.INSTANCE;
    }

    /**
     * Public entry point for one search result. headline and onClick must be non-null, while
     * lastMod, authors, summary and signifier may be null because the layouts test them before
     * use. The changed word carries three bits per argument, argument n starting at bit 3n+1, and
     * bit 0 forces execution.
     */
    public static final void SearchListItem(String headline, String lastMod, List authors,
                                            String summary, SignifierType signifier, boolean isRead,
                                            Function0 onClick, Composer composer,
                                            int changed) {
        // dirty starts as the caller's flags, and each block below fills a slot only when the
        // caller left it at 0, meaning "unknown".
        int dirty = changed;
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Composer restarted = composer.startRestartGroup(-1386057637);
        // Example for headline: slot mask 6 is bits 1-2, so a differing headline adds 4 and an
        // equal one adds 2; the later slots repeat this pattern shifted by three bits each (0x30,
        // 0x180, …).
        if ((changed & 6) == 0) {
            dirty = (restarted.changed(headline) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restarted.changed(lastMod) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // changedInstance compares by reference, so a new List, SignifierType or Function0
            // instance counts as changed even when its contents are equal; the strings and the
            // boolean are compared by value with changed.
            dirty |= restarted.changedInstance(authors) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restarted.changed(summary) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restarted.changedInstance(signifier) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= restarted.changed(isRead) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= restarted.changedInstance(onClick) ? 1048576 : 524288;
        }
        // Every slot reporting "same" gives 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 = 599186.
        // The mask 0x92493 picks bit 0 and the low bit of each of the seven slots, so skipping is
        // possible only when all seven arguments are unchanged and the call is not forced.
        if (restarted.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1386057637, dirty, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItem (SearchListItem.kt:47)");
            }
            // The content lambda is remembered under key 486308421, the key
            // SearchListItemBoxContent traces, so recomposition reuses one lambda object whose
            // captured values are updated. The defaults mask 4 marks the third argument (the
            // false) as defaulted, and 3126 is the changed-flag word passed for the modifier,
            // alignment and content.
            BoxWithConstraintsLayout.BoxWithConstraints(
                    androidx.compose.foundation.layout.k0.h(Modifier.Companion, 0.0F, 1, null),
                    Alignment.Companion.e(), false,
                    ComposableLambdas.rememberComposableLambda(486308421, true,
                    (Function3<BoxWithConstraintsScope, Composer, Integer, Unit2>) (boxScope, boxComposer, flags) ->
                    SearchListItemBoxContent(headline, lastMod, authors, summary, signifier, isRead, onClick,
                    boxScope, boxComposer, (int) flags), restarted, 54), restarted, 3126, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing in this group read state that could invalidate
        // it; otherwise the lambda registered here lets the runtime recompose just this item with
        // the original arguments.
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope((recomposer, flags) -> restartSearchListItem(headline, lastMod, authors, summary,
                    signifier, isRead, onClick, changed, recomposer, (int) flags));
        }
    }

    /**
     * Restart hook for SearchListItem. It keeps the caller's changed word and ORs in bit 0 so the
     * replay is forced to run, then lets RecomposeFlags.updateChangedFlags adjust the word before
     * the call.
     */
    private static final Unit2 restartSearchListItem(String headline, String lastMod, List authors, String summary,
                                                     SignifierType signifier, boolean isRead, Function0 onClick,
                                                     int changed, Composer composer, int flags) {
        SearchListItem(headline, lastMod, authors, summary, signifier, isRead, onClick, composer,
                RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit2.INSTANCE;
    }

    /**
     * Narrow layout: a column with an optional signifier, then a row that pairs the headline with
     * an image on the right, then a row holding the last-modified text, the byline and possibly a
     * spacer. Change flags are computed as in SearchListItem and forwarded to children by shifting
     * slots.
     */
    public static final void SearchListItemPhone(String headline, String lastMod, List authors,
                                                 String summary, SignifierType signifier, boolean isRead,
                                                 Function0 onClick, Composer composer,
                                                 int changed) {
        int partialDirty = changed;
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Composer restarted = composer.startRestartGroup(-1000470405);
        if ((changed & 6) == 0) {
            partialDirty = (restarted.changed(headline) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            partialDirty |= restarted.changed(lastMod) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            partialDirty |= restarted.changedInstance(authors) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            partialDirty |= restarted.changed(summary) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            partialDirty |= restarted.changedInstance(signifier) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            partialDirty |= restarted.changed(isRead) ? 131072 : 65536;
        }
        // The onClick slot (mask 0x180000) is filled last; the ternary is the same "compare only
        // if unknown" rule written as one expression.
        int dirty = (0x180000 & changed) == 0
                ? partialDirty | (restarted.changedInstance(onClick) ? 1048576 : 524288) : partialDirty;
        if (restarted.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1000470405, dirty, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItemPhone (SearchListItem.kt:87)");
            }
            // The image width comes from a dimension resource, and the height is derived from it
            // on the first composition only: for a 120 dp width the remembered height is 120 / 1.5
            // = 80 dp.
            float imageWidth = Dimensions.dimensionResource(DimenIds.story_tile_image_width, restarted, 0);
            Object rememberedHeight = restarted.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            // getEmpty marks a slot that has never been written, so the division runs once; on
            // later recompositions the boxed DpUnit is read back from the slot table and unboxed.
            if (rememberedHeight == composerCompanion.getEmpty()) {
                rememberedHeight = DpUnit.box(DpUnit.of(imageWidth / 1.5F));
                restarted.updateRememberedValue(rememberedHeight);
            }
            float imageHeight = ((DpUnit) rememberedHeight).unbox();
            Modifier.Companion companion = Modifier.Companion;
            Modifier fullWidth = androidx.compose.foundation.layout.k0.h(companion, 0.0F, 1, null);
            AppTheme theme = AppTheme.INSTANCE;
            // The wrapped modifier takes the theme background colour, read through theme.colors
            // with flag 6, before the click handling is attached, so the background covers the
            // whole clickable area.
            Modifier wrapped = androidx.compose.foundation.layout.k0.z(androidx.compose.foundation.b.b(fullWidth,
                    theme.colors(restarted, 6).getBackground(), null, 2, null), null, false, 3, null);
            // 0x380000 is the full three-bit onClick slot, and 1048576 is its "changed" value; any
            // other state, including "same", keeps the previously remembered click lambda.
            int onClickChanged = (dirty & 0x380000) == 1048576 ? 1 : 0;
            Object clickHandler = restarted.rememberedValue();
            // A new lambda is stored on the first composition or when onClick changed, so the
            // clickable modifier receives a stable Function0 across recompositions and is not
            // rebuilt each time.
            if (onClickChanged != 0 || clickHandler == composerCompanion.getEmpty()) {
                clickHandler = (Function0) () -> invokePhoneClick(onClick);
                restarted.updateRememberedValue(clickHandler);
            }
            Modifier clickable = androidx.compose.foundation.f.j(wrapped, false, null, null, null,
                    (Function0) clickHandler, 15, null);
            // The top offset is read separately, but it is the same medium_margin dimension used
            // for the two side values in the call below; the fourth value is 0, with the 8 marking
            // it as defaulted.
            float topMargin = Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0);
            Modifier padded = androidx.compose.foundation.layout.c0.r(clickable,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), topMargin,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 0.0F, 8, null);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical vertical = arrangement.g();
            Alignment.Companion alignment = Alignment.Companion;
            // The column's measure policy is computed before the node is opened because the
            // Updater below writes it onto the node.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(vertical, alignment.k(), restarted, 0);
            // The composite key hash identifies this node's position in the composition;
            // Long.hashCode folds it to an int so it can be compared with the remembered value
            // below.
            int columnKeyHash = Long.hashCode(ComposablesKt.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap columnLocals = restarted.getCurrentCompositionLocalMap();
            Modifier columnModifier = androidx.compose.ui.f.e(restarted, padded);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 columnFactory = node.getConstructor();
            // A composer without an applier cannot create UI nodes, so invalidApplier is called
            // before any node work starts.
            if (restarted.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Node emission pattern used for every layout node in this file: open a reusable node,
            // create it from the factory while inserting or reuse the existing one otherwise, then
            // push the measure policy, composition locals, key hash and modifier through the
            // Updater. Each such block must be matched later by exactly one endNode.
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(columnFactory);
            } else {
                restarted.useNode();
            }
            Composer columnUpdater = Updater.of(restarted);
            Updater.set(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
            Updater.set(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
            Function2 setColumnKeyHash = node.getSetCompositeKeyHash();
            // The key hash is applied when the node is being inserted or when the value remembered
            // on the updater differs, so an unchanged node position costs only a comparison.
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            // The modifier is set after the key hash because it was resolved against the composer
            // with androidx.compose.ui.f.e using the current position.
            Updater.set(columnUpdater, columnModifier, node.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            // Signifier forwarding: signifier occupies bits 13-15, so dirty >> 12 & 0xe moves them
            // into bits 1-3, the first slot of Signifier. Example: a changed signifier (16384)
            // becomes 4 there.
            if (signifier != null) {
                restarted.startReplaceGroup(-1234542464);
                SignifierLabel.Signifier(signifier,
                        androidx.compose.foundation.layout.c0.r(companion, 0.0F,
                        Dimensions.dimensionResource(DimenIds.small_margin, restarted, 0), 0.0F,
                        Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 5, null), restarted,
                        dirty >> 12 & 0xe, 0);
            } else {
                // The null branch still opens a replace group, with a different key, so both
                // branches leave the same nesting for the shared endReplaceGroup on the next line.
                restarted.startReplaceGroup(-1238191567);
            }
            restarted.endReplaceGroup();
            // Header row that holds the headline and the image; its node stays open until the
            // endNode after the AsyncImage call.
            Modifier headerRowWidth = androidx.compose.foundation.layout.k0.h(companion, 0.0F, 1, null);
            MeasurePolicy headerRowPolicy = RowKt.rowMeasurePolicy(arrangement.e(), alignment.l(), restarted, 6);
            int headerRowKeyHash = Long.hashCode(ComposablesKt.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap headerRowLocals = restarted.getCurrentCompositionLocalMap();
            Modifier headerRowModifier = androidx.compose.ui.f.e(restarted, headerRowWidth);
            Function0 headerRowFactory = node.getConstructor();
            if (restarted.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(headerRowFactory);
            } else {
                restarted.useNode();
            }
            Composer headerRowUpdater = Updater.of(restarted);
            Updater.set(headerRowUpdater, headerRowPolicy, node.getSetMeasurePolicy());
            Updater.set(headerRowUpdater, headerRowLocals, node.getSetResolvedCompositionLocals());
            Function2 setHeaderRowKeyHash = node.getSetCompositeKeyHash();
            if (headerRowUpdater.getInserting()
                    || !Intrinsics.areEqual(headerRowUpdater.rememberedValue(), headerRowKeyHash)) {
                headerRowUpdater.updateRememberedValue(headerRowKeyHash);
                headerRowUpdater.apply(headerRowKeyHash, setHeaderRowKeyHash);
            }
            Updater.set(headerRowUpdater, headerRowModifier, node.getSetModifier());
            // The headline keeps its own bits (dirty & 0xe), and isRead moves from bits 16-18 down
            // to bits 4-6 (>> 12 & 0x70), the second slot of SearchListItemHeader. The weight of
            // 1.0 comes from RowScope.d on the row scope, and defaults 0 means the supplied
            // modifier is used.
            SearchListItemHeader(headline, isRead, RowScope.d(RowScopeImpl.INSTANCE, companion, 1.0F, false, 2, null),
                    restarted, dirty & 0xe | dirty >> 12 & 0x70, 0);
            // summary sits in bits 10-12, so >> 9 & 0xe places it in the first slot of AsyncImage,
            // and 0x30 fills the second slot, which holds the constant null argument. The defaults
            // mask 65520 (0xFFF0) sets bits 4-15, so only the first four arguments (summary, null,
            // size modifier and placeholder painter) count as given. The placeholder is a
            // SolidColorPainter in the theme's placeholder colour.
            NetworkImage.AsyncImage(summary, null,
                    androidx.compose.foundation.layout.k0.i(androidx.compose.foundation.layout.k0.v(androidx.compose.foundation.layout.c0.r(companion,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 0.0F, 0.0F, 0.0F, 14, null),
                    imageWidth), imageHeight),
                    new SolidColorPainter(theme.colors(restarted, 6).getPlaceholder(), null), null, null, null, null,
                    null, null, null, 0.0F, null, 0, false, null, restarted, dirty >> 9 & 0xe | 0x30, 0, 65520);
            // Closes the header row; the column is still open, so the next row becomes the
            // column's third child.
            restarted.endNode();
            // The meta row is built from the bare Modifier.Companion, without the full-width
            // treatment used for the header row.
            MeasurePolicy metaRowPolicy = RowKt.rowMeasurePolicy(arrangement.e(), alignment.l(), restarted, 6);
            int metaRowKeyHash = Long.hashCode(ComposablesKt.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap metaRowLocals = restarted.getCurrentCompositionLocalMap();
            Modifier metaRowModifier = androidx.compose.ui.f.e(restarted, companion);
            Function0 metaRowFactory = node.getConstructor();
            if (restarted.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(metaRowFactory);
            } else {
                restarted.useNode();
            }
            Composer metaRowUpdater = Updater.of(restarted);
            Updater.set(metaRowUpdater, metaRowPolicy, node.getSetMeasurePolicy());
            Updater.set(metaRowUpdater, metaRowLocals, node.getSetResolvedCompositionLocals());
            Function2 setMetaRowKeyHash = node.getSetCompositeKeyHash();
            if (metaRowUpdater.getInserting()
                    || !Intrinsics.areEqual(metaRowUpdater.rememberedValue(), metaRowKeyHash)) {
                metaRowUpdater.updateRememberedValue(metaRowKeyHash);
                metaRowUpdater.apply(metaRowKeyHash, setMetaRowKeyHash);
            }
            Updater.set(metaRowUpdater, metaRowModifier, node.getSetModifier());
            // An empty string is treated like null here, so the last-modified text appears only
            // when it has at least one character.
            if (lastMod != null && lastMod.length() > 0) {
                restarted.startReplaceGroup(-966148564);
                // lastMod sits in bits 4-6, so dirty >> 3 & 0xe moves it into the first slot, and
                // 0x30 fills the second slot for the modifier built here from DpUnit values 2 and
                // 16.
                SearchListItemLastModified(lastMod, androidx.compose.foundation.layout.c0.r(companion, 0.0F, 0.0F,
                        DpUnit.of(2), DpUnit.of(16), 3, null), restarted, dirty >> 3 & 0xe | 0x30, 0);
            } else {
                restarted.startReplaceGroup(-971061258);
            }
            restarted.endReplaceGroup();
            // Both a null and an empty author list skip the byline, which matters because
            // SearchListItemByline rejects null.
            if (authors != null && !authors.isEmpty()) {
                restarted.startReplaceGroup(-965904935);
                // authors sits in bits 7-9, so dirty >> 6 & 0xe turns it into the byline's only
                // slot.
                SearchListItemByline(authors, restarted, dirty >> 6 & 0xe);
            } else {
                restarted.startReplaceGroup(-971061258);
            }
            restarted.endReplaceGroup();
            // The spacer appears only when lastMod is null or empty and authors is a non-null
            // empty list. Example: lastMod "" with an empty list gives the spacer; lastMod null
            // with authors null gives neither text nor spacer; any non-empty lastMod suppresses
            // it.
            if (lastMod != null && lastMod.length() != 0 || authors == null || !authors.isEmpty()) {
                restarted.startReplaceGroup(-971061258);
            } else {
                restarted.startReplaceGroup(-965766427);
                Spacers.Spacer(androidx.compose.foundation.layout.k0.i(companion,
                        Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0)), restarted, 0);
            }
            restarted.endReplaceGroup();
            // The first endNode closes the meta row and the second closes the outer column,
            // matching the two nodes still open at this point.
            restarted.endNode();
            restarted.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        // Registers the phone layout's own restart, so a recomposition that starts here replays
        // this method with the captured arguments and does not pass through the width check again.
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope((recomposer, flags) -> restartSearchListItemPhone(headline, lastMod, authors, summary,
                    signifier, isRead, onClick, changed, recomposer, (int) flags));
        }
    }

    /**
     * Restart hook for the phone layout. It forces execution with bit 0 and reuses the caller's
     * original changed word, not the computed dirty.
     */
    private static final Unit2 restartSearchListItemPhone(String headline, String lastMod, List authors,
                                                          String summary, SignifierType signifier, boolean isRead,
                                                          Function0 onClick, int changed, Composer composer,
                                                          int flags) {
        SearchListItemPhone(headline, lastMod, authors, summary, signifier, isRead, onClick, composer,
                RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit2.INSTANCE;
    }

    /**
     * Wide layout: one row that holds the last-modified text or a spacer, then a column with the
     * signifier, headline and byline, then a weighted box holding the image. The flag handling and
     * node emission follow the same pattern as SearchListItemPhone.
     */
    public static final void SearchListItemTablet(String headline, String lastMod, List authors,
                                                  String summary, SignifierType signifier, boolean isRead,
                                                  Function0 onClick, Composer composer, int changed) {
        int partialDirty = changed;
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Composer restarted = composer.startRestartGroup(-1019514591);
        if ((changed & 6) == 0) {
            partialDirty = (restarted.changed(headline) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            partialDirty |= restarted.changed(lastMod) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            partialDirty |= restarted.changedInstance(authors) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            partialDirty |= restarted.changed(summary) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            partialDirty |= restarted.changedInstance(signifier) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            partialDirty |= restarted.changed(isRead) ? 131072 : 65536;
        }
        int dirty = (0x180000 & changed) == 0
                ? partialDirty | (restarted.changedInstance(onClick) ? 1048576 : 524288) : partialDirty;
        if (restarted.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1019514591, dirty, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItemTablet (SearchListItem.kt:170)");
            }
            // Here the height is the resource value and the width is derived once and remembered:
            // for a 100 dp height the width becomes 1.5 × 100 = 150 dp, the inverse of the phone
            // layout's ratio.
            float imageHeight = Dimensions.dimensionResource(DimenIds.story_tile_image_height, restarted, 0);
            Object rememberedWidth = restarted.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (rememberedWidth == composerCompanion.getEmpty()) {
                rememberedWidth = DpUnit.box(DpUnit.of(1.5F * imageHeight));
                restarted.updateRememberedValue(rememberedWidth);
            }
            float imageWidth = ((DpUnit) rememberedWidth).unbox();
            Modifier.Companion companion = Modifier.Companion;
            // The row's width comes from the story_tile_content_width dimension instead of the
            // container width, so the tablet item keeps that dimension however wide the
            // BoxWithConstraints is.
            Modifier contentWidth = androidx.compose.foundation.layout.k0.v(companion,
                    Dimensions.dimensionResource(DimenIds.story_tile_content_width, restarted, 0));
            AppTheme theme = AppTheme.INSTANCE;
            Modifier wrapped = androidx.compose.foundation.layout.k0.z(androidx.compose.foundation.b.b(contentWidth,
                    theme.colors(restarted, 6).getBackground(), null, 2, null), null, false, 3, null);
            // As in the phone layout, the click lambda is rebuilt only when the onClick slot
            // equals its "changed" value 1048576, or on the first composition.
            int onClickChanged = (0x380000 & dirty) == 1048576 ? 1 : 0;
            Object clickHandler = restarted.rememberedValue();
            if (onClickChanged != 0 || clickHandler == composerCompanion.getEmpty()) {
                clickHandler = (Function0) () -> invokeTabletClick(onClick);
                restarted.updateRememberedValue(clickHandler);
            }
            Modifier clickable = androidx.compose.foundation.f.j(wrapped, false, null, null, null,
                    (Function0) clickHandler, 15, null);
            float topMargin = Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0);
            Modifier padded = androidx.compose.foundation.layout.c0.r(clickable,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), topMargin,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 0.0F, 8, null);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Horizontal horizontal = arrangement.f();
            Alignment.Companion alignment = Alignment.Companion;
            // Unlike the phone layout, the outermost node here is a row; its horizontal
            // arrangement comes from arrangement.f().
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(horizontal, alignment.l(), restarted, 0);
            int rowKeyHash = Long.hashCode(ComposablesKt.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap rowLocals = restarted.getCurrentCompositionLocalMap();
            Modifier rowModifier = androidx.compose.ui.f.e(restarted, padded);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 rowFactory = node.getConstructor();
            if (restarted.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // Same node emission sequence as in the phone layout; the row opened here is closed by
            // the last of the endNode calls near the end of the method.
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(rowFactory);
            } else {
                restarted.useNode();
            }
            Composer rowUpdater = Updater.of(restarted);
            Updater.set(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
            Updater.set(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
            Function2 setRowKeyHash = node.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, setRowKeyHash);
            }
            Updater.set(rowUpdater, rowModifier, node.getSetModifier());
            RowScope rowScope = RowScopeImpl.INSTANCE;
            // A non-empty lastMod takes a 0.2 fraction of the row's width, while a missing or
            // empty one is replaced by a 0.15 spacer, so the text column always starts after some
            // leading gap.
            if (lastMod != null && lastMod.length() > 0) {
                restarted.startReplaceGroup(1759373313);
                Modifier dateWidth = androidx.compose.foundation.layout.k0.g(androidx.compose.foundation.layout.k0.z(companion,
                        null, false, 3, null), 0.2F);
                float endMargin = Dimensions.dimensionResource(DimenIds.large_margin, restarted, 0);
                // The modifier is built here, so only the text's own slot is forwarded (lastMod
                // bits 4-6 shifted into bits 1-3), with no constant bits for the modifier.
                SearchListItemLastModified(lastMod, rowScope.align(androidx.compose.foundation.layout.c0.r(dateWidth, 0.0F,
                        Dimensions.dimensionResource(DimenIds.small_margin, restarted, 0), endMargin, 0.0F, 9, null),
                        alignment.l()), restarted, dirty >> 3 & 0xe, 0);
                // Here each branch closes its own replace group, unlike the phone layout's shared
                // endReplaceGroup; either form keeps every start matched by exactly one end.
                restarted.endReplaceGroup();
            } else {
                restarted.startReplaceGroup(1759847520);
                // Flag 6 fills the spacer's first slot, the modifier built just above.
                Spacers.Spacer(androidx.compose.foundation.layout.k0.g(companion, 0.15F), restarted, 6);
                restarted.endReplaceGroup();
            }
            // The text column takes a 0.45 fraction and stays open until the endNode after the
            // byline.
            Modifier textColumnWidth = androidx.compose.foundation.layout.k0.g(companion, 0.45F);
            MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.g(), alignment.k(), restarted, 0);
            int textColumnKeyHash = Long.hashCode(ComposablesKt.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap textColumnLocals = restarted.getCurrentCompositionLocalMap();
            Modifier textColumnModifier = androidx.compose.ui.f.e(restarted, textColumnWidth);
            Function0 textColumnFactory = node.getConstructor();
            if (restarted.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(textColumnFactory);
            } else {
                restarted.useNode();
            }
            Composer textColumnUpdater = Updater.of(restarted);
            Updater.set(textColumnUpdater, textColumnPolicy, node.getSetMeasurePolicy());
            Updater.set(textColumnUpdater, textColumnLocals, node.getSetResolvedCompositionLocals());
            Function2 setTextColumnKeyHash = node.getSetCompositeKeyHash();
            if (textColumnUpdater.getInserting()
                    || !Intrinsics.areEqual(textColumnUpdater.rememberedValue(), textColumnKeyHash)) {
                textColumnUpdater.updateRememberedValue(textColumnKeyHash);
                textColumnUpdater.apply(textColumnKeyHash, setTextColumnKeyHash);
            }
            Updater.set(textColumnUpdater, textColumnModifier, node.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            // Same optional signifier as the phone layout, with the same flag shift, but under
            // different replace-group keys.
            if (signifier != null) {
                restarted.startReplaceGroup(1104827906);
                SignifierLabel.Signifier(signifier,
                        androidx.compose.foundation.layout.c0.r(companion, 0.0F,
                        Dimensions.dimensionResource(DimenIds.small_margin, restarted, 0), 0.0F,
                        Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 5, null), restarted,
                        dirty >> 12 & 0xe, 0);
            } else {
                restarted.startReplaceGroup(1097771035);
            }
            restarted.endReplaceGroup();
            // The headline gets a null modifier with defaults 4 (bit 2, its third parameter), so
            // SearchListItemHeader substitutes Modifier.Companion; the flags forward headline and
            // isRead exactly as in the phone layout.
            SearchListItemHeader(headline, isRead, null, restarted, dirty & 0xe | dirty >> 12 & 0x70, 4);
            // Only a non-null, non-empty author list yields a byline; the tablet layout has no
            // spacer fallback here.
            if (authors != null && !authors.isEmpty()) {
                restarted.startReplaceGroup(1105362718);
                SearchListItemByline(authors, restarted, dirty >> 6 & 0xe);
            } else {
                restarted.startReplaceGroup(1097771035);
            }
            restarted.endReplaceGroup();
            // Closes the text column, so the image box that follows becomes the third child of the
            // row.
            restarted.endNode();
            // The image box takes weight 1 through RowScope.d, so it fills the width the row has
            // left after the 0.2 or 0.15 and the 0.45 fractions.
            Modifier imageBoxWeight = RowScope.d(rowScope, companion, 1.0F, false, 2, null);
            // The box measure policy comes from androidx.compose.foundation.layout.i.i with
            // alignment.f() and the flag false.
            MeasurePolicy imageBoxPolicy = androidx.compose.foundation.layout.i.i(alignment.f(), false);
            int imageBoxKeyHash = Long.hashCode(ComposablesKt.currentCompositeKeyHash(restarted, 0));
            CompositionLocalMap imageBoxLocals = restarted.getCurrentCompositionLocalMap();
            Modifier imageBoxModifier = androidx.compose.ui.f.e(restarted, imageBoxWeight);
            Function0 imageBoxFactory = node.getConstructor();
            if (restarted.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restarted.startReusableNode();
            if (restarted.getInserting()) {
                restarted.createNode(imageBoxFactory);
            } else {
                restarted.useNode();
            }
            Composer imageBoxUpdater = Updater.of(restarted);
            Updater.set(imageBoxUpdater, imageBoxPolicy, node.getSetMeasurePolicy());
            Updater.set(imageBoxUpdater, imageBoxLocals, node.getSetResolvedCompositionLocals());
            Function2 setImageBoxKeyHash = node.getSetCompositeKeyHash();
            if (imageBoxUpdater.getInserting()
                    || !Intrinsics.areEqual(imageBoxUpdater.rememberedValue(), imageBoxKeyHash)) {
                imageBoxUpdater.updateRememberedValue(imageBoxKeyHash);
                imageBoxUpdater.apply(imageBoxKeyHash, setImageBoxKeyHash);
            }
            Updater.set(imageBoxUpdater, imageBoxModifier, node.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Same image call and flag word as the phone layout: summary moved into the first
            // slot, 0x30 filling the second, and 65520 marking all arguments after the fourth as
            // defaulted.
            NetworkImage.AsyncImage(summary, null,
                    androidx.compose.foundation.layout.k0.i(androidx.compose.foundation.layout.k0.v(androidx.compose.foundation.layout.c0.r(companion,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 0.0F, 0.0F, 0.0F, 14, null),
                    imageWidth), imageHeight),
                    new SolidColorPainter(theme.colors(restarted, 6).getPlaceholder(), null), null, null, null, null,
                    null, null, null, 0.0F, null, 0, false, null, restarted, dirty >> 9 & 0xe | 0x30, 0, 65520);
            // The first endNode closes the image box and the second closes the outer row, matching
            // the three nodes this branch opened.
            restarted.endNode();
            restarted.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        // Registers the tablet layout's own restart, so a recomposition that starts here replays
        // this method with its captured arguments and skips the width check.
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope((recomposer, flags) -> restartSearchListItemTablet(headline, lastMod, authors, summary,
                    signifier, isRead, onClick, changed, recomposer, (int) flags));
        }
    }

    /**
     * Restart hook for the tablet layout. It forces execution with bit 0 and passes the original
     * changed word through RecomposeFlags.updateChangedFlags.
     */
    private static final Unit2 restartSearchListItemTablet(String headline, String lastMod, List authors,
                                                           String summary, SignifierType signifier, boolean isRead,
                                                           Function0 onClick, int changed, Composer composer,
                                                           int flags) {
        SearchListItemTablet(headline, lastMod, authors, summary, signifier, isRead, onClick, composer,
                RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit2.INSTANCE;
    }

    /**
     * Adapts the caller's onClick to the Unit-returning lambda that the tablet layout remembers,
     * so the remembered object changes only when the tablet layout decides to rebuild it.
     */
    private static final Unit2 invokeTabletClick(Function0 $onClick) {
        $onClick.invoke();
        return Unit2.INSTANCE;
    }

    /**
     * Same adapter for the phone layout; each layout remembers its own instance in its own slots.
     */
    private static final Unit2 invokePhoneClick(Function0 $onClick) {
        $onClick.invoke();
        return Unit2.INSTANCE;
    }

    /**
     * Draws the headline with the theme's headline style, coloured by isRead. The third parameter
     * is optional: bit 2 of defaults (value 4) means "use Modifier.Companion", which is how the
     * tablet layout calls it, while the phone layout passes a weighted modifier with defaults 0.
     */
    public static final void SearchListItemHeader(String headline, boolean isRead, Modifier modifier, Composer composer,
                                                  int changed, int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(headline, "headline");
        Composer restarted = composer.startRestartGroup(-561249395);
        if ((changed & 6) == 0) {
            // headline uses slot bits 1-2 and isRead bits 4-5, with the usual rule: compare only
            // when the caller left the slot empty.
            dirty = (restarted.changed(headline) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restarted.changed(isRead) ? 32 : 16;
        }
        // The modifier is the third parameter, so its defaulted bit in the defaults mask is 4.
        int modifierDefaulted = defaults & 4;
        Modifier actualModifier;
        if (modifierDefaulted != 0) {
            // A defaulted modifier gets 0x180 (the "same" pattern plus the next bit), so it never
            // counts as changed and is not compared.
            dirty |= 0x180;
            actualModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            actualModifier = modifier;
            dirty |= restarted.changed(modifier) ? 256 : 128;
        } else {
            actualModifier = modifier;
        }
        // 146 = 2 + 16 + 128, meaning all three slots report "same"; 0x93 also includes bit 0, so
        // a forced call always runs the body.
        if (restarted.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (modifierDefaulted != 0) {
                // The defaulted modifier is replaced only inside the executing branch, which is
                // why every restart passes defaults again so the replay repeats the substitution.
                actualModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-561249395, dirty, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItemHeader (SearchListItem.kt:254)");
            }
            // The modifier chain takes medium_margin for its third and fourth values and leaves
            // the first two at 0; the 3 marks those first two as defaulted.
            Modifier padded = androidx.compose.foundation.layout.c0.r(actualModifier, 0.0F, 0.0F,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0),
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 3, null);
            AppTheme theme = AppTheme.INSTANCE;
            TextStyle style = theme.typography(restarted, 6).getHeadline();
            long color;
            // The colour branches use separate replace groups, so flipping isRead swaps only the
            // colour read and keeps the Text's slots aligned for the shared endReplaceGroup.
            if (isRead) {
                restarted.startReplaceGroup(1805225916);
                color = theme.colors(restarted, 6).getReadText();
            } else {
                restarted.startReplaceGroup(1805227157);
                color = theme.colors(restarted, 6).getPrimaryText();
            }
            restarted.endReplaceGroup();
            // Only the headline's slot is forwarded (dirty & 0xe), because padded and the colour
            // are built here. The defaults mask 131064 (0x1FFF8) sets bits 3-16, so the text,
            // modifier, colour and the 18th argument, style, are the only arguments supplied.
            AutoSizeTextKt.Text(headline, padded, color, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, style, restarted, dirty & 0xe, 0, 131064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            // The lambda captures the modifier as resolved by this run; with the defaulted bit
            // still set in defaults, the replay replaces it with Modifier.Companion again whatever
            // was captured.
            Modifier finalModifier = actualModifier;
            scope.updateScope((recomposer, flags) -> restartSearchListItemHeader(headline, isRead, finalModifier,
                    changed, defaults, recomposer, (int) flags));
        }
    }

    /**
     * Restart hook for the header. It forwards defaults unchanged and forces execution through bit
     * 0 of the changed word.
     */
    private static final Unit2 restartSearchListItemHeader(String headline, boolean isRead, Modifier modifier,
                                                           int changed, int defaults, Composer composer, int flags) {
        SearchListItemHeader(headline, isRead, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1),
                defaults);
        return Unit2.INSTANCE;
    }

    /**
     * Shows the author list as one caption line with the prefix "by " followed by
     * AuthorNames.join. A null list throws through the parameter check, so both layouts call it
     * only with a non-empty list.
     */
    public static final void SearchListItemByline(List authors, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(authors, "authors");
        Composer restarted = composer.startRestartGroup(-1201008897);
        if ((changed & 6) == 0) {
            // The list is compared by reference, so a new list instance with the same authors
            // still re-runs the join and the Text.
            dirty = (restarted.changedInstance(authors) ? 4 : 2) | changed;
        }
        if (restarted.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1201008897, dirty, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItemByline (SearchListItem.kt:282)");
            }
            // The string is rebuilt on every execution of the body; the changed-flag skip above is
            // what avoids the join when the list instance is unchanged.
            String byline = "by " + AuthorNames.INSTANCE.join(authors);
            Modifier padded = androidx.compose.foundation.layout.c0.r(Modifier.Companion, 0.0F, 0.0F,
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0),
                    Dimensions.dimensionResource(DimenIds.medium_margin, restarted, 0), 3, null);
            AppTheme theme = AppTheme.INSTANCE;
            TextStyle style = theme.typography(restarted, 6).getCaption();
            // Flags 0 leave all of Text's slots unknown, so Text compares the freshly built byline
            // string itself instead of trusting this method's bits.
            AutoSizeTextKt.Text(byline, padded, theme.colors(restarted, 6).getSecondaryText(), null, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, style, restarted, 0, 0, 131064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope((recomposer, flags) -> restartSearchListItemByline(authors, changed, recomposer,
                    (int) flags));
        }
    }

    /**
     * Restart hook for the byline. It forces execution with bit 0 and reuses the original changed
     * word.
     */
    private static final Unit2 restartSearchListItemByline(List authors, int changed, Composer composer, int flags) {
        SearchListItemByline(authors, composer, RecomposeFlags.updateChangedFlags(changed | 1));
        return Unit2.INSTANCE;
    }

    /**
     * Shows the last-modified string as a caption in the theme's secondary text colour. The
     * modifier is its second parameter, so bit 1 of defaults (value 2) selects Modifier.Companion;
     * both layouts pass a modifier with defaults 0.
     */
    public static final void SearchListItemLastModified(String lastModified, Modifier modifier, Composer composer,
                                                        int changed, int defaults) {
        Intrinsics.checkNotNullParameter(lastModified, "lastModified");
        Composer restarted = composer.startRestartGroup(2098705435);
        int dirty;
        if ((changed & 6) == 0) {
            // Same slot rule for the text: 4 when it differs, 2 when it is the same, computed only
            // when the caller left bits 1-2 empty.
            dirty = changed | (restarted.changed(lastModified) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int modifierDefaulted = defaults & 2;
        Modifier actualModifier;
        if (modifierDefaulted != 0) {
            // A defaulted modifier is forced to 0x30 in its slot, so it is never compared and
            // never marks the call as changed.
            dirty |= 0x30;
            actualModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            actualModifier = modifier;
            dirty |= restarted.changed(modifier) ? 32 : 16;
        } else {
            actualModifier = modifier;
        }
        // 18 = 2 + 16, both slots "same"; with bit 0 also in the 0x13 mask, forced calls always
        // execute.
        if (restarted.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            actualModifier = modifierDefaulted != 0 ? Modifier.Companion : actualModifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2098705435, dirty, -1, "com.calbevel.ink.metro.module.search.screens.components.SearchListItemLastModified (SearchListItem.kt:272)");
            }
            AppTheme theme = AppTheme.INSTANCE;
            TextStyle style = theme.typography(restarted, 6).getCaption();
            // Unlike the header, the modifier goes to Text unchanged, so both slots are forwarded
            // with dirty & 0x7e (bits 1-6); Text gets the same text and modifier flags this method
            // computed.
            AutoSizeTextKt.Text(lastModified, actualModifier, theme.colors(restarted, 6).getSecondaryText(), null, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, restarted, dirty & 0x7e, 0,
                    131064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            // The captured modifier is the one resolved by this run; defaults is passed on so a
            // replay applies the same substitution rule.
            Modifier finalModifier = actualModifier;
            scope.updateScope((recomposer, flags) -> restartSearchListItemLastModified(lastModified, finalModifier,
                    changed, defaults, recomposer, (int) flags));
        }
    }

    /**
     * Restart hook for the last-modified text. It keeps defaults and the original changed word and
     * sets bit 0 so the replay executes.
     */
    private static final Unit2 restartSearchListItemLastModified(String lastModified, Modifier modifier, int changed,
                                                                 int defaults, Composer composer, int flags) {
        SearchListItemLastModified(lastModified, modifier, composer, RecomposeFlags.updateChangedFlags(changed | 1),
                defaults);
        return Unit2.INSTANCE;
    }
}
