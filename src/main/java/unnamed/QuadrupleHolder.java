/*
 * Mutable holder for four HeldItem references in named slots. The fields are public and unchecked,
 * so any of them may be null.
 */
package unnamed;

public class QuadrupleHolder {
    public HeldItem primary;
    public HeldItem secondary;
    public HeldItem tertiary;
    public HeldItem quaternary;

    public QuadrupleHolder(HeldItem primary, HeldItem secondary, HeldItem tertiary, HeldItem quaternary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }
}
