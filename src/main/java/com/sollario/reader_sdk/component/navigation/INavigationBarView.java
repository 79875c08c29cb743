/*
 * Declares a navigation bar view that is also an IActionListener. It is set up from an
 * IConfigNavigationBar, optionally with items hidden, and reports the result through a
 * LoadingCallback. It builds item views into a ViewGroup, guided by a SparseArray of item states,
 * and exposes its Toolbar, item list and page label.
 */
package com.sollario.reader_sdk.component.navigation;

import com.sollario.reader_sdk.component.action.IActionListener;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import java.util.List;

public interface INavigationBarView extends IActionListener {
    PSConfigNavigationBarItems getItemsList();
    View.OnClickListener getNavBarItemClickListener(Action action);
    Toolbar getToolbar();
    void onNavigationBarViewLoaded();
    void removeAllItems();
    void setItemsList(PSConfigNavigationBarItems navbarItems);
    void setup(IConfigNavigationBar navbarConfig, LoadingCallback loadingCallback);
    void setupAllItems(PSConfigNavigationBarItems navbarItems);
    /**
     * The only setup method that returns a value; besides the item and the state map, it takes the
     * item's index and a viewsToRemove count.
     */
    int setupItem(ViewGroup itemsContainer, IConfigItem item, SparseArray<PSConfigItemState.ITEM_STATE> stateMap, int index, int viewsToRemove);
    void setupItems(ViewGroup itemsContainer, SparseArray<PSConfigItemState.ITEM_STATE> stateMap, List<IConfigItem> items);
    void toggleItemsVisibility(boolean toShow);
    void updatePageLabel(String pageLabel, boolean isThreadSafe);
    /**
     * The same as the two-argument setup, with hideItems added to choose whether items start
     * hidden.
     */
    void setup(IConfigNavigationBar navbarConfig, boolean hideItems, LoadingCallback loadingCallback);
}
