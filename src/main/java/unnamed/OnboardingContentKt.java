/*
 * Builds the onboarding screen from Compose functions: onboardingContent emits one scrollable
 * column holding an optional image, a header, a summary, a continue button and a line of text
 * whose taps call onLoginClick. Each function opens a restart group, folds per-parameter change
 * checks into a dirty mask, runs its body only when shouldExecute allows, and registers a lambda
 * that re-enters it with the force bit set when its scope is invalidated. The text helpers first
 * resolve omitted arguments from a defaults bitmask, inside a defaults group, before drawing.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.l;

public abstract class OnboardingContentKt {
    /**
     * Draws the prefixId string in the default text colour followed by the clickableId string in
     * the link colour and decoration, as one annotated text whose taps all call onClick.
     */
    public static final void clickableAnnotatedText(final int prefixId, final int clickableId, final Function0 onClick, Composer composer, final int changed) {
        // Each parameter owns a three-bit slot in changed (prefixId mask 14, clickableId mask 112,
        // onClick mask 896); a zero slot means the caller did not know, so the value is compared
        // here and 4 (different) or 2 (same) is shifted into that slot, e.g. a new onClick adds
        // 256.
        int dirty = changed;
        NullChecks.checkNotNullParameter(onClick, "onClick");
        Composer restartComposer = composer.startRestartGroup(1789816592);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(prefixId) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(clickableId) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onClick) ? 256 : 128;
        }
        // 147 is 1 + 2 + 16 + 128: the force bit plus the low bit of each slot; the result equals
        // 146 when force is clear and all three slots have that low bit set, as after same-value
        // checks, and any other mix asks shouldExecute to run the body.
        if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1789816592, dirty, -1, "com.calbevel.ink.metro.module.accountlinking.onboarding.ClickableAnnotatedText (OnboardingContent.kt:184)");
            }
            // Shifting by 3 moves clickableId's slot (bits 4-6) down to bits 1-3, the slot of
            // stringResource's first argument.
            final String clickableText = ResourceStrings.stringResource(clickableId, restartComposer, (dirty >> 3) & 14);
            restartComposer.startReplaceGroup(2026833667);
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            restartComposer.startReplaceGroup(2026834406);
            // The mask 65534 leaves only bit 0, the first argument, as supplied, so this style
            // sets just the colour and keeps every other field at its default.
            int prefixStyle = builder.pushStyle(new SpanStyle(TextColors.defaultColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null));
            int prefixChanged = dirty & 14;
            try {
                builder.append(ResourceStrings.stringResource(prefixId, restartComposer, prefixChanged));
                UnitResult result = UnitResult.INSTANCE;
            } finally {
                // Popping in finally keeps the builder's style stack balanced even if append
                // throws.
                builder.pop(prefixStyle);
            }
            restartComposer.endReplaceGroup();
            // The mask 61438 clears bits 0 and 12, so only the colour and the decoration argument
            // are supplied.
            int clickableStyle = builder.pushStyle(new SpanStyle(LinkColors.linkColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecorations.Companion.linkDecoration(), null, null, null, 61438, null));
            try {
                builder.append(clickableText);
            } finally {
                builder.pop(clickableStyle);
            }
            final AnnotatedString text = builder.toAnnotatedString();
            restartComposer.endReplaceGroup();
            // Copies the theme's clickable style, replacing only the value built by
            // SizeUnits.emFromInt(16); the mask 16646143 has only bit 17 clear, the position of
            // that argument.
            TextStyle textStyle = TextStyle.c(AppTheme.INSTANCE.styles(restartComposer, 6).clickableTextStyle(), 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, SizeUnits.emFromInt(16), null, null, null, 0, 0, null, 16646143, null);
            Modifier clickModifier = TestTagKt.testTag(Modifier.Companion, "onboarding_login_clip_text_tag");
            // Only a slot value of exactly 256, onClick reported as different, forces a new
            // lambda; with 128 the remembered one is reused unless nothing has been stored yet.
            boolean onClickChanged = (dirty & 896) == 256;
            Object onTextClick = restartComposer.rememberedValue();
            if (onClickChanged || onTextClick == Composer.Companion.getEmpty()) {
                // The tapped offset is not consulted, so a tap on the prefix calls onClick too.
                onTextClick = (Function1) offset -> onClickableTextClick(onClick, (int) offset);
                restartComposer.updateRememberedValue(onTextClick);
            }
            ClickableTexts.clickableText(text, clickModifier, textStyle, false, 0, 0, null, (Function1) onTextClick, restartComposer, 48, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and no force: the previous output for this group is kept as is.
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The lambda captures the original arguments and changed mask so the runtime can
            // re-run only this function later.
            scope.updateScope((nextComposer, force) -> restartClickableAnnotatedText(prefixId, clickableId, onClick, changed, nextComposer, (int) force));
        }
    }

    private static final UnitResult restartClickableAnnotatedText(int prefixId, int clickableId, Function0 onClick, int changed, Composer composer, int force) {
        // Setting bit 1 forces the body to run on restart even when every slot says the value is
        // unchanged.
        clickableAnnotatedText(prefixId, clickableId, onClick, composer, UpdateChangedFlags.update(changed | 1));
        return UnitResult.INSTANCE;
    }

    private static final UnitResult onClickableTextClick(Function0 onClick, int offset) {
        onClick.invoke();
        return UnitResult.INSTANCE;
    }

    /**
     * Lays out the screen in one column and forwards onContinueClick to the button and
     * onLoginClick to the clickable text line.
     */
    public static final void onboardingContent(final OnboardingUiState uiState, final Function0 onContinueClick, final Function0 onLoginClick, Composer composer, final int changed) {
        int dirty = changed;
        NullChecks.checkNotNullParameter(uiState, "uiState");
        NullChecks.checkNotNullParameter(onContinueClick, "onContinueClick");
        NullChecks.checkNotNullParameter(onLoginClick, "onLoginClick");
        Composer restartComposer = composer.startRestartGroup(-591603563);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(uiState) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(onContinueClick) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onLoginClick) ? 256 : 128;
        }
        if (restartComposer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-591603563, dirty, -1, "com.calbevel.ink.metro.module.accountlinking.onboarding.OnboardingContent (OnboardingContent.kt:51)");
            }
            // Wide layouts cap the content width, others fill the available space.
            Modifier widthModifier;
            if (DeviceLayout.isWideLayout(restartComposer, 0)) {
                // Each branch opens a replace group with its own key, so switching between layouts
                // drops the other branch's stored slots instead of misreading them.
                restartComposer.startReplaceGroup(2084217842);
                widthModifier = SizeKt.v(SizeKt.d(Modifier.Companion, 0.0f, 1, null), DimenResources.dimension(DimenIds.max_content_width, restartComposer, 0));
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(2084343175);
                restartComposer.endReplaceGroup();
                widthModifier = SizeKt.f(Modifier.Companion, 0.0f, 1, null);
            }
            // The scroll state is remembered, so the scroll position survives recomposition of
            // this function.
            Modifier scrollModifier = ScrollModifiers.scroll(widthModifier, ScrollModifiers.rememberScrollState(0, restartComposer, 0, 1), false, null, false, 14, null);
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.g();
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.c(), horizontalAlignment, restartComposer, 54);
            // The key hash and local map are read before the node exists so they can be pushed
            // into it through the updater below.
            int compositeKeyHash = Long.hashCode(CompositionHashes.currentCompositeKeyHash(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(restartComposer, scrollModifier);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = nodeFactory.getConstructor();
            if (restartComposer.getApplier() == null) {
                CompositionHashes.invalidApplier();
            }
            // A new layout node is built only while inserting; on later passes the existing one is
            // reused and just updated, and endNode below closes it after all children.
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = ComposerUpdater.of(restartComposer);
            ComposerUpdater.set(updater, measurePolicy, nodeFactory.getSetMeasurePolicy());
            ComposerUpdater.set(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeFactory.getSetCompositeKeyHash();
            // The hash is applied to the node on first insertion or when it differs from the
            // remembered one, skipping a redundant update otherwise.
            if (updater.getInserting() || !NullChecks.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            ComposerUpdater.set(updater, materializedModifier, nodeFactory.getSetModifier());
            ColumnScopeImpl columnScope = ColumnScopeImpl.INSTANCE;
            Number imageResId = uiState.imageResId();
            ResourcePainter painter;
            // A null imageResId yields no painter, and the image with its top spacer is left out.
            if (imageResId == null) {
                restartComposer.startReplaceGroup(2114562274);
                restartComposer.endReplaceGroup();
                painter = null;
            } else {
                // Keys 2114562274 and 2114562275 separate the two branches, so gaining or losing
                // an image keeps the groups that follow aligned.
                restartComposer.startReplaceGroup(2114562275);
                painter = PainterResources.painterResource(imageResId.intValue(), restartComposer, 0);
                restartComposer.endReplaceGroup();
            }
            if (painter == null) {
                restartComposer.startReplaceGroup(2114614819);
                restartComposer.endReplaceGroup();
            } else {
                restartComposer.startReplaceGroup(2114614820);
                Modifier imageModifier = Modifier.Companion;
                Spacer.spacer(SizeKt.i(imageModifier, DimenResources.dimension(DimenIds.quadruple_spacing, restartComposer, 0)), restartComposer, 0);
                // On wide layouts the image gets the fixed tab width and height; otherwise it
                // keeps the plain modifier and its painter's own size.
                if (DeviceLayout.isWideLayout(restartComposer, 0)) {
                    restartComposer.startReplaceGroup(568005796);
                    imageModifier = SizeKt.s(imageModifier, DimenResources.dimension(DimenIds.onboarding_tab_image_width, restartComposer, 0), DimenResources.dimension(DimenIds.onboarding_tab_image_height, restartComposer, 0));
                    restartComposer.endReplaceGroup();
                } else {
                    restartComposer.startReplaceGroup(568264057);
                    restartComposer.endReplaceGroup();
                }
                ImageComposables.image(painter, ResourceStrings.stringResource(StringIds.onboarding_image_content, restartComposer, 0), imageModifier, null, null, 0.0f, null, restartComposer, 0, 120);
                restartComposer.endReplaceGroup();
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Spacer.spacer(SizeKt.i(modifierCompanion, DimenResources.dimension(DimenIds.quadruple_spacing, restartComposer, 0)), restartComposer, 0);
            // Defaults mask 2 leaves textColor out, so the header uses the default text colour.
            onboardingHeaderText(uiState.headerText(), 0L, restartComposer, 0, 2);
            Spacer.spacer(SizeKt.i(modifierCompanion, DimenResources.dimension(DimenIds.medium_margin, restartComposer, 0)), restartComposer, 0);
            // Defaults mask 10 (2 + 8) leaves textColor and style out; only the horizontal padding
            // modifier is supplied.
            onboardingSummaryText(uiState.summaryText(), 0L, PaddingKt.p(modifierCompanion, DimenResources.dimension(DimenIds.default_margin, restartComposer, 0), 0.0f, 2, null), null, restartComposer, 0, 10);
            Spacer.spacer(SizeKt.i(modifierCompanion, DimenResources.dimension(DimenIds.quadruple_spacing, restartComposer, 0)), restartComposer, 0);
            // Shifting left by 3 moves onContinueClick's slot (bits 4-6) to bits 7-9, the slot of
            // the button's third argument.
            Buttons.button(PaddingKt.p(SizeKt.h(modifierCompanion, 0.0f, 1, null), DimenResources.dimension(DimenIds.quadruple_spacing, restartComposer, 0), 0.0f, 2, null), StringIds.button_continue, onContinueClick, restartComposer, dirty << 3 & 896, 0);
            Spacer.spacer(SizeKt.i(modifierCompanion, DimenResources.dimension(DimenIds.xlarge_margin, restartComposer, 0)), restartComposer, 0);
            // onLoginClick already sits in bits 7-9, the same position as onClick here, so it is
            // passed unshifted; the two resource ids get zero slots and are compared by the
            // callee.
            clickableAnnotatedText(StringIds.register_account_already, StringIds.login, onLoginClick, restartComposer, dirty & 896);
            Spacer.spacer(SizeKt.i(modifierCompanion, DimenResources.dimension(DimenIds.quadruple_spacing, restartComposer, 0)), restartComposer, 0);
            // Closes the node opened by startReusableNode; every child above it must be emitted
            // first.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, force) -> restartOnboardingContent(uiState, onContinueClick, onLoginClick, changed, nextComposer, (int) force));
        }
    }

    private static final UnitResult restartOnboardingContent(OnboardingUiState uiState, Function0 onContinueClick, Function0 onLoginClick, int changed, Composer composer, int force) {
        onboardingContent(uiState, onContinueClick, onLoginClick, composer, UpdateChangedFlags.update(changed | 1));
        return UnitResult.INSTANCE;
    }

    /**
     * Draws headerText with the theme's header style, in textColor or the default text colour when
     * bit 2 of defaults marks the colour as omitted.
     */
    public static final void onboardingHeaderText(final String headerText, long textColor, Composer composer, final int changed, final int defaults) {
        NullChecks.checkNotNullParameter(headerText, "headerText");
        Composer restartComposer = composer.startRestartGroup(-1027740630);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changed(headerText) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            int colorFlag;
            // An omitted colour is never compared, since the value passed in is not the one that
            // will be drawn; its slot records 16 instead.
            if ((defaults & 2) == 0 && restartComposer.changed(textColor)) {
                colorFlag = 32;
            } else {
                colorFlag = 16;
            }
            dirty |= colorFlag;
        }
        // 19 is 1 + 2 + 16, the force bit plus each slot's low bit; only 18 lets the body be
        // skipped.
        if (restartComposer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            restartComposer.startDefaults();
            // On a forced restart with valid defaults the defaults group is skipped, and the
            // colour passed in is the one captured after the earlier resolution.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    // -113 clears bits 4-6 (16 + 32 + 64), resetting the defaulted colour's slot
                    // to unknown so later calls compare it themselves.
                    dirty &= -113;
                }
            } else if ((defaults & 2) != 0) {
                textColor = TextColors.defaultColor();
                dirty &= -113;
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1027740630, dirty, -1, "com.calbevel.ink.metro.module.accountlinking.onboarding.OnboardingHeaderText (OnboardingContent.kt:116)");
            }
            int overflow = TextLayoutDefaults.Companion.overflow();
            TextStyle headerStyle = AppTheme.INSTANCE.styles(restartComposer, 6).headerStyle();
            int alignment = TextAlignment.Companion.standard();
            // The changed mask passes headerText's slot as is, marks the modifier slot as 48, and
            // moves the colour from bits 4-6 to bits 7-9.
            AutoSizeTextKt.text(headerText, TestTagKt.testTag(Modifier.Companion, "onboarding_intro_header_tag"), textColor, null, 0L, null, null, null, 0L, null, TextAlignment.box(alignment), 0L, overflow, false, 3, 0, null, headerStyle, restartComposer, (dirty & 14) | 48 | ((dirty << 3) & 896), 24960, 109560);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Captures the resolved colour, so a restart reuses it rather than resolving the
            // default again.
            final long capturedColor = textColor;
            scope.updateScope((nextComposer, force) -> restartOnboardingHeaderText(headerText, capturedColor, changed, defaults, nextComposer, (int) force));
        }
    }

    private static final UnitResult restartOnboardingHeaderText(String headerText, long textColor, int changed, int defaults, Composer composer, int force) {
        onboardingHeaderText(headerText, textColor, composer, UpdateChangedFlags.update(changed | 1), defaults);
        return UnitResult.INSTANCE;
    }

    /**
     * Draws summaryText with optional colour, modifier and style; defaults bits 2, 4 and 8 mark
     * each of them as omitted, in that order.
     */
    public static final void onboardingSummaryText(final String summaryText, long textColor, Modifier modifier, TextStyle style, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        NullChecks.checkNotNullParameter(summaryText, "summaryText");
        Composer restartComposer = composer.startRestartGroup(-1819336478);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(summaryText) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            int colorFlag;
            if ((defaults & 2) == 0 && restartComposer.changed(textColor)) {
                colorFlag = 32;
            } else {
                colorFlag = 16;
            }
            dirty |= colorFlag;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            // An omitted modifier gets slot value 384 (128 + 256) and is not compared, since
            // Modifier.Companion is filled in below.
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        TextStyle currentStyle;
        if ((changed & 3072) == 0) {
            int styleFlag;
            // An omitted style is not compared either and records 1024, as it will be read from
            // localTextStyle during defaults.
            if ((defaults & 8) == 0) {
                currentStyle = style;
                if (restartComposer.changed(style)) {
                    styleFlag = 2048;
                } else {
                    styleFlag = 1024;
                }
            } else {
                currentStyle = style;
                styleFlag = 1024;
            }
            dirty |= styleFlag;
        } else {
            currentStyle = style;
        }
        // 1171 adds 128 and 1024 to 19, covering the modifier and style slots; only the value 1170
        // lets the body be skipped.
        if (restartComposer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            restartComposer.startDefaults();
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 8) != 0) {
                    // -7169 clears bits 10-12 (1024 + 2048 + 4096), resetting the defaulted
                    // style's slot.
                    dirty &= -7169;
                }
            } else {
                if ((defaults & 2) != 0) {
                    textColor = TextColors.defaultColor();
                    dirty &= -113;
                }
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if ((defaults & 8) != 0) {
                    // The default style is read from the value currently provided for
                    // localTextStyle at this point in the composition.
                    currentStyle = (TextStyle) restartComposer.consume(AutoSizeTextKt.localTextStyle());
                    dirty &= -7169;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1819336478, dirty, -1, "com.calbevel.ink.metro.module.accountlinking.onboarding.OnboardingSummaryText (OnboardingContent.kt:134)");
            }
            int overflow = TextLayoutDefaults.Companion.overflow();
            // Shifting left by 12 moves the style slot from bits 10-12 to bits 22-24, slot 7 of
            // the second mask, where the callee's eighteenth argument, the style, sits.
            AutoSizeTextKt.text(summaryText, TestTagKt.testTag(currentModifier, "onboarding_intro_summary_tag"), textColor, null, 0L, null, null, null, 0L, null, TextAlignment.box(TextAlignment.Companion.standard()), 0L, overflow, false, 5, 0, null, currentStyle, restartComposer, (dirty & 14) | ((dirty << 3) & 896), ((dirty << 12) & 29360128) | 24960, 109560);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final long capturedColor = textColor;
            final Modifier capturedModifier = currentModifier;
            final TextStyle capturedStyle = currentStyle;
            // The captured modifier and style already hold any resolved defaults, so a forced
            // restart keeps them.
            scope.updateScope((nextComposer, force) -> restartOnboardingSummaryText(summaryText, capturedColor, capturedModifier, capturedStyle, changed, defaults, nextComposer, (int) force));
        }
    }

    private static final UnitResult restartOnboardingSummaryText(String summaryText, long textColor, Modifier modifier, TextStyle style, int changed, int defaults, Composer composer, int force) {
        onboardingSummaryText(summaryText, textColor, modifier, style, composer, UpdateChangedFlags.update(changed | 1), defaults);
        return UnitResult.INSTANCE;
    }

    /**
     * Draws summaryText with the boldPart occurrence in bold weight; defaults bits 4, 8 and 16
     * mark the modifier, colour and style as omitted.
     */
    public static final void onboardingSummaryBoldText(final String summaryText, final String boldPart, Modifier modifier, long textColor, TextStyle style, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        NullChecks.checkNotNullParameter(summaryText, "summaryText");
        NullChecks.checkNotNullParameter(boldPart, "boldPart");
        Composer restartComposer = composer.startRestartGroup(2099468979);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(summaryText) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(boldPart) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 384;
            currentModifier = modifier;
        } else if ((changed & 384) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        if ((changed & 3072) == 0) {
            int colorFlag;
            // The colour sits in slot 3, bits 10-12, so its change flags here are 2048 and 1024.
            if ((defaults & 8) == 0 && restartComposer.changed(textColor)) {
                colorFlag = 2048;
            } else {
                colorFlag = 1024;
            }
            dirty |= colorFlag;
        }
        TextStyle currentStyle;
        if ((changed & 24576) == 0) {
            int styleFlag;
            if ((defaults & 16) == 0) {
                currentStyle = style;
                if (restartComposer.changed(style)) {
                    styleFlag = 16384;
                } else {
                    styleFlag = 8192;
                }
            } else {
                currentStyle = style;
                styleFlag = 8192;
            }
            dirty |= styleFlag;
        } else {
            currentStyle = style;
        }
        // 9363 adds 8192 for the style slot to 1171; only 9362 allows skipping.
        if (restartComposer.shouldExecute((dirty & 9363) != 9362, dirty & 1)) {
            restartComposer.startDefaults();
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 8) != 0) {
                    dirty &= -7169;
                }
                // -57345 clears bits 13-15 (8192 + 16384 + 32768), the defaulted style's slot.
                dirty = (defaults & 16) != 0 ? dirty & -57345 : dirty;
            } else {
                currentModifier = modifierDefault != 0 ? Modifier.Companion : currentModifier;
                if ((defaults & 8) != 0) {
                    textColor = TextColors.defaultColor();
                    dirty &= -7169;
                }
                if ((defaults & 16) != 0) {
                    currentStyle = (TextStyle) restartComposer.consume(AutoSizeTextKt.localTextStyle());
                    dirty &= -57345;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2099468979, dirty, -1, "com.calbevel.ink.metro.module.accountlinking.onboarding.OnboardingSummaryText (OnboardingContent.kt:154)");
            }
            // Only the first occurrence of boldPart is shown in bold.
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            int boldPartStartIndex = l.t0(summaryText, boldPart, 0, false, 6, null);
            // A negative start index sends the whole text through unstyled.
            if (boldPartStartIndex >= 0) {
                builder.append(l.J1(summaryText, boldPartStartIndex));
                // The mask 65531 clears only bit 2, so the font weight is the one supplied field.
                int boldStyle = builder.pushStyle(new SpanStyle(0L, 0L, FontWeight.Companion.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null));
                try {
                    builder.append(boldPart);
                    UnitResult result = UnitResult.INSTANCE;
                } finally {
                    builder.pop(boldStyle);
                }
                // The rest starts right after the bold part: a start index of 3 and a
                // two-character boldPart give index 5.
                String remainder = summaryText.substring(boldPartStartIndex + boldPart.length());
                NullChecks.checkNotNullExpressionValue(remainder, "substring(...)");
                builder.append(remainder);
            } else {
                builder.append(summaryText);
            }
            AnnotatedString text = builder.toAnnotatedString();
            int overflow = TextLayoutDefaults.Companion.overflow();
            // Shifting right by 3 moves the colour from bits 10-12 to bits 7-9; shifting left by
            // 12 moves the style from bits 13-15 to bits 25-27, slot 8 of the second mask.
            AutoSizeTextKt.annotatedText(text, TestTagKt.testTag(currentModifier, "onboarding_intro_summary_tag"), textColor, null, 0L, null, null, null, 0L, null, TextAlignment.box(TextAlignment.Companion.standard()), 0L, overflow, false, 5, 0, null, null, currentStyle, restartComposer, (dirty >> 3) & 896, ((dirty << 12) & 234881024) | 24960, 240632);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final Modifier capturedModifier = currentModifier;
            final long capturedColor = textColor;
            final TextStyle capturedStyle = currentStyle;
            // All three possibly defaulted values are captured after resolution, so a restart
            // passes them on unchanged.
            scope.updateScope((nextComposer, force) -> restartOnboardingSummaryBoldText(summaryText, boldPart, capturedModifier, capturedColor, capturedStyle, changed, defaults, nextComposer, (int) force));
        }
    }

    private static final UnitResult restartOnboardingSummaryBoldText(String summaryText, String boldPart, Modifier modifier, long textColor, TextStyle style, int changed, int defaults, Composer composer, int force) {
        onboardingSummaryBoldText(summaryText, boldPart, modifier, textColor, style, composer, UpdateChangedFlags.update(changed | 1), defaults);
        return UnitResult.INSTANCE;
    }
}
