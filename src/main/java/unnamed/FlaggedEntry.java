/*
 * A keyed string entry with an enabled flag; key, value and enabled are fixed at construction.
 */
package unnamed;

public class FlaggedEntry extends EntryBase{

    private String key;
    private String value;
    private boolean enabled;

    public FlaggedEntry(String key, String value, boolean enabled, boolean leaf) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        // leaf is a field inherited from EntryBase.
        this.leaf = leaf;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
