/*
 * Lists five feature flags and builds the entries list once from values() when the enum class is
 * initialized.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum FeatureFlag {
    PUZZLES,
    TARGET_TIME,
    MINI_CROSSWORD,
    SOLLARIO,
    SOLLARIO_DISABLED;

    private static final EnumEntries entries;

    static {
        FeatureFlag[] featureFlagArrValues = values();
        entries = ok4.a(featureFlagArrValues);
    }
}
