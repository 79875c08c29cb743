/*
 * Renders an HTML string as Compose text with styled links and forwards clicked URLs to a
 * callback. HtmlText follows the Compose calling convention: it tracks changed arguments in a
 * packed dirty bit field and skips its body when nothing changed. Otherwise it fills omitted
 * arguments from theme styles and fixed values, then parses the transformed text with fromHtml and
 * hands the result to Text. A restart scope re-invokes it through HtmlText$lambda$3 with the
 * resolved arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.Html_androidKt;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;

import au.com.obvelix.pubapps.compose.theme.NineTheme;

import kotlin.jvm.functions.Function1;

public abstract class HtmlTextComposables {

    /**
     * changed packs three bits per parameter starting at bit 1 (text at 1-3, modifier at 4-6, and
     * so on up to transform at 22-24), plus a force flag in bit 0. In defaults, each omitted
     * parameter has its own bit: 2 for modifier, 4 style, 8 linkStyles, 0x10 maxLines, 0x20
     * overflow, 0x40 onLinkClick and 0x80 transform.
     */
    public static final void HtmlText(String text, Modifier modifier, TextStyle style, FourTextValues linkStyles,
            int maxLines, int overflow, Function1 onLinkClick, Function1 transform, Composer composer, int changed,
            int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        Composer restartComposer = composer.startRestartGroup(351634687);
        // The composer is asked about text only when the caller left its slot undetermined; 4
        // marks it changed and 2 unchanged.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(text) ? 4 : 2) | changed;
        }
        int defaultModifier = defaults & 2;
        Modifier currentModifier;
        if (defaultModifier != 0) {
            // A defaulted modifier is marked static (both low slot bits, 0x30), so it never by
            // itself makes the body run.
            dirty |= 0x30;
            currentModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        TextStyle currentStyle;
        if ((changed & 0x180) == 0) {
            int styleChanged;
            // An omitted style counts as unchanged here, and its bits are cleared later once the
            // real default is resolved.
            if ((defaults & 4) == 0) {
                currentStyle = style;
                if (restartComposer.changed(style)) {
                    styleChanged = 256;
                } else {
                    styleChanged = 128;
                }
            } else {
                currentStyle = style;
                styleChanged = 128;
            }
            dirty |= styleChanged;
        } else {
            currentStyle = style;
        }
        FourTextValues currentLinkStyles;
        if ((changed & 0xc00) == 0) {
            int linkStylesChanged;
            if ((defaults & 8) == 0) {
                currentLinkStyles = linkStyles;
                if (restartComposer.changed(linkStyles)) {
                    linkStylesChanged = 2048;
                } else {
                    linkStylesChanged = 1024;
                }
            } else {
                currentLinkStyles = linkStyles;
                linkStylesChanged = 1024;
            }
            dirty |= linkStylesChanged;
        } else {
            currentLinkStyles = linkStyles;
        }
        int defaultMaxLines = defaults & 0x10;
        if (defaultMaxLines != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changed(maxLines) ? 16384 : 8192;
        }
        int defaultOverflow = defaults & 0x20;
        if (defaultOverflow != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= restartComposer.changed(overflow) ? 131072 : 65536;
        }
        int defaultOnLinkClick = defaults & 0x40;
        Function1 currentOnLinkClick;
        if (defaultOnLinkClick != 0) {
            dirty |= 0x180000;
            currentOnLinkClick = onLinkClick;
        } else {
            currentOnLinkClick = onLinkClick;
            if ((changed & 0x180000) == 0) {
                dirty |= restartComposer.changedInstance(onLinkClick) ? 1048576 : 524288;
            }
        }
        int defaultTransform = defaults & 0x80;
        if (defaultTransform != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= restartComposer.changedInstance(transform) ? 8388608 : 4194304;
        }
        int noChange = 0;
        Function1 currentTransform;
        // The body is skipped only when the masked value equals 0x492492, meaning the low bit of
        // all eight slots is set and the force bit is clear. Any slot marked changed clears its
        // low bit and makes the body run.
        if (restartComposer.shouldExecute((dirty & 0x492493) != 4793490, dirty & 1)) {
            restartComposer.startDefaults();
            // When called back from the restart scope with valid defaults, the arguments are
            // already the resolved values, so the defaults group is skipped and only the defaulted
            // style and link style bits are cleared.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                dirty = (defaults & 8) != 0 ? dirty & ~0x1c00 : dirty;
                currentTransform = transform;
            } else {
                if (defaultModifier != 0) {
                    currentModifier = Modifier.Companion;
                }
                if ((defaults & 4) != 0) {
                    currentStyle = NineTheme.INSTANCE.getTypography(restartComposer, NineTheme.BASE_SPACING)
                            .getDefaultTextStyle();
                    dirty &= ~0x380;
                }
                // Omitted link styles use the theme's link colour, a decoration and a value taken
                // from the resolved style, so this step must run after the style default above.
                if ((defaults & 8) != 0) {
                    TextDecoration decoration = TextDecoration.Companion.c();
                    androidx.compose.ui.text.font.o font = currentStyle.m();
                    long linkColor = NineTheme.INSTANCE.getColorScheme(restartComposer, NineTheme.BASE_SPACING)
                            .getLinkColor();
                    SpanStyle spanStyle = new SpanStyle(linkColor, 0L, null, font, null, null, null, 0L, null, null,
                            null, 0L, decoration, null, null, null, 61430, null);
                    currentLinkStyles = new FourTextValues(spanStyle, null, null, null, 14, null);
                    dirty &= ~0x1c00;
                }
                if (defaultMaxLines != 0) {
                    // An omitted maxLines means no line limit.
                    maxLines = Integer.MAX_VALUE;
                }
                if (defaultOverflow != 0) {
                    overflow = TextLayoutDefaults.INSTANCE.getDefaultOverflow();
                }
                if (defaultOnLinkClick != 0) {
                    currentOnLinkClick = null;
                }
                if (defaultTransform != 0) {
                    // The identity transform is remembered so the same lambda instance is reused
                    // across recompositions; Empty means nothing is stored yet for this slot.
                    Object rememberedTransform = restartComposer.rememberedValue();
                    if (rememberedTransform == Composer.Companion.getEmpty()) {
                        rememberedTransform = (Function1) it -> HtmlText$lambda$0((String) it);
                        restartComposer.updateRememberedValue(rememberedTransform);
                    }
                    currentTransform = (Function1) rememberedTransform;
                } else {
                    currentTransform = transform;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(351634687, dirty, -1,
                        "au.com.obvelix.pubapps.audio.compose.HtmlText (HtmlText.kt:35)");
            }
            AnnotatedString.Companion companion = AnnotatedString.Companion;
            String html = (String) currentTransform.invoke(text);
            // The listener is rebuilt only when the onLinkClick slot reads exactly changed
            // (1048576) or nothing is remembered yet; otherwise the stored listener and the
            // callback it captured are reused.
            int listenerChanged = (0x380000 & dirty) == 1048576 ? 1 : noChange;
            Object rememberedListener = restartComposer.rememberedValue();
            if (listenerChanged != 0 || rememberedListener == Composer.Companion.getEmpty()) {
                Function1 capturedOnLinkClick = currentOnLinkClick;
                rememberedListener = (LinkInteractionListener) link -> HtmlText$lambda$1$lambda$0(capturedOnLinkClick,
                        link);
                restartComposer.updateRememberedValue(rememberedListener);
            }
            // The change bits are re-packed into the slots Text expects. Modifier stays at bits
            // 4-6 of the first word; in the second, maxLines keeps bits 13-15, overflow moves from
            // 16-18 to 7-9, and style moves from 7-9 to 25-27.
            AutoSizeTextKt.Text(Html_androidKt.fromHtml(companion, html, currentLinkStyles,
                    (LinkInteractionListener) rememberedListener), currentModifier, 0L, null, 0L,
                    null, null, null, 0L, null, null, 0L, overflow, false, maxLines, 0, null, null, currentStyle,
                    restartComposer, dirty & 0x70,
                    dirty >> 9 & 0x380 | 0xe000 & dirty | dirty << 18 & 0xe000000, 241660);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
            currentTransform = transform;
        }
        // A scope comes back only when this call can be recomposed on its own, and its lambda
        // re-enters HtmlText with the resolved arguments captured below.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            TextStyle finalStyle = currentStyle;
            FourTextValues finalLinkStyles = currentLinkStyles;
            int finalMaxLines = maxLines;
            int finalOverflow = overflow;
            Function1 finalOnLinkClick = currentOnLinkClick;
            Function1 finalTransform = currentTransform;
            scope.updateScope((nextComposer, flags) -> HtmlText$lambda$3(text, finalModifier, finalStyle,
                    finalLinkStyles, finalMaxLines, finalOverflow, finalOnLinkClick, finalTransform, changed, defaults,
                    nextComposer, (int) flags));
        }
    }

    /**
     * The default transform returns the text unchanged.
     */
    private static final String HtmlText$lambda$0(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }

    /**
     * Only URL link annotations reach the callback; another annotation type, a null URL or a
     * missing callback makes the click do nothing.
     */
    private static final void HtmlText$lambda$1$lambda$0(Function1 onLinkClick, LinkAnnotation link) {
        Intrinsics.checkNotNullParameter(link, "link");
        LinkAnnotation.Url urlLink;
        if (link instanceof LinkAnnotation.Url) {
            urlLink = (LinkAnnotation.Url) link;
        } else {
            urlLink = null;
        }
        if (urlLink != null) {
            String url = urlLink.getUrl();
            if (url != null && onLinkClick != null) {
                onLinkClick.invoke(url);
            }
        }
    }

    private static final Unit2 HtmlText$lambda$3(String text, Modifier modifier, TextStyle style,
            FourTextValues linkStyles, int maxLines, int overflow, Function1 onLinkClick, Function1 transform,
            int changed, int defaults, Composer composer, int force) {
        // Setting bit 0 of changed forces the body to run and sends the defaults block down its
        // skip path, since the captured arguments are already resolved.
        HtmlText(text, modifier, style, linkStyles, maxLines, overflow, onLinkClick, transform, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit2.INSTANCE;
    }
}
