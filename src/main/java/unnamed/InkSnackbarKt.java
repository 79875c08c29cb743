/*
 * Compose pieces for snackbars and for text whose font size is fitted to its layout. AutoSizeText
 * keeps a TextStyle in remembered mutable state and hands it to AutoSizeTextKt.Text; each text
 * layout calls updateFontSize, which derives a size from the layout constraints and writes it back
 * into that state for the next composition to read. initSnackbar picks one of three builders by
 * SnackbarType; each remembers its own SnackbarState and pairs it with a composable that draws
 * SnackbarLayout.Host in a color for that type. initSnackbar places that composable inside two
 * nested Box nodes and returns the state. InkSnackbar separately renders SnackbarData through
 * SnackbarComposables.Snackbar with the theme's action color, and the restartable functions rerun
 * themselves through their restart scope.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class InkSnackbarKt {
    /**
     * changed and changed1 carry per-parameter flag pairs from the caller, and each bit of
     * defaults, from 2 for modifier up to 0x2000 for textStyle, marks a parameter that takes its
     * default; text has no default bit. Flags are settled first, then the body either skips or
     * resolves defaults, composes Text and registers a restart.
     */
    public static final void AutoSizeText(String text, Modifier modifier, long color,
                                          androidx.compose.ui.text.font.o fontWeight,
                                          androidx.compose.ui.text.font.r fontStyle, FontFamily fontFamily,
                                          long letterSpacing, TextDecorationValue textDecoration,
                                          TextAlignValue textAlign, long lineHeight, int overflow, int maxLines,
                                          long maxFontSize, TextStyle textStyle, Composer composer, int changed,
                                          int changed1, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        RuntimeChecks.checkNotNullParameter(text, "text");
        Composer startedComposer = composer.startRestartGroup(-1300209329);
        // When the caller sent no flags for text, the composer compares it with the last value it
        // saw: 4 means changed and 2 means the same.
        if ((changed & 6) == 0) {
            dirty = (startedComposer.changed(text) ? 4 : 2) | changed;
        }
        int defaultModifier = defaults & 2;
        Modifier actualModifier;
        // A defaulted parameter gets both of its flag bits set, so it never reads as changed in
        // the skip test further down; the same pattern repeats for each later parameter.
        if (defaultModifier != 0) {
            dirty |= 0x30;
            actualModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            actualModifier = modifier;
            dirty |= startedComposer.changed(modifier) ? 32 : 16;
        } else {
            actualModifier = modifier;
        }
        int defaultColor = defaults & 4;
        if (defaultColor != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= startedComposer.changed(color) ? 256 : 128;
        }
        int defaultFontWeight = defaults & 8;
        // 1024 is textStyle's "same" flag in changed1; it is also used when textStyle takes its
        // default.
        int styleUnchanged = 1024;
        androidx.compose.ui.text.font.o actualFontWeight;
        if (defaultFontWeight != 0) {
            dirty |= 0xc00;
            actualFontWeight = fontWeight;
        } else if ((changed & 0xc00) == 0) {
            actualFontWeight = fontWeight;
            dirty |= startedComposer.changed(fontWeight) ? 2048 : 1024;
        } else {
            actualFontWeight = fontWeight;
        }
        int defaultFontStyle = defaults & 0x10;
        androidx.compose.ui.text.font.r actualFontStyle;
        if (defaultFontStyle != 0) {
            dirty |= 0x6000;
            actualFontStyle = fontStyle;
        } else if ((changed & 0x6000) == 0) {
            actualFontStyle = fontStyle;
            dirty |= startedComposer.changed(fontStyle) ? 16384 : 8192;
        } else {
            actualFontStyle = fontStyle;
        }
        int defaultFontFamily = defaults & 0x20;
        FontFamily actualFontFamily;
        if (defaultFontFamily != 0) {
            dirty |= 0x30000;
            actualFontFamily = fontFamily;
        } else {
            actualFontFamily = fontFamily;
            if ((changed & 0x30000) == 0) {
                dirty |= startedComposer.changed(fontFamily) ? 131072 : 65536;
            }
        }
        int defaultLetterSpacing = defaults & 0x40;
        if (defaultLetterSpacing != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= startedComposer.changed(letterSpacing) ? 1048576 : 524288;
        }
        int defaultTextDecoration = defaults & 0x80;
        if (defaultTextDecoration != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= startedComposer.changed(textDecoration) ? 8388608 : 4194304;
        }
        int defaultTextAlign = defaults & 0x100;
        if (defaultTextAlign != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= startedComposer.changed(textAlign) ? 67108864 : 33554432;
        }
        int defaultLineHeight = defaults & 0x200;
        if (defaultLineHeight != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= startedComposer.changed(lineHeight) ? 536870912 : 268435456;
        }
        int defaultOverflow = defaults & 0x400;
        if (defaultOverflow != 0) {
            // Overflow starts the flags for changed1; the earlier assignment of dirty1 covers the
            // branch where the caller already supplied them.
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (startedComposer.changed(overflow) ? 4 : 2);
        }
        int defaultMaxLines = defaults & 0x800;
        if (defaultMaxLines != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= startedComposer.changed(maxLines) ? 32 : 16;
        }
        int defaultMaxFontSize = defaults & 0x1000;
        if (defaultMaxFontSize != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= startedComposer.changed(maxFontSize) ? 256 : 128;
        }
        // textStyle is compared only when it is not defaulted; a defaulted style is flagged as
        // unchanged here, and those flags are cleared later once the style is read from the
        // composition local.
        int dirty2 = (changed1 & 0xc00) == 0
                ? dirty1 | ((defaults & 0x2000) == 0 && startedComposer.changed(textStyle) ? 2048 : styleUnchanged)
                : dirty1;
        TextStyle actualTextStyle;
        TextDecorationValue actualTextDecoration;
        TextAlignValue actualTextAlign;
        // The masks require that no parameter is flagged as changed, every value compared equal or
        // was defaulted, and the low force bit is clear; only then, and only when the composer
        // allows skipping, is the whole body skipped with the arguments kept as they came in.
        if ((dirty & 0x12492493) == 306783378 && (dirty2 & 0x493) == 1170 && startedComposer.getSkipping()) {
            startedComposer.skipToGroupEnd();
            actualTextStyle = textStyle;
            actualTextDecoration = textDecoration;
            actualTextAlign = textAlign;
        } else {
            // Default resolution must stay between startDefaults and endDefaults so that the
            // composer can tell whether the defaults need computing again.
            startedComposer.startDefaults();
            // Bit 1 of changed is set by the restart lambda, which passes back values that were
            // already resolved, so defaults are not recomputed unless the composer reports them
            // invalid.
            if ((changed & 1) != 0 && !startedComposer.getDefaultsInvalid()) {
                startedComposer.skipToGroupEnd();
                dirty2 = (defaults & 0x2000) != 0 ? dirty2 & ~0x1c00 : dirty2;
                actualTextDecoration = textDecoration;
                actualTextAlign = textAlign;
                actualTextStyle = textStyle;
            } else {
                // Defaults: Modifier.Companion, an unspecified color, null for font weight, style,
                // family, decoration and alignment, TextUnit.Companion.a() for the three sizes,
                // the default overflow, and no line limit.
                if (defaultModifier != 0) {
                    actualModifier = Modifier.Companion;
                }
                if (defaultColor != 0) {
                    color = ColorValues.Companion.getUnspecified();
                }
                if (defaultFontWeight != 0) {
                    actualFontWeight = null;
                }
                if (defaultFontStyle != 0) {
                    actualFontStyle = null;
                }
                if (defaultFontFamily != 0) {
                    actualFontFamily = null;
                }
                if (defaultLetterSpacing != 0) {
                    letterSpacing = TextUnit.Companion.a();
                }
                if (defaultTextDecoration != 0) {
                    actualTextDecoration = null;
                } else {
                    actualTextDecoration = textDecoration;
                }
                if (defaultTextAlign != 0) {
                    actualTextAlign = null;
                } else {
                    actualTextAlign = textAlign;
                }
                lineHeight = defaultLineHeight != 0 ? TextUnit.Companion.a() : lineHeight;
                if (defaultOverflow != 0) {
                    overflow = TextOverflowValues.Companion.getDefault();
                }
                maxLines = defaultMaxLines != 0 ? Integer.MAX_VALUE : maxLines;
                if (defaultMaxFontSize != 0) {
                    maxFontSize = TextUnit.Companion.a();
                }
                if ((defaults & 0x2000) != 0) {
                    // The default style comes from the composition local returned by
                    // getLocalTextStyle, so it follows whatever text style surrounds this call.
                    actualTextStyle = (TextStyle) startedComposer.consume(AutoSizeTextKt.getLocalTextStyle());
                    // A style read from a composition local was never compared by the caller, so
                    // its flag bits are cleared and Text treats it as uncertain.
                    dirty2 &= ~0x1c00;
                } else {
                    actualTextStyle = textStyle;
                }
            }
            startedComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1300209329, dirty, dirty2,
                        "com.example.ink.metro.modules.compose.composables.AutoSizeText (InkSnackbar.kt:214)");
            }
            // The style state is created once, from the first resolved style, and kept across
            // recompositions; later textStyle arguments do not replace it.
            Object rememberedStyle = startedComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedStyle == companion.getEmpty()) {
                rememberedStyle = SnapshotStateKt.mutableStateOf$default(actualTextStyle, null, 2, null);
                startedComposer.updateRememberedValue(rememberedStyle);
            }
            MutableState state = (MutableState) rememberedStyle;
            // Density is needed to turn pixel limits into a font size and is also part of the key
            // for the layout callback below.
            Density density = (Density) startedComposer.consume(CompositionLocals.getLocalDensity());
            // Reading the state during composition subscribes this scope, so each size written by
            // updateFontSize leads to a recomposition with the new style.
            TextStyle currentStyle = readTextStyle(state);
            // The draw block captures nothing, so one instance is cached for the life of this
            // position and drawWithContent sees the same lambda on every pass.
            Object drawBlock = startedComposer.rememberedValue();
            if (drawBlock == companion.getEmpty()) {
                drawBlock = (Function1<ContentDrawScope, Unit2>) drawScope -> drawContentOnly(drawScope);
                startedComposer.updateRememberedValue(drawBlock);
            }
            Modifier drawModifier = DrawModifierKt.drawWithContent(actualModifier, (Function1) drawBlock);
            // The plain | ensures that changed(density) always runs, which keeps the composer's
            // remembered slots in the same order on every pass; the callback is rebuilt when
            // maxFontSize is flagged as changed or the density differs.
            boolean invalid = (dirty2 & 0x380) == 256 | startedComposer.changed(density);
            Object layoutCallback = startedComposer.rememberedValue();
            if (invalid || layoutCallback == companion.getEmpty()) {
                // maxFontSize is reassigned above, so it is copied to an effectively final local
                // before the lambda captures it.
                long fontSizeLimit = maxFontSize;
                layoutCallback = (Function1<TextLayoutInfo, Unit2>) result -> updateFontSize(density, fontSizeLimit,
                        state, result);
                startedComposer.updateRememberedValue(layoutCallback);
            }
            Function1 onTextLayout = (Function1) layoutCallback;
            // The shifts and masks move this function's parameter flags into the slots that Text
            // expects, since the two parameter lists do not line up one for one.
            int shifted = dirty << 3;
            // The style passed on is the remembered one, not textStyle, and onTextLayout is where
            // resizing starts.
            AutoSizeTextKt.Text(text, drawModifier, color, 0L, actualFontWeight, actualFontStyle, actualFontFamily,
                    letterSpacing, actualTextDecoration, actualTextAlign, lineHeight, overflow, false, maxLines, 0,
                    onTextLayout, currentStyle, startedComposer,
                    dirty & 0x38e | shifted & 0xe000 | shifted & 0x70000 | shifted & 0x380000 | shifted & 0x1c00000
                    | shifted & 0xe000000 | shifted & 0x70000000,
                    dirty >> 27 & 0xe | 0x180 | dirty2 << 3 & 0x70 | dirty2 << 6 & 0x1c00, 16392);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A non-null scope means this group can restart; it gets a lambda that reruns AutoSizeText
        // with the resolved values.
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            // Each resolved value is copied to a final local because Java lambdas can only capture
            // effectively final variables.
            Modifier finalModifier = actualModifier;
            long finalColor = color;
            androidx.compose.ui.text.font.o finalFontWeight = actualFontWeight;
            androidx.compose.ui.text.font.r finalFontStyle = actualFontStyle;
            FontFamily finalFontFamily = actualFontFamily;
            long finalLetterSpacing = letterSpacing;
            TextDecorationValue finalTextDecoration = actualTextDecoration;
            TextAlignValue finalTextAlign = actualTextAlign;
            long finalLineHeight = lineHeight;
            int finalOverflow = overflow;
            int finalMaxLines = maxLines;
            long finalMaxFontSize = maxFontSize;
            TextStyle finalTextStyle = actualTextStyle;
            scope.updateScope((nextComposer, force) -> autoSizeTextUpdate(text, finalModifier, finalColor,
                    finalFontWeight, finalFontStyle, finalFontFamily, finalLetterSpacing, finalTextDecoration,
                    finalTextAlign, finalLineHeight, finalOverflow, finalMaxLines, finalMaxFontSize, finalTextStyle,
                    changed, changed1, defaults, nextComposer, (int) force));
        }
    }

    /**
     * When called during composition, this read registers the caller as a reader of the state.
     */
    private static final TextStyle readTextStyle(MutableState<TextStyle> mutableState) {
        TextStyle value;
        value = mutableState.getValue();
        return value;
    }

    private static final void writeTextStyle(MutableState<TextStyle> mutableState, TextStyle textStyle) {
        mutableState.setValue(textStyle);
    }

    /**
     * Draws the content and nothing more.
     */
    private static final Unit2 drawContentOnly(ContentDrawScope contentDrawScope) {
        RuntimeChecks.checkNotNullParameter(contentDrawScope, "$this$drawWithContent");
        contentDrawScope.drawContent();
        return Unit2.INSTANCE;
    }

    // Fits the font size to half the layout height and 1.5 times the average character width,
    // never going above maxFontSize when one is given.
    private static final Unit2 updateFontSize(Density density, long maxFontSize, MutableState<TextStyle> mutableState,
                                              TextLayoutInfo textLayoutResult) {
        // The text length used below counts characters of the laid-out input, not glyphs.
        RuntimeChecks.checkNotNullParameter(textLayoutResult, "result");
        // Empty text has no average character width, so the current size is kept as it is.
        if (textLayoutResult.getLayoutInput().getText().length() == 0) {
            return Unit2.INSTANCE;
        }
        // Limits are in pixels from the layout constraints. Example: a maximum height of 100 gives
        // 50, and a maximum width of 205 with 10 characters gives 205 / 10 = 20 by integer
        // division, then 20 * 1.5 = 30.
        int heightLimit = ConstraintsUtil.getMaxHeight(textLayoutResult.getLayoutInput().getConstraints()) / 2;
        int widthLimit = (int) (ConstraintsUtil.getMaxWidth(textLayoutResult.getLayoutInput().getConstraints())
                / textLayoutResult.getLayoutInput().getText().length() * 1.5);
        long fittedSize;
        // Whichever limit is smaller is converted through density.b0; with 50 and 30, the 30 is
        // used. Equal limits give the same value either way.
        if (heightLimit < widthLimit) {
            fittedSize = density.b0(heightLimit);
        } else {
            fittedSize = density.b0(widthLimit);
        }
        // When maxFontSize is not TextUnit.Companion.a(), the smaller of the two sizes by
        // TextUnit.h wins, and a tie takes the fitted size; otherwise the fitted size is used
        // alone.
        if (!TextUnit.e(maxFontSize, TextUnit.Companion.a())) {
            TextUnitChecks.checkArithmetic(maxFontSize, fittedSize);
            if (Float.compare(TextUnit.h(maxFontSize), TextUnit.h(fittedSize)) >= 0) {
                maxFontSize = fittedSize;
            }
        } else {
            maxFontSize = fittedSize;
        }
        // The chosen size goes into TextStyle.c together with the current style, and the result
        // replaces the state's value, which triggers the recomposition described in AutoSizeText.
        writeTextStyle(mutableState, TextStyle.c(readTextStyle(mutableState), 0L, maxFontSize, null, null, null, null,
                null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213,
                null));
        return Unit2.INSTANCE;
    }

    /**
     * The restart entry point: it sets the low bit of changed so that AutoSizeText reuses these
     * resolved values, and it normalizes both flag words through ChangedFlags.update.
     */
    private static final Unit2 autoSizeTextUpdate(String text, Modifier modifier, long color,
                                                  androidx.compose.ui.text.font.o fontWeight,
                                                  androidx.compose.ui.text.font.r fontStyle, FontFamily fontFamily,
                                                  long letterSpacing, TextDecorationValue textDecoration,
                                                  TextAlignValue textAlign, long lineHeight, int overflow,
                                                  int maxLines, long maxFontSize, TextStyle textStyle, int changed,
                                                  int changed1, int defaults, Composer composer, int force) {
        AutoSizeText(text, modifier, color, fontWeight, fontStyle, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, maxLines, maxFontSize, textStyle, composer, ChangedFlags.update(changed | 1), ChangedFlags.update(changed1), defaults);
        return Unit2.INSTANCE;
    }

    /**
     * Bit 1 of defaults selects Modifier.Companion. The returned pair holds the remembered state
     * and a remembered composable that draws the host with the error color and the state; the
     * caller decides where to invoke that composable.
     */
    private static final ValuePair ErrorSnackbar(Modifier modifier, Composer composer, int changed, int defaults) {
        Modifier modifier2;
        if ((defaults & 1) != 0) {
            modifier2 = Modifier.Companion;
        } else {
            modifier2 = modifier;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-127546421, changed, -1, "com.example.ink.metro.modules.compose.composables.ErrorSnackbar (InkSnackbar.kt:89)");
        }
        // The SnackbarState is created once for this position in the composition and returned
        // again on later passes.
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new SnackbarState();
            composer.updateRememberedValue(remembered);
        }
        SnackbarState snackbarState = (SnackbarState) remembered;
        SnackbarState snackbarState2 = snackbarState;
        // The lambda is remembered under its own key, so the content that is returned stays stable
        // across recompositions.
        ValuePair pair = PairFactory.of(snackbarState, ComposableLambdas.rememberComposableLambda(1502935204, true, (Function2<Composer, Integer, Unit2>) (contentComposer, contentChanged) -> ErrorSnackbarContent(snackbarState2, modifier2, contentComposer, (int) contentChanged), composer, 54));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return pair;
    }

    private static final Unit2 ErrorSnackbarContent(SnackbarState snackbarState, Modifier modifier, Composer composer,
                                                    int changed) {
        // Content is skipped only when the flags show nothing changed and the composer allows
        // skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1502935204, changed, -1, "com.example.ink.metro.modules.compose.composables.ErrorSnackbar.<anonymous> (InkSnackbar.kt:93)");
            }
            // All three snackbar contents differ only in the color argument passed here.
            SnackbarLayout.Host(snackbarState, modifier, SnackbarColors.INSTANCE.getError(), composer, 390, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit2.INSTANCE;
    }

    /**
     * Same structure as ErrorSnackbar, using the info color and its own keys.
     */
    private static final ValuePair InfoSnackbar(Modifier modifier, Composer composer, int changed, int defaults) {
        Modifier modifier2;
        if ((defaults & 1) != 0) {
            modifier2 = Modifier.Companion;
        } else {
            modifier2 = modifier;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1767317303, changed, -1, "com.example.ink.metro.modules.compose.composables.InfoSnackbar (InkSnackbar.kt:184)");
        }
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new SnackbarState();
            composer.updateRememberedValue(remembered);
        }
        SnackbarState snackbarState = (SnackbarState) remembered;
        SnackbarState snackbarState2 = snackbarState;
        ValuePair pair = PairFactory.of(snackbarState, ComposableLambdas.rememberComposableLambda(-52153136, true, (Function2<Composer, Integer, Unit2>) (contentComposer, contentChanged) -> InfoSnackbarContent(snackbarState2, modifier2, contentComposer, (int) contentChanged), composer, 54));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return pair;
    }

    /**
     * Draws the host with the info color unless the composer can skip it.
     */
    private static final Unit2 InfoSnackbarContent(SnackbarState snackbarState, Modifier modifier, Composer composer, int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-52153136, changed, -1, "com.example.ink.metro.modules.compose.composables.InfoSnackbar.<anonymous> (InkSnackbar.kt:188)");
            }
            SnackbarLayout.Host(snackbarState, modifier, SnackbarColors.INSTANCE.getInfo(), composer, 390, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit2.INSTANCE;
    }

    /**
     * Renders one SnackbarData entry; data is the only parameter tracked for changes.
     */
    public static final void InkSnackbar(SnackbarData snackbarData, Composer composer, int changed) {
        int dirty;
        RuntimeChecks.checkNotNullParameter(snackbarData, "data");
        Composer startedComposer = composer.startRestartGroup(1672872507);
        if ((changed & 6) == 0) {
            dirty = changed | (startedComposer.changed(snackbarData) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // With data unchanged and skipping allowed, the previous output is kept.
        if ((dirty & 3) == 2 && startedComposer.getSkipping()) {
            startedComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1672872507, dirty, -1, "com.example.ink.metro.modules.compose.composables.InkSnackbar (InkSnackbar.kt:56)");
            }
            // Only the action color comes from AppTheme; the remaining arguments are placeholders
            // that the final flag argument marks as defaulted.
            SnackbarComposables.Snackbar(snackbarData, null, false, null, 0L, 0L, AppTheme.INSTANCE.getColors(startedComposer, 6).getActionColor(), 0L, 0L, startedComposer, dirty & 0xe, 446);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = startedComposer.endRestartGroup();
        if (scope != null) {
            // On restart, the same data is passed back through InkSnackbarWrapper.
            scope.updateScope((nextComposer, force) -> InkSnackbarWrapper(snackbarData, changed, nextComposer, (int) force));
        }
    }

    /**
     * Sets the low bit of changed so that the rerun treats the previous flags as settled.
     */
    private static final Unit2 InkSnackbarWrapper(SnackbarData snackbarData, int changed, Composer composer, int force) {
        InkSnackbar(snackbarData, composer, ChangedFlags.update(changed | 1));
        return Unit2.INSTANCE;
    }

    /**
     * Same structure as ErrorSnackbar, using the success color and its own keys.
     */
    private static final ValuePair SuccessSnackbar(Modifier modifier, Composer composer, int changed, int defaults) {
        Modifier modifier2;
        if ((defaults & 1) != 0) {
            modifier2 = Modifier.Companion;
        } else {
            modifier2 = modifier;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1926288176, changed, -1, "com.example.ink.metro.modules.compose.composables.SuccessSnackbar (InkSnackbar.kt:167)");
        }
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = new SnackbarState();
            composer.updateRememberedValue(remembered);
        }
        SnackbarState snackbarState = (SnackbarState) remembered;
        SnackbarState snackbarState2 = snackbarState;
        ValuePair pair = PairFactory.of(snackbarState, ComposableLambdas.rememberComposableLambda(1156066761, true, (Function2<Composer, Integer, Unit2>) (contentComposer, contentChanged) -> SuccessSnackbarContent(snackbarState2, modifier2, contentComposer, (int) contentChanged), composer, 54));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return pair;
    }

    /**
     * Draws the host with the success color unless the composer can skip it.
     */
    private static final Unit2 SuccessSnackbarContent(SnackbarState snackbarState, Modifier modifier, Composer composer,
                                                      int changed) {
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1156066761, changed, -1, "com.example.ink.metro.modules.compose.composables.SuccessSnackbar.<anonymous> (InkSnackbar.kt:171)");
            }
            SnackbarLayout.Host(snackbarState, modifier, SnackbarColors.INSTANCE.getSuccess(), composer, 390, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit2.INSTANCE;
    }

    /**
     * Must be called during composition. It returns the SnackbarState of the host it composes, and
     * the caller uses that state to show messages; modifier applies to the outer box only, since
     * the builders always get their default modifier.
     */
    public static final SnackbarState initSnackbar(Modifier modifier, SnackbarType snackbarType, Composer composer,
                                                   int changed, int defaults) {
        // A boxed zero is passed as the changed argument to the content functions invoked below.
        Integer zero = 0;
        Modifier modifier2;
        SnackbarType snackbarType2;
        ValuePair pair;
        if ((defaults & 1) != 0) {
            modifier2 = Modifier.Companion;
        } else {
            modifier2 = modifier;
        }
        // Bit 2 of defaults selects ERROR; with the bit clear, a null type throws
        // NullPointerException at the switch.
        if ((defaults & 2) != 0) {
            snackbarType2 = SnackbarType.ERROR;
        } else {
            snackbarType2 = snackbarType;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(462862468, changed, -1, "com.example.ink.metro.modules.compose.composables.initSnackbar (InkSnackbar.kt:67)");
        }
        // Each branch sits in its own replace group, so switching type drops the old branch's
        // remembered state and creates a fresh SnackbarState for the new one.
        switch (snackbarType2) {
            case ERROR:
                composer.startReplaceGroup(-1865759885);
                // A defaults value of 1 makes each builder use Modifier.Companion.
                pair = ErrorSnackbar(null, composer, 0, 1);
                composer.endReplaceGroup();
                break;
            case SUCCESS:
                composer.startReplaceGroup(-1865758347);
                pair = SuccessSnackbar(null, composer, 0, 1);
                composer.endReplaceGroup();
                break;
            case INFO:
                composer.startReplaceGroup(-1865756846);
                pair = InfoSnackbar(null, composer, 0, 1);
                composer.endReplaceGroup();
                break;
            // Reached only by enum constants with no branch here; the group is still opened and
            // closed before the throw.
            default:
                composer.startReplaceGroup(-1865761397);
                composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
        }
        Object state = (SnackbarState) pair.getFirst();
        Function2 function2 = (Function2) pair.getSecond();
        // Every group and node started from here on is closed in reverse order after the host is
        // invoked; removing or reordering any start or end breaks the composer's group structure.
        composer.startReplaceableGroup(733328855);
        Alignment.Companion alignments = Alignment.Companion;
        // The outer box measures with alignments.o() and does not propagate minimum constraints.
        MeasurePolicy outerPolicy = BoxKt.rememberBoxMeasurePolicy(alignments.o(), false, composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int outerHash = CompositionHashes.currentKeyHash(composer, 0);
        CompositionLocalMap outerLocals = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 outerFactory = nodeCompanion.getConstructor();
        Function3 outerContent = LayoutMaterializer.materializerOf(modifier2);
        // invalidApplier is called when no applier is attached to the composer.
        if (composer.getApplier() == null) {
            CompositionHashes.invalidApplier();
        }
        composer.startReusableNode();
        // On first insertion a new layout node is built from the factory; on later passes the
        // existing node is reused.
        if (composer.getInserting()) {
            composer.createNode(outerFactory);
        } else {
            composer.useNode();
        }
        Composer outerUpdater = ComposerUpdater.wrap(composer);
        // Measure policy and composition locals are written on every pass; the composer applies
        // them only when they differ.
        ComposerUpdater.set(outerUpdater, outerPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposerUpdater.set(outerUpdater, outerLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setOuterHash = nodeCompanion.getSetCompositeKeyHash();
        // The key hash is remembered next to the node and pushed to the node only when it is new
        // or has changed.
        if (outerUpdater.getInserting() || !RuntimeChecks.areEqual(outerUpdater.rememberedValue(), outerHash)) {
            outerUpdater.updateRememberedValue(outerHash);
            outerUpdater.apply(outerHash, setOuterHash);
        }
        // The materializer applies the outer modifier to the node that was just set up.
        outerContent.invoke(ComposerNodes.box(ComposerNodes.wrap(composer)), composer, zero);
        composer.startReplaceableGroup(2058660585);
        // The inner box is aligned inside the outer one with alignments.b(), and the host is drawn
        // inside that inner box.
        Modifier innerModifier = BoxScopeInstance.INSTANCE.align(Modifier.Companion, alignments.b());
        composer.startReplaceableGroup(733328855);
        MeasurePolicy innerPolicy = BoxKt.rememberBoxMeasurePolicy(alignments.o(), false, composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int innerHash = CompositionHashes.currentKeyHash(composer, 0);
        CompositionLocalMap innerLocals = composer.getCurrentCompositionLocalMap();
        Function0 innerFactory = nodeCompanion.getConstructor();
        Function3 innerContent = LayoutMaterializer.materializerOf(innerModifier);
        if (composer.getApplier() == null) {
            CompositionHashes.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(innerFactory);
        } else {
            composer.useNode();
        }
        Composer innerUpdater = ComposerUpdater.wrap(composer);
        ComposerUpdater.set(innerUpdater, innerPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposerUpdater.set(innerUpdater, innerLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setInnerHash = nodeCompanion.getSetCompositeKeyHash();
        if (innerUpdater.getInserting() || !RuntimeChecks.areEqual(innerUpdater.rememberedValue(), innerHash)) {
            innerUpdater.updateRememberedValue(innerHash);
            innerUpdater.apply(innerHash, setInnerHash);
        }
        innerContent.invoke(ComposerNodes.box(ComposerNodes.wrap(composer)), composer, zero);
        composer.startReplaceableGroup(2058660585);
        // The host composable from the chosen builder is composed here, inside the innermost
        // group.
        function2.invoke(composer, zero);
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        // The state remembered at this position follows the pair produced by the current pass, so
        // a new snackbar type returns the state of the host that is shown.
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty() || remembered != state) {
            composer.updateRememberedValue(state);
        } else {
            state = remembered;
        }
        SnackbarState snackbarState = (SnackbarState) state;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return snackbarState;
    }
}
