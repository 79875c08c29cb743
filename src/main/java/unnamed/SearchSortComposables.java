/*
 * Compose UI for a search results header. drawSortSelect lays out a full-width row with the result
 * count text followed by a clickable sort button. drawSortButton renders that button as one
 * annotated string: a label, an inline spacer, the selected sort name and an inline dropdown icon.
 * Both functions take a changed bitmask from the caller and a defaults bitmask for omitted
 * parameters, and each ends by registering a lambda that calls itself again with the same flags.
 * inlineContentMap supplies the placeholders that the two inline ids in the annotated string refer
 * to.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontFamily;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class SearchSortComposables {
     /**
      * Flag layout: sortType uses mask 6 and modifier mask 48 of changed; bit value 2 in
      * defaultsCount marks the modifier as omitted, and Modifier.e0 is then used in its place.
      */
     private static final void drawSortButton(final SearchSortType sortType,
             Modifier modifier,
             Composer composer,
             final int changed,
             final int defaultsCount) {
          int dirty = changed;
          Composer composer4 = composer.A(1355752960);
          // When the caller left sortType's bits at 0, the ordinal goes through x and is recorded
          // as 4 when x returns true and 2 otherwise.
          if ((changed & 6) == 0) {
               dirty = (composer4.x(sortType.ordinal()) ? 4 : 2) | changed;
          }
          // Example: changed 0, x false for sortType (2), modifier omitted (48) gives dirty 50.
          int modifierDefault = defaultsCount & 2;
          Modifier ownModifier;
          if (modifierDefault != 0) {
               dirty |= 48;
               ownModifier = modifier;
          } else if ((changed & 48) == 0) {
               ownModifier = modifier;
               dirty |= composer4.s(modifier) ? 32 : 16;
          } else {
               ownModifier = modifier;
          }
          // Mask 19 keeps bit 1 plus the low bits of both slots, so the first argument is false
          // only for the pattern 18; dirty 50 masks to 18 and gives false, while dirty 52
          // (sortType 4) masks to 16 and gives true.
          if (composer4.f((dirty & 19) != 18, dirty & 1)) {
               // The omitted-modifier substitution happens only on this branch; on the other
               // branch ownModifier keeps the argument as passed.
               ownModifier = modifierDefault != 0 ? Modifier.e0 : ownModifier;
               if (androidx.compose.runtime.e.L()) {
                    androidx.compose.runtime.e.U(1355752960, dirty, -1, "com.calbevel.ink.metro.module.search.composables.SearchSortButton (SearchSortSelect.kt:88)");
               }
               // Label text, spacer, selected sort type and dropdown icon in one annotated string
               composer4.t(1503509621);
               // Each style handle returned by s is closed with p in a finally block, so p runs
               // even if a string resource lookup throws.
               AnnotatedString.a_2 builder = new AnnotatedString.a_2(0, 1, null);
               composer4.t(1503509911);
               AppTheme2 appTheme2 = AppTheme2.INSTANCE;
               long labelColor = appTheme2.getColors(composer4, 6).getTextPrimary();
               FontFamily labelFontFamily = AppFonts.getFontFamily();
               androidx.compose.ui.text.font.r.a_2 fontWeights = androidx.compose.ui.text.font.r.b;
               androidx.compose.ui.text.font.r labelWeight = fontWeights.d();
               int labelStyleIndex = builder.s(new androidx.compose.ui.text.v(
                       labelColor,
                       0L,
                       labelWeight,
                       null,
                       null,
                       labelFontFamily,
                       null,
                       0L,
                       null,
                       null,
                       null,
                       0L,
                       null,
                       null,
                       null,
                       null,
                       65498,
                       null
               ));

               try {
                    builder.k(StringResources.stringResource(StringRes3.search_sort_by_label, composer4, 0));
                    Unit2 unit = Unit2.INSTANCE;
               } finally {
                    builder.p(labelStyleIndex);
               }

               composer4.q();
               // The id spacer matches the spacer key built in inlineContentMap.
               InlineContents.appendInlineContent(builder, "spacer", null, 2, null);
               composer4.t(1503522593);
               // The sort name reuses the label's style layout but with the accent colour and
               // weight b instead of d.
               long sortTypeColor = appTheme2.getColors(composer4, 6).getTextAccent();
               FontFamily sortTypeFontFamily = AppFonts.getFontFamily();
               androidx.compose.ui.text.font.r sortTypeWeight = fontWeights.b();
               int sortTypeStyleIndex = builder.s(new androidx.compose.ui.text.v(
                       sortTypeColor,
                       0L,
                       sortTypeWeight,
                       null,
                       null,
                       sortTypeFontFamily,
                       null,
                       0L,
                       null,
                       null,
                       null,
                       0L,
                       null,
                       null,
                       null,
                       null,
                       65498,
                       null
               ));

               try {
                    String sortLabel;

                    // The RELEVANCE and MOST_RECENT branches each assign sortLabel from a string
                    // resource inside their own t/q pair; MOST_RECENT shows the
                    // search_sort_type_latest string.
                    switch (sortType) {
                         case RELEVANCE -> {
                              composer4.t(-137631553);
                              sortLabel = StringResources.stringResource(StringRes3.search_sort_type_relevance, composer4, 0);
                              composer4.q();
                         }

                         case MOST_RECENT -> {
                              composer4.t(-137628164);
                              sortLabel = StringResources.stringResource(StringRes3.search_sort_type_latest, composer4, 0);
                              composer4.q();
                         }

                         case LEAST_RECENT -> {
                              composer4.t(-137624878);
                              composer4.q();
                              throw new TodoError(null, 1, null);
                         }

                         default -> {
                              composer4.t(-137633524);
                              composer4.q();
                              throw new NoWhenBranchMatchedException();
                         }
                    }

                    builder.k(sortLabel);
               } finally {
                    builder.p(sortTypeStyleIndex);
               }

               composer4.q();
               // The id dropdownicon matches the other key of inlineContentMap.
               InlineContents.appendInlineContent(builder, "dropdownicon", null, 2, null);
               AnnotatedString text = builder.t();
               composer4.q();
               // The map is rebuilt each time this branch runs; its two keys pair with the ids
               // appended into text.
               Map inlineContent = inlineContentMap();
               int textAlign = TextAlignment.Companion.getDefault();
               // dirty & 112 forwards only this function's modifier flag bits, which line up
               // because ownModifier is also the second argument of textAnnotated; the text is
               // drawn at 12sp with the default alignment.
               AutoSizeTextKt.textAnnotated(
                       text,
                       ownModifier,
                       0L,
                       null,
                       UnitPacking.sp(12),
                       null,
                       null,
                       null,
                       0L,
                       null,
                       TextAlignment.box(textAlign),
                       0L,
                       0,
                       false,
                       0,
                       0,
                       inlineContent,
                       null,
                       null,
                       composer4,
                       dirty & 112 | 24576,
                       0,
                       457708
               );
               if (androidx.compose.runtime.e.L()) {
                    androidx.compose.runtime.e.T();
               }
          } else {
               composer4.n();
          }

          ScopeUpdateScope scopeUpdateScope = composer4.C();
          if (scopeUpdateScope != null) {
               Modifier finalModifier = ownModifier;
               // finalModifier may already be the substituted default, but defaultsCount still
               // marks it omitted, so the rerun makes the same substitution.
               scopeUpdateScope.a((composer5, changed2) -> drawSortButton$lambda$18(sortType, finalModifier, changed, defaultsCount, composer5, (int) changed2));
          }

     }

     private static final Unit2 drawSortButton$lambda$18(
          SearchSortType sortType,
          Modifier modifier,
          int changed,
          int defaultsCount,
          Composer composer,
          int changed2) {
         // changed | 1 sets bit 1, which the check against mask 19 reads, and the result then goes
         // through ChangedFlags.update before the call.
         drawSortButton(sortType, modifier, composer, ChangedFlags.update(changed | 1), defaultsCount);
          return Unit2.INSTANCE;
     }

     /**
      * Flag layout: sortType mask 6, count mask 48, onSelect mask 384; bit value 4 in
      * defaultsCount marks onSelect as omitted, and a remembered no-op is then used.
      */
     public static final void drawSortSelect(final SearchSortType sortType,
             final int count,
             Function0 onSelect,
             Composer composer,
             final int changed,
             final int defaultsCount) {
          int dirty = changed;
          Intrinsics.checkNotNullParameter(sortType, "sortType");
          Composer composer5 = composer.A(-1231703046);
          if ((changed & 6) == 0) {
               dirty = (composer5.x(sortType.ordinal()) ? 4 : 2) | changed;
          }

          if ((changed & 48) == 0) {
               dirty |= composer5.x(count) ? 32 : 16;
          }

          int onSelectDefault = defaultsCount & 4;
          Function0 onSelect2;
          if (onSelectDefault != 0) {
               // Example: changed 0 with onSelect omitted gives sortType 2, count 16 (x false) and
               // onSelect 384, so dirty is 402.
               dirty |= 384;
               onSelect2 = onSelect;
          } else if ((changed & 384) == 0) {
               onSelect2 = onSelect;
               dirty |= composer5.N(onSelect) ? 256 : 128;
          } else {
               onSelect2 = onSelect;
          }

          // Mask 147 keeps bit 1 and the low bit of each of the three slots; dirty 402 masks to
          // 146, so the first argument to f is false.
          if (composer5.f((dirty & 147) != 146, dirty & 1)) {
               if (onSelectDefault != 0) {
                    // The value from L is compared with the sentinel Composer.a.a(); only on a
                    // match is a new no-op made and handed to E, and otherwise the value from L is
                    // reused.
                    Object remembered = composer5.L();
                    if (remembered == Composer.a.a()) {
                         remembered = (Function0) () -> drawSortSelect$lambda$0();
                         composer5.E(remembered);
                    }

                    onSelect2 = (Function0) remembered;
               }

               if (androidx.compose.runtime.e.L()) {
                    androidx.compose.runtime.e.U(-1231703046, dirty, -1, "com.calbevel.ink.metro.module.search.composables.SearchSortSelect (SearchSortSelect.kt:49)");
               }

               Modifier.a_2 companion = Modifier.e0;
               Modifier fillWidth = androidx.compose.foundation.layout.k0.h(companion, 0.0F, 1, null);
               AppTheme2 appTheme2 = AppTheme2.INSTANCE;
               // Full-width header with the theme's header background, padded with the xxlarge and
               // small padding dimensions.
               Modifier searchSortHeader = androidx.compose.foundation.layout.c0.o(
                       androidx.compose.foundation.b.b(fillWidth, appTheme2.getColors(composer5, 6).getHeaderBackground(), null, 2, null),
                       DimensionResources2.dimensionResource(DimenIds.xxlarge_padding, composer5, 0),
                       DimensionResources2.dimensionResource(DimenIds.small_padding, composer5, 0)
               );
               MeasurePolicy rowMeasurePolicy = androidx.compose.foundation.layout.h0.b(Arrangement.a.f(), Alignment.a.l(), composer5, 0);
               int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer5, 0));
               CompositionLocalMap compositionLocalMapCurrent = composer5.g();
               Modifier rowModifier = androidx.compose.ui.f.e(composer5, searchSortHeader);
               ComposeUiNode.a_2 nodeCompanion = ComposeUiNode.i0;
               Function0 nodeFactory = nodeCompanion.a();
               // invalidApplier is called when B() returns null, before the row node is emitted.
               if (composer5.B() == null) {
                    ComposablesKt.invalidApplier();
               }

               composer5.l();
               if (composer5.z()) {
                    composer5.Q(nodeFactory);
               } else {
                    composer5.h();
               }

               Composer composer6 = ComposerUpdater.create(composer5);
               ComposerUpdater.set(composer6, rowMeasurePolicy, nodeCompanion.c());
               ComposerUpdater.set(composer6, compositionLocalMapCurrent, nodeCompanion.e());
               Function2 setCompositeKeyHash = nodeCompanion.b();
               // The hash is handed to E and d only when z() is true or the value from L differs
               // from it; otherwise this write is skipped.
               if (composer6.z() || !Intrinsics.areEqual(composer6.L(), compositeKeyHash)) {
                    composer6.E(compositeKeyHash);
                    composer6.d(compositeKeyHash, setCompositeKeyHash);
               }

               ComposerUpdater.set(composer6, rowModifier, nodeCompanion.d());
               RowScope rowScope = RowScopeImpl.INSTANCE;
               StringBuilder builder;
               String suffix;
               // Only a count of exactly 1 uses the singular suffix: 1 gives "1 result", while 0
               // and 2 give "0 results" and "2 results".
               if (count == 1) {
                    builder = new StringBuilder();
                    builder.append(count);
                    suffix = " result";
               } else {
                    builder = new StringBuilder();
                    builder.append(count);
                    suffix = " results";
               }

               String resultsText = builder.append(suffix).toString();
               long textColor = appTheme2.getColors(composer5, 6).getTextPrimary();
               // The count text uses the caption style with the primary text colour.
               androidx.compose.ui.text.b0 resultsTextStyle = appTheme2.getTypography(composer5, 6).getCaption();
               Modifier resultsCountMod = rowScope.c(RowScope.d(rowScope, companion, 1.0F, false, 2, null));
               Function0 onSelect3 = onSelect2;
               AutoSizeTextKt.text(resultsText,
                       resultsCountMod,
                       textColor,
                       null,
                       0L,
                       null,
                       null,
                       null,
                       0L,
                       null,
                       null,
                       0L,
                       0,
                       false,
                       0,
                       0,
                       null,
                       resultsTextStyle,
                       composer5,
                       0,
                       0,
                       131064
               );
               // The test is true only when onSelect's slot holds 256, the value N yields for
               // true; dirty 402 masks to 384, so the stored lambda is reused unless L returns the
               // sentinel.
               int onSelectChanged = (dirty & 896) == 256 ? 1 : 0;
               Object onClickLambda = composer5.L();
               if (onSelectChanged != 0 || onClickLambda == Composer.a.a()) {
                    onClickLambda = (Function0) () -> drawSortSelect$lambda$2$lambda$1(onSelect3);
                    composer5.E(onClickLambda);
               }

               // The button's modifier wraps the click lambda, then the tag string; dirty & 14
               // forwards only sortType's flags, and defaultsCount 0 marks no parameter as
               // omitted.
               drawSortButton(sortType, androidx.compose.ui.platform.b0.a(rowScope.c(
                       RowScope.d(
                               rowScope,
                               androidx.compose.foundation.f.j(companion, false, null, null, null, (Function0) onClickLambda, 15, null),
                               1.0F,
                               false,
                               2,
                               null
                       )
               ), "search_radio_button_tag"), composer5, dirty & 14, 0);
               composer5.j();
               if (androidx.compose.runtime.e.L()) {
                    androidx.compose.runtime.e.T();
               }
               // Copying back lets the recompose lambda capture the remembered default instead of
               // the raw argument.
               onSelect2 = onSelect3;
          } else {
               composer5.n();
          }

          ScopeUpdateScope scopeUpdateScope = composer5.C();
          if (scopeUpdateScope != null) {
               Function0 finalOnSelect = onSelect2;
               scopeUpdateScope.a((composer3, changed2) -> drawSortSelect$lambda$5(sortType, count, finalOnSelect, changed, defaultsCount, composer3, (int) changed2));
          }

     }

     /**
      * Default onSelect used when the caller omits it; it does nothing.
      */
     private static final Unit2 drawSortSelect$lambda$0() {
          return Unit2.INSTANCE;
     }

     /**
      * Click handler forwarding to the captured callback; its result is ignored and Unit is
      * returned.
      */
     private static final Unit2 drawSortSelect$lambda$2$lambda$1(Function0 $onSelect) {
         $onSelect.invoke();
          return Unit2.INSTANCE;
     }

     private static final Unit2 drawSortSelect$lambda$5(
          SearchSortType sortType,
          int count,
          Function0 onSelect,
          int changed,
          int defaultsCount,
          Composer composer,
          int changed2) {
         // changed | 1 sets bit 1, so the rerun takes the body branch of the mask-147 check.
         drawSortSelect(sortType, count, onSelect, composer, ChangedFlags.update(changed | 1), defaultsCount);
          return Unit2.INSTANCE;
     }

     /**
      * Dropdownicon is a 20sp by 20sp placeholder holding the dropdown icon content; spacer is an
      * 8sp by 8sp placeholder holding the spacer content; both use the icon alignment.
      */
     private static final Map inlineContentMap() {
          PlaceholderAlign.Companion align = PlaceholderAlign.Companion;
          TextPlaceholder iconPlaceholder = new TextPlaceholder(UnitPacking.sp(20), UnitPacking.sp(20), align.getIconAlign(), null);
          SearchSortSingletons singletons = SearchSortSingletons.INSTANCE;
          InlineContentItem dropdownIcon = new InlineContentItem(iconPlaceholder, singletons.getDropdownIconContent());
          TextPlaceholder spacerPlaceholder = new TextPlaceholder(UnitPacking.sp(8), UnitPacking.sp(8), align.getIconAlign(), null);
          return kotlin.collections.b0.m(PairFactory.pair("dropdownicon", dropdownIcon), PairFactory.pair("spacer", new InlineContentItem(spacerPlaceholder, singletons.getSpacerContent())));
     }
}
