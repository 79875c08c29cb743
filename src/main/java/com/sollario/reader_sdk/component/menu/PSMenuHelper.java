/*
 * Builds and maintains menu drawers whose lists are RecyclerViews, and fills them with config
 * items plus overflow items from the navigation bar. addViewWithGravity attaches a root view,
 * sizes it when the parent is a DrawerLayout, and records its RecyclerView under the drawer view
 * and a base URL. setupAdapter and updateAdapter then find that recycler through leftDrawer or
 * rightDrawer, so they only work after addViewWithGravity has run with the same gravity.
 * updateNavBarExtras and updateConfig supply the data that getMenuItems merges. onDestroy notifies
 * the recorded adapters; failures in public methods are reported through ReaderManager.reportError
 * instead of being thrown.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.adapter.MenuAdapter;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSMenuHelper {
    /**
     * Item state arrays keyed by base URL; getAdapter hands the entry for its baseUrl to the new
     * MenuAdapter. The first constructor starts with an empty map, so lookups return null until
     * something fills it.
     */
    protected Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> mStates;
    protected IConfigMenu mConfig;
    /**
     * Set only by updateNavBarExtras; while null, sortItems returns null and getMenuItems adds no
     * overflow items.
     */
    protected PSConfigNavigationBarItems mNavBarItems;

    /**
     * Drawer view (the value stored in leftDrawer or rightDrawer) mapped to its recyclers keyed by
     * base URL.
     */
    protected Map<View, Map<String, RecyclerView>> recyclers;

    /**
     * Set by addViewWithGravity: the parent when the root view is the recycler itself, otherwise
     * the root view.
     */
    public View leftDrawer;
    public View rightDrawer;
    /**
     * Last adapter built by setupAdapter; updateStates forwards only to this one.
     */
    public MenuAdapter mAdapter;

    private static final String TAG = "PSMenuHelper";

    /**
     * Chooses the navigation bar sections sortItems reads: Left, Right or Middle alone, MainRight
     * for right plus middle, All for all three.
     */
    public enum TargetViewDirection {
        Left,
        Right,
        MainRight,
        Middle,
        All
    }

    public PSMenuHelper(PSConfigMenu configMenu) {
        this.mConfig = configMenu;
        mStates = new HashMap<>();
        this.recyclers = new HashMap<>();
    }

    public PSMenuHelper(IConfigMenu configMenu, Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> states) {
        this.mConfig = configMenu;
        this.mStates = states;
        this.recyclers = new HashMap<>();
    }

    /**
     * Returns a pixel width: 300dp by default, 320dp on extra-large tablets, and MATCH_PARENT on
     * phones not in landscape. Example: density 2.0 gives 600px; density 3.0 on an extra-large
     * tablet gives 960px. Any failure is reported and falls back to MATCH_PARENT.
     */
    protected int setDrawerLayoutWidth(Context context) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            int width = (int) (300 * density);
            if (DeviceUtils.isPhone(context)) {
                if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    return ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else if (DeviceUtils.isXLargeTablet(context)) {
                width = (int) (320 * density);
            }
            return width;
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * A null parent is ignored. A second recycler with the same baseUrl under the same parent
     * replaces the first.
     */
    protected void addRecycler(View parent, String baseUrl, RecyclerView recyclerView) {
        if (parent != null) {
            Map<String, RecyclerView> recyclersList = recyclers.get(parent);
            if (recyclersList == null) {
                recyclersList = new HashMap<>();
            }
            recyclersList.put(baseUrl, recyclerView);
            // The put is needed when the inner map was just created; for an existing map it stores
            // the same object again.
            recyclers.put(parent, recyclersList);
        }
    }

    /**
     * Null when the parent is null, was never registered, or has nothing under baseUrl.
     */
    protected RecyclerView getRecycler(View parent, String baseUrl) {
        Map<String, RecyclerView> recyclersList = getRecyclers(parent);
        if (recyclersList != null) {
            return recyclersList.get(baseUrl);
        }
        return null;
    }

    protected Map<String, RecyclerView> getRecyclers(View parent) {
        if (parent != null) {
            return recyclers.get(parent);
        }
        return null;
    }

    /**
     * Only adapters extending BaseRecyclerViewAdapter are told they are destroyed; others are left
     * as they are.
     */
    protected void destroyRecycler(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) recyclerView.getAdapter()).onAdapterDestroyed();
        }
    }

    /**
     * Entries stay in the map after their adapters are notified.
     */
    protected void destroyRecyclers(View parent) {
        Map<String, RecyclerView> recyclersList = getRecyclers(parent);
        if (recyclersList != null) {
            for (Map.Entry<String, RecyclerView> entry : recyclersList.entrySet()) {
                destroyRecycler(entry.getValue());
            }
        }
    }

    /**
     * Covers only the drawers currently held in leftDrawer and rightDrawer; recyclers registered
     * under an earlier drawer view that was since replaced are not reached.
     */
    public void onDestroy() {
        try {
            if (recyclers != null && !recyclers.isEmpty()) {
                destroyRecyclers(leftDrawer);
                destroyRecyclers(rightDrawer);
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The root view is either the RecyclerView itself or a container holding
     * R.id.recyclerview_menu. If neither yields a recycler, nothing is sized, registered or added.
     * Gravities other than START and END still get sized and added, but are not registered, so
     * setupAdapter and updateAdapter cannot find them.
     */
    public void addViewWithGravity(ViewGroup parent, String baseUrl, View rootView, int gravity) {
        try {
            RecyclerView recyclerView;

            if (rootView instanceof RecyclerView) {
                recyclerView = (RecyclerView) rootView;
            } else {
                recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_menu);
            }

            if (recyclerView != null) {
                int bgColor = getBackgroundColor();
                // Integer.MAX_VALUE is the value getBackgroundColor returns when there are no menu
                // settings; in that case the recycler keeps its own background.
                if (bgColor != Integer.MAX_VALUE) {
                    recyclerView.setBackgroundColor(bgColor);
                }
                // An existing layout manager is kept; a vertical linear one is added only if none
                // is set.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
                }

                // Inside a DrawerLayout the root view gets fresh drawer params: the width from
                // setDrawerLayoutWidth, full height, and the given gravity, which tells the
                // DrawerLayout which side it slides from.
                if (parent instanceof DrawerLayout) {
                    int size = setDrawerLayoutWidth(parent.getContext());
                    rootView.getLayoutParams();
                    DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.gravity = gravity;
                    rootView.setLayoutParams(params);
                }
                // The drawer reference chosen here is the key that setupAdapter, updateAdapter,
                // updateMenuViews and onDestroy later use for this gravity.
                if (gravity == GravityCompat.START) {
                    //add drawer to reference list for future lookups
                    if (rootView == recyclerView) {
                        leftDrawer = parent;
                    } else {
                        leftDrawer = rootView;
                    }
                    addRecycler(leftDrawer, baseUrl, recyclerView);
                } else if (gravity == GravityCompat.END) {
                    //add drawer to reference list for future lookups
                    if (rootView == recyclerView) {
                        rightDrawer = parent;
                    } else {
                        rightDrawer = rootView;
                    }
                    addRecycler(rightDrawer, baseUrl, recyclerView);
                }
                // Adding only when the root view differs from the parent and has no parent yet
                // lets the method run again for a view already attached, since addView throws for
                // a child that already has a parent.
                if (parent != rootView) {
                    if (rootView.getParent() == null) {
                        parent.addView(rootView);
                    }
                }
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Integer.MAX_VALUE marks a missing config or settings, so callers must check for it before
     * using the value as a color.
     */
    public int getBackgroundColor() {
        if (mConfig != null && mConfig.getSettings() != null) {
            return mConfig.getSettings().backgroundColor;
        }
        return Integer.MAX_VALUE;
    }

    public void updateNavBarExtras(PSConfigNavigationBarItems items) {
        mNavBarItems = items;
    }

    /**
     * Only mAdapter, the adapter from the latest setupAdapter call, receives the update; mStates
     * is not changed.
     */
    public void updateStates(SparseArray<PSConfigItemState.ITEM_STATE> update) {
        try {
            if (mAdapter != null) {
                mAdapter.updateStates(update);
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public IConfigMenu getConfig() {
        return mConfig;
    }

    public Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> getStates() {
        return mStates;
    }

    /**
     * The state array is picked from mStates by baseUrl. Returns null after reporting if building
     * or filling the adapter fails.
     */
    public MenuAdapter getAdapter(final PSConfigMenuSettings settings, String baseUrl, View.OnClickListener listener, ArrayList<IConfigItem> items) {
        try {
            MenuAdapter adapter = null;
            //setup adapter
            adapter = new MenuAdapter(settings, mStates.get(baseUrl), listener);
            //load items into adapter
            adapter.setItems(items);

            return adapter;
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    public void updateConfig(IConfigMenu config) {
        mConfig = config;
    }

    /**
     * Runs only when the config has at least one item. It reads the config's unkeyed item list
     * whatever baseUrl is, while updateAdapter reads items per base URL. The recycler must already
     * be registered under the drawer for this gravity and baseUrl by addViewWithGravity; otherwise
     * setting the adapter fails and the failure is reported.
     */
    public void setupAdapter(int gravity, String baseUrl, View.OnClickListener listener, int position, TargetViewDirection targetViewDirection, LoadingCallback callback) {
        try {
            if (mConfig != null && mConfig.getItems() != null && mConfig.getItems() != null && mConfig.getItems().size() > 0) {

                ArrayList<IConfigItem> items = new ArrayList<>(mConfig.getItems());
                items = getMenuItems(items, targetViewDirection);

                mAdapter = getAdapter(mConfig.getSettings(), baseUrl, listener, items);
                getRecycler((gravity == GravityCompat.START) ? leftDrawer : rightDrawer, baseUrl).setAdapter(mAdapter);
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Collects the items from the chosen sections whose DEFAULT state has overflow set, in the
     * order left, right, middle. Example: MainRight with right [A overflow, B not] and middle [C
     * overflow] gives [A, C]. Returns null when allItems is null or on failure.
     */
    protected ArrayList<IConfigItem> sortItems(PSConfigNavigationBarItems allItems, TargetViewDirection targetViewDirection) {
        if (allItems != null) {
            try {
                ArrayList<IConfigItem> items = new ArrayList<>();
                boolean getLeft;
                boolean getRight;
                boolean getMiddle;
                switch (targetViewDirection) {
                    case Middle: {
                        getLeft = false;
                        getRight = false;
                        getMiddle = true;
                    }
                    break;
                    case Left: {
                        getLeft = true;
                        getRight = false;
                        getMiddle = false;
                    }
                    break;
                    case Right: {
                        getLeft = false;
                        getRight = true;
                        getMiddle = false;
                    }
                    break;
                    case MainRight: {
                        getLeft = false;
                        getRight = true;
                        getMiddle = true;
                    }
                    break;
                    case All: {
                        getLeft = true;
                        getRight = true;
                        getMiddle = true;
                    }
                    break;
                    default: {
                        getLeft = false;
                        getRight = false;
                        getMiddle = false;
                    }
                    break;
                }
                if (getLeft) {
                    if (allItems.left != null && allItems.left.size() > 0) {
                        for (IConfigItem item : allItems.left) {
                            PSConfigItemState state = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                            if (state != null && state.overflow) {
                                items.add(item);
                            }
                        }
                    }
                }
                if (getRight) {
                    if (allItems.right != null && allItems.right.size() > 0) {
                        for (IConfigItem item : allItems.right) {
                            PSConfigItemState state = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                            if (state != null && state.overflow) {
                                items.add(item);
                            }
                        }
                    }
                }
                if (getMiddle) {
                    if (allItems.middle != null && allItems.middle.size() > 0) {
                        for (IConfigItem item : allItems.middle) {
                            PSConfigItemState state = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                            if (state != null && state.overflow) {
                                items.add(item);
                            }
                        }
                    }
                }

                return items;
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
        return null;
    }

    /**
     * Returns a copy of the original items, followed by the overflow header and then the overflow
     * navigation items not already present. Returns null for a null original list or on failure.
     * The header is added whenever there is at least one overflow item, even if all of them later
     * turn out to be duplicates.
     */
    public ArrayList<IConfigItem> getMenuItems(List<IConfigItem> originalArrayList, TargetViewDirection targetViewDirection) {
        try {
            ArrayList<IConfigItem> navItems = sortItems(mNavBarItems, targetViewDirection);

            if (originalArrayList != null) {
                ArrayList<IConfigItem> items = new ArrayList<>(originalArrayList);
                //if we have overflow items, then add the overflow header to the menu items
                if (navItems != null && navItems.size() > 0) {
                    //add menu header if exists
                    if (mConfig.getSettings().overflowHeader != null) {
                        items.add(mConfig.getSettings().overflowHeader);
                    }
                    for (IConfigItem item : navItems) {
                        PSConfigItemState state = item.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                        if (state != null) {
                            if (state.overflow) {
                                boolean shouldAdd = true;
                                // An item counts as a duplicate only when its label matches
                                // case-insensitively and both items have actions whose names match
                                // case-insensitively; an item with no action is never a duplicate.
                                // The check runs against the growing list, so of two equal
                                // navigation items only the first is added. Example: originals
                                // [Home with action open] and overflow [home with action OPEN,
                                // Share] give [Home, header, Share].
                                for (IConfigItem i : items) {
                                    PSConfigItemState st = i.getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                                    // an existing item without a default state cannot match, so it is skipped
                                    if (st == null) {
                                        continue;
                                    }
                                    if (state.label.equalsIgnoreCase(st.label)) {
                                        if (state.action != null && st.action != null && state.action.name.equalsIgnoreCase(st.action.name)) {
                                            shouldAdd = false;
                                        }
                                    }
                                }
                                if (shouldAdd) {
                                    items.add(item);
                                }
                            }
                        }
                    }
                }
                return items;
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * For every recycler registered under the drawer for this gravity, rebuilds its items from the
     * config list for that recycler's base URL. The new items go into the existing adapter and the
     * change notifications are posted. Recyclers whose adapter is not a BaseRecyclerViewAdapter
     * are skipped.
     */
    public void updateAdapter(int gravity, int position, TargetViewDirection targetViewDirection) {
        try {
            if (mConfig != null && mConfig.getItems() != null && mConfig.getItems() != null && mConfig.getItems().size() > 0) {
                Map<String, RecyclerView> recyclers = getRecyclers((gravity == GravityCompat.START) ? leftDrawer : rightDrawer);
                if (recyclers != null) {
                    for (Map.Entry<String, RecyclerView> entry : recyclers.entrySet()) {
                        ArrayList<IConfigItem> originalItems = (ArrayList<IConfigItem>) mConfig.getItems(entry.getKey());
                        final ArrayList<IConfigItem> items = getMenuItems(originalItems, targetViewDirection);
                        // Update recycler view
                        final RecyclerView recyclerView = entry.getValue();
                        if (recyclerView.getAdapter() instanceof BaseRecyclerViewAdapter) {
                            final BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) recyclerView.getAdapter();
                            // Read before setItems replaces it, so the old size is still available
                            // for the comparison below.
                            final List lastAdapterItems = adapter.getItems();

                            adapter.setItems(items);
                            // With no earlier list, positions cannot be compared, so the whole
                            // list is refreshed.
                            if (lastAdapterItems == null) {
                                recyclerView.post(() -> adapter.notifyDataSetChanged());
                            } else if (items != null) {
                                final int newSize = items.size();
                                final int oldSize = lastAdapterItems.size();

                                //Check for updated positions and items updates
                                final List<Integer> changedItems = new ArrayList<>();
                                // Any item that has more than one state is notified as changed,
                                // whether or not it actually differs. Example: old size 3 and new
                                // size 5 give inserts at positions 3 and 4. A shrinking list
                                // notifies the trailing range as removed.
                                for (int i = 0; i < newSize; i++) {
                                    IConfigItem item = items.get(i);
                                    if (item.getStates() != null && item.getStates().size() > 1) {
                                        changedItems.add(i);
                                    }
                                }

                                //check if insertions needed
                                final List<Integer> insertedItems = new ArrayList<>();
                                if (newSize > oldSize) {
                                    for (int i = oldSize; i < newSize; i++) {
                                        insertedItems.add(i);
                                    }
                                }

                                // Notifications are posted to the recycler's UI thread queue
                                // instead of being sent during the current pass. The sizes and
                                // position lists are captured as finals for the lambda.
                                recyclerView.post(() -> {
                                    for (Integer pos : changedItems) {
                                        adapter.notifyItemChanged(pos);
                                    }
                                    for (Integer pos : insertedItems) {
                                        adapter.notifyItemInserted(pos);
                                    }
                                    // When the list shrank, every changed position is below
                                    // newSize, so the removed range starts right after them.
                                    if (newSize < oldSize) {
                                        adapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Recomputes the width of the drawer for this gravity, for example after the orientation
     * changes. It changes the drawer's existing layout params in place and does nothing if that
     * drawer was never registered.
     */
    public void updateMenuViews(int gravity) {
        try {
            View currentPosition = (gravity == GravityCompat.START) ? leftDrawer : rightDrawer;
            if (currentPosition != null) {
                Context context = currentPosition.getContext();
                if (context != null) {
                    final ViewGroup.LayoutParams params = currentPosition.getLayoutParams();
                    params.width = setDrawerLayoutWidth(context);
                    // Setting the params again, instead of only changing their width field, makes
                    // the view lay itself out with the new width.
                    currentPosition.post(() -> {
                        try {
                            currentPosition.setLayoutParams(params);
                        }
                        catch(Throwable t) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(t);
                            ReaderManager.reportError(contentException);
                        }
                    });
                }
            }
        }
        catch(Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }
}
