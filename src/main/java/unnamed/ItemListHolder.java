/*
 * Holds a shared static list, and reading it marks it initialized.
 */
package unnamed;

import java.util.List;

abstract class ItemListHolder {
    private static boolean initialized;
    private static List items;

    static synchronized List getItems() {
        initialized = true;
        return items;
    }
}
