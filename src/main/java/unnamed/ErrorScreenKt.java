/*
 * Composes a centered error column with a title, a centered message and, only when a callback is
 * supplied, a button. A null title falls back to the something_went_wrong string resource, and a
 * null or blank message falls back to unable_to_load_page. The body follows the Compose
 * restart-group protocol: change state of each parameter is folded into a dirty mask, the body is
 * skipped when nothing changed, and closing the group registers a lambda that calls ErrorScreen
 * again with the same arguments when this scope must recompose.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import au.com.obvelix.pubapps.compose.theme.NineTheme;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public abstract class ErrorScreenKt {
    /**
     * changed holds the caller's change state in three-bit slots, one per parameter, starting at
     * bit 1, with bit 0 as a force flag; defaults has one bit per parameter left out by the
     * caller, 1 for modifier through 8 for callback.
     */
    public static final void ErrorScreen(Modifier modifier, String title, String message, Function0 callback, Composer composer, final int changed, final int defaults) {
        int dirty;
        Function0 callback2;
        String title2 = title;
        // The restart group opened here must be closed by endRestartGroup at the bottom on both
        // the executing and the skipping path.
        Composer restartComposer = composer.startRestartGroup(-35192253);
        // Each bit of defaults marks a parameter left at its default value.
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            // A defaulted parameter gets both bits of its slot, value 6, so it is never compared.
            dirty = changed | 6;
        } else {
            // The composer is asked only when the caller left the slot empty; for example with
            // changed 0, a new modifier gives dirty 4 and an equal one gives dirty 2.
            dirty = (changed & 6) == 0 ? changed | (restartComposer.changed(modifier) ? 4 : 2) : changed;
        }
        // Title, message and callback repeat the pattern in slots shifted by three bits each: 48,
        // 384 and 3072 mark defaults, while 32/16, 256/128 and 2048/1024 record changed or
        // unchanged.
        int titleDefault = defaults & 2;
        if (titleDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(title) ? 32 : 16;
        }
        int messageDefault = defaults & 4;
        if (messageDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(message) ? 256 : 128;
        }
        int callbackDefault = defaults & 8;
        if (callbackDefault != 0) {
            dirty |= 3072;
            callback2 = callback;
        } else {
            callback2 = callback;
            if ((changed & 3072) == 0) {
                // The callback is compared with changedInstance, as an instance, rather than with
                // changed.
                dirty |= restartComposer.changedInstance(callback2) ? 2048 : 1024;
            }
        }
        // 1171 selects bit 0 plus the "unchanged" bit of every slot (2, 16, 128, 1024); the body
        // is skipped only when all four are set and bit 0 is clear. Example: all unchanged gives
        // 1170 and skips; a changed title puts 32 in place of 16, so the masked value is 1154 and
        // the body runs.
        if (restartComposer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            // Defaults are substituted only when the body runs: Modifier.Companion for the
            // modifier and null for title, message and callback, which the code below then
            // replaces with resource strings or by omitting the button.
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // messageText stays null unless a non-blank message is given, and null selects the
            // fallback resource further down.
            String messageText = null;
            if (titleDefault != 0) {
                title2 = null;
            }
            if (messageDefault != 0) {
                message = null;
            }
            if (callbackDefault != 0) {
                callback2 = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-35192253, dirty, -1, "au.com.obvelix.pubapps.audio.compose.ErrorScreen (ErrorScreen.kt:29)");
            }
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.k();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.c(), horizontalAlignment, restartComposer, 54);
            // The composite key hash is computed before the node opens and written to it below
            // only when it is new.
            int keyHash = Long.hashCode(ComposeRuntimeSupport.currentCompositeKeyHash(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(restartComposer, modifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposeRuntimeSupport.invalidApplier();
            }
            // The column node is created when the composer is inserting and reused otherwise; it
            // stays open until endNode, so both Text calls and the button become its children.
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer nodeComposer = ComposerUpdater.wrap(restartComposer);
            ComposerUpdater.set(nodeComposer, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            ComposerUpdater.set(nodeComposer, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash setter runs on first insertion or when the hash differs from the
            // remembered one, so an unchanged recomposition skips it.
            if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash)) {
                nodeComposer.updateRememberedValue(keyHash);
                nodeComposer.apply(keyHash, setKeyHash);
            }
            ComposerUpdater.set(nodeComposer, materialized, nodeCompanion.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            String titleText;
            // Each branch opens its own replace group with a distinct key, keeping the slots of
            // the resource lookup apart from the branch that reads nothing.
            if (title2 == null) {
                restartComposer.startReplaceGroup(2006289062);
                titleText = StringResources.stringResource(StringRes2.something_went_wrong, restartComposer, 0);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(2006288783);
                restartComposer.endReplaceGroup();
                titleText = title2;
            }
            NineTheme nineTheme = NineTheme.INSTANCE;
            int themeFlags = NineTheme.BASE_SPACING;
            TextStyle titleStyle = nineTheme.getTypography(restartComposer, themeFlags).getTitleStyle();
            long titleColor = nineTheme.getColorScheme(restartComposer, themeFlags).getTitleColor();
            Modifier.Companion companion = Modifier.Companion;
            TextKt.Text(titleText, PaddingKt.r(companion, 0.0f, 0.0f, 0.0f, DimensionResources.dimensionResource(DimenIds.medium_margin, restartComposer, 0), 7, null), titleColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, restartComposer, 0, 0, 131064);
            // A blank message falls back to the default text.
            if (message != null && !StringsKt.isBlank(message)) {
                messageText = message;
            }
            // Both branches open a replace group and share the endReplaceGroup after the if; only
            // the fallback branch reads a resource inside it.
            if (messageText == null) {
                restartComposer.startReplaceGroup(2006300453);
                messageText = StringResources.stringResource(StringRes2.unable_to_load_page, restartComposer, 0);
            } else {
                restartComposer.startReplaceGroup(2006299120);
            }
            restartComposer.endReplaceGroup();
            TextStyle messageStyle = nineTheme.getTypography(restartComposer, themeFlags).getBodyStyle();
            long messageColor = nineTheme.getColorScheme(restartComposer, themeFlags).getBodyColor();
            int center = TextAlign.Companion.getCenter();
            TextKt.Text(messageText, PaddingKt.r(companion, 0.0f, 0.0f, 0.0f, DimensionResources.dimensionResource(DimenIds.xxlarge_margin, restartComposer, 0), 7, null), messageColor, null, 0L, null, null, null, 0L, null, TextAlign.box(center), 0L, 0, false, 0, 0, null, messageStyle, restartComposer, 0, 0, 130040);
            // The null branch still opens and closes an empty group, so the group structure stays
            // balanced when the callback appears or disappears between recompositions.
            if (callback2 == null) {
                restartComposer.startReplaceGroup(2066120743);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(2066120744);
                Buttons.button(callback2, null, false, null, null, null, null, null, null, ErrorScreenSingletons.INSTANCE.getButtonContent(), restartComposer, 805306368, 510);
                restartComposer.endReplaceGroup();
            }
            // Closes the column node opened by startReusableNode; every child must be emitted
            // before this call.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the composer jumps past the slots this group recorded last
            // time, so later siblings stay aligned.
            restartComposer.skipToGroupEnd();
        }
        // A non-null scope means this group can be recomposed on its own, so a lambda is
        // registered to rerun ErrorScreen.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Final copies are needed because the anonymous class can capture only effectively
            // final locals, and modifier, title2, message and callback2 may have been reassigned
            // above; the copies hold the resolved values, not the caller's originals.
            final Modifier finalModifier = modifier;
            final String finalTitle = title2;
            final String finalMessage = message;
            final Function0 finalCallback = callback2;
            scope.updateScope(new Function2() {
                public final Object invoke(Object scopeComposer, Object scopeChanged) {
                    return ErrorScreenKt.ErrorScreen$lambda$6(finalModifier, finalTitle, finalMessage, finalCallback, changed, defaults, (Composer) scopeComposer, ((Integer) scopeChanged).intValue());
                }
            });
        }
    }

    /**
     * Recompose entry point: the runtime supplies the composer, and the original changed and
     * defaults are reused.
     */
    private static final Unit2 ErrorScreen$lambda$6(Modifier modifier, String title, String message, Function0 callback, int changed, int defaults, Composer composer, int scopeChanged) {
        // Bit 0, the flag that the skip check in ErrorScreen treats as forcing, is ORed into
        // changed before the flags go through UpdateChangedFlags.update.
        ErrorScreen(modifier, title, message, callback, composer, UpdateChangedFlags.update(changed | 1), defaults);
        return Unit2.INSTANCE;
    }
}
