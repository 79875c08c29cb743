/*
 * Offers two static string helpers: joining a list whose elements are cast to String with a
 * delimiter, and a null-or-empty test.
 */
package unnamed;

import java.util.List;

public abstract class StringUtils2 {
   public static String join(List list, String delim) {
      StringBuilder buffer = new StringBuilder();
      // The separator starts empty so nothing precedes the first element: [a, b] with ", " gives
      // "a, b", and each later element gets the delimiter in front.
      String sep = "";

      for (Object element : list) {
         buffer.append(sep);
         buffer.append((String)element);
         sep = delim;
      }

      return buffer.toString();
   }

   public static boolean isNullOrEmpty(CharSequence sequence) {
      return sequence == null || sequence.length() == 0;
   }
}
