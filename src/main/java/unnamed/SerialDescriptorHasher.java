/*
 * Computes an int hash for a serial descriptor from its serial name, its type parameters, and the
 * serial names and kinds of its element descriptors. Each part is folded in with the usual
 * multiply-by-31 scheme, so the order of the type parameters and of the elements changes the
 * result.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class SerialDescriptorHasher {
   public static final int computeHash(SerialDescriptor serialDescriptor, SerialDescriptor[] typeParams) {
      Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
      Intrinsics.checkNotNullParameter(typeParams, "typeParams");
      // Arrays.hashCode combines the type parameters in order. An empty array contributes 1.
      int hashCode = (serialDescriptor.getSerialName().hashCode() * 31) + Arrays.hashCode(typeParams);
      Iterable elements = SerialDescriptorElements.elementDescriptors(serialDescriptor);
      int namesHash = 1;
      // The element sequence is walked twice, once here for names and once below for kinds, so it
      // must be iterable more than once.
      for (Object obj : elements) {
         String serialName = ((SerialDescriptor) obj).getSerialName();
         namesHash = (namesHash * 31) + (serialName != null ? serialName.hashCode() : 0);
      }
      Iterator it = elements.iterator();
      int kindsHash = 1;
      while (it.hasNext()) {
         SerialKind kind = ((SerialDescriptor) it.next()).getKind();
         kindsHash = (kindsHash * 31) + (kind != null ? kind.hashCode() : 0);
      }
      // With no elements, namesHash and kindsHash both stay 1, giving ((hashCode * 31) + 1) * 31 +
      // 1.
      return (((hashCode * 31) + namesHash) * 31) + kindsHash;
   }
}
