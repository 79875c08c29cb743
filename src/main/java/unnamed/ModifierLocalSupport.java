/*
 * Creates one modifier-local key from a ProviderDefaultFactory and offers two ProvidedValue
 * lookups that return null on every path; consumeProvider, when node.G().B2() is true, first
 * passes the key to node.k and null-checks the result.
 */
package unnamed;

import androidx.compose.ui.modifier.ModifierLocalModifierNode;

public abstract class ModifierLocalSupport {
   private static final ModifierLocalKey providerKey = ModifierLocalFactory.create(new ProviderDefaultFactory());

   public static ProvidedValue getProvider() {
      return resolveProvider();
   }

   private static final ProvidedValue resolveProvider() {
      return null;
   }

   public static final ProvidedValue consumeProvider(ModifierLocalModifierNode node) {
      if (node.G().B2()) {
         Object current = node.k(providerKey);
         NullChecks.checkNotNull(current);
         return null;
      } else {
         return null;
      }
   }
}
