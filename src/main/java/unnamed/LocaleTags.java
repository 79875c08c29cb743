/*
 * Converts a Locale to its IETF BCP 47 language tag string.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleTags {
    public static final String languageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
