/*
 * Implements NewsFeedItemModelFactory with no fields and no methods of its own.
 */
package unnamed;

import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;

public final class NewsFeedItemModelFactoryImpl implements NewsFeedItemModelFactory {
    public NewsFeedItemModelFactoryImpl() {
    }
}
