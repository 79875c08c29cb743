/*
 * Declares a menu view that holds an EditionState and a loaded flag, and rebuilds its contents
 * from an IConfigMenu and navigation bar extras, either fully or not, as rebuildFullMenu selects.
 */
package com.sollario.reader_sdk.component.menu;

import com.sollario.reader_sdk.component.config.EditionState;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;

public interface IMenuView {
    EditionState getEditionState();
    boolean isLoaded();
    void onDestroy();
    void refreshMenu();
    void setEditionState(EditionState editionState);
    void setLoaded(boolean successful);
    void updateMenuContent(IConfigMenu menuConfig, PSConfigNavigationBarItems navBarExtras, boolean rebuildFullMenu);
}
