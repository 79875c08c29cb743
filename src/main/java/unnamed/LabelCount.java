/*
 * Immutable pair of a text label and an integer count, set at construction.
 */
package unnamed;

/**
 * Represents a label and its associated count.
 */
public final class LabelCount {
    private final String label;
    private final int count;

    /**
     * Both values are stored as given, so a null label or a negative count is kept.
     */
    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getCount() {
        return this.count;
    }
}
