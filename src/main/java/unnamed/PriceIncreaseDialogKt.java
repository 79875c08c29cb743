/*
 * Draws a price-increase consent dialog with Jetpack Compose: priceIncreaseDialog keeps a boolean
 * shown-state and, while that state is true, hosts priceIncreaseDialogContent inside a basic alert
 * dialog. The content lays out a titled column whose detail lines each go through
 * priceIncreaseDetailItem, and it ends with an OK button. Pressing OK runs the caller's onConfirm
 * and then sets the shown-state to false, so the next pass through priceIncreaseDialog emits no
 * dialog. Each function folds its parameters into a dirty bit mask built from the changed flags. A
 * test on that mask decides whether the body runs or n() is called instead, and each function
 * registers a restart lambda that calls it again with the same arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class PriceIncreaseDialogKt {
   /**
    * Renders one full-width line of body text in the theme's body color and typography. Changed
    * bits 2 and 4 (mask 6) describe text: when the caller left both at zero, dirty gets 4 if
    * groupComposer.s(text) is true and 2 if it is false.
    */
   public static final void priceIncreaseDetailItem(final String text, Composer composer, final int changed) {
      Intrinsics.h(text, "text");
      Composer groupComposer = composer.A(-73209856);
      int dirty = changed;
      if ((changed & 6) == 0) {
         if (groupComposer.s(text)) {
            dirty = changed | 4;
         } else {
            dirty = changed | 2;
         }
      }

      // (dirty & 3) != 2 is false only when bit 2 is set and bit 0 is clear. For example, changed
      // 0 with s returning false gives dirty 2, so n() runs instead of the body.
      if (groupComposer.f((dirty & 3) != 2, dirty & 1)) {
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(-73209856, dirty, -1, "com.example.reader.module.paywall.ui.PriceIncreaseDetailItem (PriceIncreaseDialog.kt:145)");
         }

         Modifier modifier = androidx.compose.foundation.layout.k0.h(Modifier.e0, 0.0F, 1, null);
         AppTheme2 theme = AppTheme2.INSTANCE;
         androidx.compose.ui.text.b0 style = theme.typography(groupComposer, 6).bodyStyle();
         // dirty & 14 forwards the text slot's bits 2, 4 and 8 to AutoSizeText unchanged.
         AutoSizeTextKt.AutoSizeText(text, modifier, theme.colors(groupComposer, 6).bodyTextColor(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, groupComposer, dirty & 14 | 48, 0, 131064);
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         groupComposer.n();
      }

      ScopeUpdateScope scope = groupComposer.C();
      if (scope != null) {
         // The restart lambda calls this item again with the original text and with bit 0 of
         // changed forced on.
         scope.a((updatedComposer, force) -> {
            priceIncreaseDetailItem(text, updatedComposer, ChangedFlags.update(changed | 1));
            return Unit.INSTANCE;
         });
      }

   }

   /**
    * Shows the consent dialog while its shown-state is true. The five parameters use the changed
    * bit pairs 6, 48, 384, 3072 and 24576, in order. For each slot the caller left at zero, either
    * the high bit (4, 32, 256, 2048) or the low bit (2, 16, 128, 1024) is set from s. For
    * onConfirm, N picks 16384 or 8192 instead.
    */
   public static final void priceIncreaseDialog(final String subscriptionName, final String newPrice, final String oldPrice, final String expectedChargeDate, Function0 onConfirm, Composer composer, final int changed, final int defaults) {
      Intrinsics.h(subscriptionName, "subscriptionName");
      Intrinsics.h(newPrice, "newPrice");
      Intrinsics.h(oldPrice, "oldPrice");
      Intrinsics.h(expectedChargeDate, "expectedChargeDate");
      Composer groupComposer = composer.A(-1167236963);
      int dirty;
      if ((changed & 6) == 0) {
         if (groupComposer.s(subscriptionName)) {
            dirty = changed | 4;
         } else {
            dirty = changed | 2;
         }
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         if (groupComposer.s(newPrice)) {
            dirty |= 32;
         } else {
            dirty |= 16;
         }
      }

      if ((changed & 384) == 0) {
         if (groupComposer.s(oldPrice)) {
            dirty |= 256;
         } else {
            dirty |= 128;
         }
      }

      if ((changed & 3072) == 0) {
         if (groupComposer.s(expectedChargeDate)) {
            dirty |= 2048;
         } else {
            dirty |= 1024;
         }
      }

      // Bit 16 of defaults marks onConfirm as omitted. Both of that slot's bits (24576) are then
      // set, and a no-op lambda takes its place inside the body.
      int onConfirmDefault = defaults & 16;
      Function0 confirmAction;
      if (onConfirmDefault != 0) {
         dirty |= 24576;
         confirmAction = onConfirm;
      } else {
         confirmAction = onConfirm;
         if ((changed & 24576) == 0) {
            dirty |= groupComposer.N(onConfirm) ? 16384 : 8192;
         }
      }

      // 9362 is the low bits 2, 16, 128, 1024 and 8192 with bit 0 clear, and 9363 adds bit 0. The
      // test therefore fails only when bit 0 is clear and all five low bits are set. For example,
      // changed 0 with every s and N check false gives dirty 9362 and skips the body.
      if (groupComposer.f((dirty & 9363) != 9362, dirty & 1)) {
         if (onConfirmDefault != 0) {
            // The default no-op is created only when L() returns the Composer.a.a() sentinel, then
            // handed to E. Later passes read that same instance back instead of building a new
            // one.
            Object remembered = groupComposer.L();
            if (remembered == Composer.a.a()) {
               remembered = (Function0) () -> Unit.INSTANCE;
               groupComposer.E(remembered);
            }

            confirmAction = (Function0) remembered;
         }

         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(-1167236963, dirty, -1, "com.example.reader.module.paywall.ui.PriceIncreaseDialog (PriceIncreaseDialog.kt:42)");
         }

         // The shown-state holder is built once in the same way, starting from Boolean.TRUE, so
         // the dialog starts visible. Later passes read the stored holder back, so a false written
         // by setDialogShown is what they see.
         Object stateHolder = groupComposer.L();
         if (stateHolder == Composer.a.a()) {
            stateHolder = androidx.compose.runtime.g0.g(Boolean.TRUE, null, 2, null);
            groupComposer.E(stateHolder);
         }

         final MutableState dialogShown = (MutableState) stateHolder;
         // Each branch calls t with its own key, and the q() below follows either branch, so the
         // two calls stay paired.
         if (isDialogShown(dialogShown)) {
            groupComposer.t(-1100822192);
            DialogProperties properties = new DialogProperties(false, false, false, 4, null);
            // Dismiss requests are ignored; the dialog closes only when confirmed.
            Object dismissHolder = groupComposer.L();
            if (dismissHolder == Composer.a.a()) {
               dismissHolder = (Function0) () -> Unit.INSTANCE;
               groupComposer.E(dismissHolder);
            }

            Function0 dismissAction = (Function0) dismissHolder;
            // The resolved action, whether the default or the caller's, is copied into a final
            // local so the content lambda can capture it.
            final Function0 onConfirmAction = confirmAction;
            AlertDialogKt.BasicAlertDialog(dismissAction, null, properties, ComposableLambdas.composableLambda(1758490046, true, (Function2<Composer, Integer, Unit>) (contentComposer, contentChanged) -> {
               if (contentComposer.f((contentChanged & 3) != 2, contentChanged & 1)) {
                  if (androidx.compose.runtime.e.L()) {
                     androidx.compose.runtime.e.U(1758490046, contentChanged, -1, "com.example.reader.module.paywall.ui.PriceIncreaseDialog.<anonymous> (PriceIncreaseDialog.kt:53)");
                  }

                  boolean onConfirmChanged = contentComposer.s(onConfirmAction);
                  Object remembered = contentComposer.L();
                  // The wrapper is rebuilt when s reports true for onConfirmAction or when nothing
                  // is stored yet. It runs the action first and only then hides the dialog by
                  // writing false.
                  if (onConfirmChanged || remembered == Composer.a.a()) {
                     remembered = (Function0) () -> {
                        onConfirmAction.invoke();
                        setDialogShown(dialogShown, false);
                        return Unit.INSTANCE;
                     };
                     contentComposer.E(remembered);
                  }

                  // Passing 0 for both changed and defaults leaves every slot for
                  // priceIncreaseDialogContent to work out itself and marks no parameter as
                  // omitted.
                  priceIncreaseDialogContent(subscriptionName, newPrice, oldPrice, expectedChargeDate, (Function0) remembered, contentComposer, 0, 0);
                  if (androidx.compose.runtime.e.L()) {
                     androidx.compose.runtime.e.T();
                  }
               } else {
                  contentComposer.n();
               }

               return Unit.INSTANCE;
            }, groupComposer, 54), groupComposer, 3462, 2);
         } else {
            groupComposer.t(-1102586619);
         }

         groupComposer.q();
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         groupComposer.n();
      }

      // The restart lambda passes the resolved confirmAction and the unchanged defaults, so a
      // defaulted onConfirm still takes the stored no-op on re-entry.
      ScopeUpdateScope scope = groupComposer.C();
      if (scope != null) {
         final Function0 restartOnConfirm = confirmAction;
         scope.a((updatedComposer, force) -> {
            priceIncreaseDialog(subscriptionName, newPrice, oldPrice, expectedChargeDate, restartOnConfirm, updatedComposer, ChangedFlags.update(changed | 1), defaults);
            return Unit.INSTANCE;
         });
      }

   }

   /**
    * Reads the shown-state, which starts as TRUE. The cast unboxes the stored Boolean.
    */
   private static final boolean isDialogShown(MutableState $dialogShown$delegate) {
      return (Boolean)$dialogShown$delegate.getValue();
   }

   /**
    * Writes the shown-state. Its only caller is the confirm wrapper, which always passes false.
    */
   private static final void setDialogShown(MutableState $dialogShown$delegate, boolean value) {
      $dialogShown$delegate.setValue(value);
   }

   /**
    * Lays out the dialog body and wires onConfirm to its OK button. Parameter slots and defaults
    * are handled exactly as in priceIncreaseDialog, including the no-op default for onConfirm.
    */
   public static final void priceIncreaseDialogContent(final String subscriptionName, final String newPrice, final String oldPrice, final String expectedChargeDate, Function0 onConfirm, Composer composer, final int changed, final int defaults) {
      Intrinsics.h(subscriptionName, "subscriptionName");
      Intrinsics.h(newPrice, "newPrice");
      Intrinsics.h(oldPrice, "oldPrice");
      Intrinsics.h(expectedChargeDate, "expectedChargeDate");
      Composer groupComposer = composer.A(641631116);
      int dirty;
      if ((changed & 6) == 0) {
         if (groupComposer.s(subscriptionName)) {
            dirty = changed | 4;
         } else {
            dirty = changed | 2;
         }
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         if (groupComposer.s(newPrice)) {
            dirty |= 32;
         } else {
            dirty |= 16;
         }
      }

      if ((changed & 384) == 0) {
         if (groupComposer.s(oldPrice)) {
            dirty |= 256;
         } else {
            dirty |= 128;
         }
      }

      if ((changed & 3072) == 0) {
         if (groupComposer.s(expectedChargeDate)) {
            dirty |= 2048;
         } else {
            dirty |= 1024;
         }
      }

      int onConfirmDefault = defaults & 16;
      Function0 confirmAction;
      if (onConfirmDefault != 0) {
         dirty |= 24576;
         confirmAction = onConfirm;
      } else {
         confirmAction = onConfirm;
         if ((changed & 24576) == 0) {
            dirty |= groupComposer.N(onConfirm) ? 16384 : 8192;
         }
      }

      if (groupComposer.f((dirty & 9363) != 9362, dirty & 1)) {
         if (onConfirmDefault != 0) {
            Object remembered = groupComposer.L();
            if (remembered == Composer.a.a()) {
               remembered = (Function0) () -> Unit.INSTANCE;
               groupComposer.E(remembered);
            }

            confirmAction = (Function0) remembered;
         }

         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(641631116, dirty, -1, "com.example.reader.module.paywall.ui.PriceIncreaseDialogContent (PriceIncreaseDialog.kt:75)");
         }

         Modifier.Companion modifierCompanion = Modifier.e0;
         // The modifier chain starts from the small_corner_radius rounded clip, then adds the
         // theme's background color and the large_margin dimension.
         Modifier clipped = ClipModifiers.clip(modifierCompanion, RoundedCornerShapes.of(DimensionResources.dimension(DimenIds.small_corner_radius, groupComposer, 0)));
         AppTheme2 theme = AppTheme2.INSTANCE;
         Modifier padded = androidx.compose.foundation.layout.c0.n(androidx.compose.foundation.b.b(clipped, theme.colors(groupComposer, 6).backgroundColor(), null, 2, null), DimensionResources.dimension(DimenIds.large_margin, groupComposer, 0));
         MeasurePolicy measurePolicy = androidx.compose.foundation.layout.o.a(Arrangement.a.c(), Alignment.a.g(), groupComposer, 54);
         int keyHash = Long.hashCode(CompositionHashes.currentKeyHash(groupComposer, 0));
         CompositionLocalMap localMap = groupComposer.g();
         Modifier materialized = androidx.compose.ui.f.e(groupComposer, padded);
         // Emits the column layout node and applies its policy, locals, key hash and modifier.
         ComposeUiNode.Companion uiNode = ComposeUiNode.i0;
         Function0 nodeFactory = uiNode.a();
         // invalidApplier is called when B() returns null, before the column node is emitted.
         if (groupComposer.B() == null) {
            CompositionHashes.invalidApplier();
         }

         groupComposer.l();
         // nodeFactory builds a new node only on the z() branch; on the other branch h() is called
         // instead.
         if (groupComposer.z()) {
            groupComposer.Q(nodeFactory);
         } else {
            groupComposer.h();
         }

         Composer updater = Updater.a(groupComposer);
         Updater.b(updater, measurePolicy, uiNode.c());
         Updater.b(updater, localMap, uiNode.e());
         Function2 setKeyHash = uiNode.b();
         // keyHash is written only on the z() branch or when the stored value differs from it, so
         // an unchanged hash never reaches setKeyHash.
         if (updater.z() || !Intrinsics.c(updater.L(), keyHash)) {
            updater.E(keyHash);
            updater.d(keyHash, setKeyHash);
         }

         Updater.b(updater, materialized, uiNode.d());
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         Modifier titleModifier = androidx.compose.foundation.layout.k0.h(modifierCompanion, 0.0F, 1, null);
         // The title is full width and centered, and it uses the theme's title typography and
         // title color.
         String title = StringResources.string(StringRes3.price_increase_consent_title, groupComposer, 0);
         androidx.compose.ui.text.b0 titleStyle = theme.typography(groupComposer, 6).titleStyle();
         AutoSizeTextKt.AutoSizeText(title, titleModifier, theme.colors(groupComposer, 6).titleTextColor(), null, 0L, null, null, null, 0L, null, TextAlignment.box(TextAlignment.Companion.center()), 0L, 0, false, 0, 0, null, titleStyle, groupComposer, 48, 0, 130040);
         SpacerKt.Spacer(androidx.compose.foundation.layout.k0.i(modifierCompanion, DimensionResources.dimension(DimenIds.default_margin, groupComposer, 0)), groupComposer, 0);
         // The message and the four detail lines all use priceIncreaseDetailItem's full-width body
         // style. Each detail string is formatted with one caller value; for example, newPrice
         // fills price_increase_consent_subscription_new_price.
         priceIncreaseDetailItem(StringResources.string(StringRes3.price_increase_consent_message, groupComposer, 0), groupComposer, 0);
         SpacerKt.Spacer(androidx.compose.foundation.layout.k0.i(modifierCompanion, DimensionResources.dimension(DimenIds.default_margin, groupComposer, 0)), groupComposer, 0);
         priceIncreaseDetailItem(StringResources.formatted(StringRes3.price_increase_consent_subscription_name, new Object[]{subscriptionName}, groupComposer, 0), groupComposer, 0);
         priceIncreaseDetailItem(StringResources.formatted(StringRes3.price_increase_consent_subscription_new_price, new Object[]{newPrice}, groupComposer, 0), groupComposer, 0);
         priceIncreaseDetailItem(StringResources.formatted(StringRes3.price_increase_consent_subscription_old_price, new Object[]{oldPrice}, groupComposer, 0), groupComposer, 0);
         priceIncreaseDetailItem(StringResources.formatted(StringRes3.price_increase_consent_subscription_charge_date, new Object[]{expectedChargeDate}, groupComposer, 0), groupComposer, 0);
         // The xxlarge gap separates the detail block from the caption-styled footnote below it.
         SpacerKt.Spacer(androidx.compose.foundation.layout.k0.i(modifierCompanion, DimensionResources.dimension(DimenIds.xxlarge_margin, groupComposer, 0)), groupComposer, 0);
         Modifier footnoteModifier = androidx.compose.foundation.layout.k0.h(modifierCompanion, 0.0F, 1, null);
         String footnote = StringResources.string(StringRes3.price_increase_consent_subscription_footnote, groupComposer, 0);
         androidx.compose.ui.text.b0 footnoteStyle = theme.typography(groupComposer, 6).captionStyle();
         AutoSizeTextKt.AutoSizeText(footnote, footnoteModifier, theme.colors(groupComposer, 6).bodyTextColor(), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, footnoteStyle, groupComposer, 48, 0, 131064);
         SpacerKt.Spacer(androidx.compose.foundation.layout.k0.i(modifierCompanion, DimensionResources.dimension(DimenIds.small_margin, groupComposer, 0)), groupComposer, 0);
         Modifier buttonModifier = androidx.compose.foundation.layout.k0.h(modifierCompanion, 0.0F, 1, null);
         int buttonOkShort = StringRes3.button_ok_short;
         boolean onConfirmChanged;
         // 57344 covers the onConfirm slot bits 8192, 16384 and 32768. The mask equals 16384 only
         // when that slot holds just its high bit, as when N returned true at the slot check. It
         // never matches a defaulted onConfirm, whose slot holds 24576.
         if ((dirty & 57344) == 16384) {
            onConfirmChanged = true;
         } else {
            onConfirmChanged = false;
         }

         // The click wrapper is rebuilt when that check is true or when nothing is stored yet.
         // Otherwise the stored wrapper is reused together with the confirmCallback it captured
         // earlier.
         Object remembered = groupComposer.L();
         if (onConfirmChanged || remembered == Composer.a.a()) {
            final Function0 confirmCallback = confirmAction;
            remembered = (Function0) () -> {
               confirmCallback.invoke();
               return Unit.INSTANCE;
            };
            groupComposer.E(remembered);
         }

         AppButtons.button(buttonModifier, buttonOkShort, null, (Function0) remembered, groupComposer, 6, 4);
         // j() pairs with the l() call made before the column node was emitted.
         groupComposer.j();
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         groupComposer.n();
      }

      ScopeUpdateScope scope = groupComposer.C();
      if (scope != null) {
         final Function0 restartOnConfirm = confirmAction;
         // The restart lambda passes the resolved confirmAction and the unchanged defaults back
         // into this function.
         scope.a((updatedComposer, force) -> {
            priceIncreaseDialogContent(subscriptionName, newPrice, oldPrice, expectedChargeDate, restartOnConfirm, updatedComposer, ChangedFlags.update(changed | 1), defaults);
            return Unit.INSTANCE;
         });
      }

   }
}
