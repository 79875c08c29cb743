/*
 * Title-cases the first character of each word. Words are split by whitespace, or by a
 * caller-given set of delimiter characters, and all other characters are left unchanged.
 */
package unnamed;

public abstract class StringCapitalizer {
    public static String capitalizeWords(String str) {
        return capitalizeWords(str, null);
    }

    public static String capitalizeWords(String str, char... delimiters) {
        // -1 stands for no delimiter set, which means whitespace splits words. An empty set
        // returns the input untouched, as does a null or empty string.
        int delimLen = delimiters == null ? -1 : delimiters.length;

        if (StringUtils.isEmpty(str) || delimLen == 0) {
            return str;
        }

        char[] array = str.toCharArray();
        boolean capitalizeNext = true;

        for (int i = 0; i < array.length; i++) {
            char ch = array[i];

            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Example: with '-' as the delimiter, "a-b c" becomes "A-B c". Letters after the
                // first are not lower-cased.
                array[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }

        return new String(array);
    }

    private static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }

        for (char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }

        return false;
    }
}
