/*
 * Selection with a pending flag; reset clears both, to null and false.
 */
package unnamed;

public final class PendingSelection {
    public boolean pending;
    public Selection2 selection;

    public void reset() {
        selection = null;
        pending = false;
    }
}
