package unnamed;

/**
 * Command describing an action to be taken on a tab, identified by its id.
 */
public class TabCommand {

    /**
     * CLOSE_ALL_TABS does not refer to a single tab, so tabId may carry no meaning for it.
     */
    public enum TabCommandType {
        CLOSE_TAB,
        SELECT_TAB,
        CLOSE_ALL_TABS
    }

    private final TabCommandType type;

    private final String tabId;

    /**
     * Package-private, so commands are built only from within this package.
     */
    TabCommand(final TabCommandType type, final String tabId) {
        this.type = type;
        this.tabId = tabId;
    }

    public TabCommandType getType() {
        return this.type;
    }

    public String getTabId() {
        return this.tabId;
    }
}
