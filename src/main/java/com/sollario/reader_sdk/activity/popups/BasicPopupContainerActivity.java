package com.sollario.reader_sdk.activity.popups;

import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;

/**
 * Popup container with no header bar, footer bar, floating menu, section menu or reader settings.
 */
public class BasicPopupContainerActivity extends PSPopupContainerActivity {
    private static final String TAG = BasicPopupContainerActivity.class.getSimpleName();

    /**
     * Header Navigation Bar for this container.
     */
    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar() {
        return null; //Setting this to null will not show any header navigation bar
    }

    /**
     * Footer Navigation Bar for this container.
     */
    @Override
    protected IConfigNavigationBar getConfigFooterNavBar() {
        return null; //Setting this to null will not show any footer navigation bar
    }

    /**
     * Set any floating menus you wish to be displayed
     */
    @Override
    protected PSConfigFloatingMenu getConfigFloatingMenu() {
        return null; //Setting this to null will not show any menu
    }

    /**
     * Section Menu for this container.
     */
    @Override
    protected PSConfigMenu getConfigMenu() {
        return null;
    }

    /**
     * Since getConfigSettings returns null, the inherited getLayout always picks the overlay
     * container layout.
     */
    @Override
    public int getLayout() {
        return super.getLayout();
    }

    @Override
    protected PSConfigGenericReaderSettings getConfigSettings() {
        // Returning null makes the parent choose the overlay layout.
        return null;
    }
}
