/*
 * Records which display state each configurable item should show, keyed by the item's position in
 * its configuration list. Three area arrays (left, middle, right) exist for the main bar and three
 * for the footer bar, and a boolean chooses the set; menus get one array per item-map key. The
 * setup methods seed these arrays from items that have more than one state. Each such item's
 * current state is copied onto every index whose default action resolves to the same user action
 * name. The update methods write a new state for an action into both the arrays and the items and
 * return the indexes they changed. Failures are wrapped in ContentException and passed to
 * ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.component.config;

import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditionState {

    private static final String TAG = EditionState.class.getSimpleName();

    /**
     * Each SparseArray maps an item index within the matching IConfigItem list to the state that
     * item should show; the first three serve the main bar and the footer ones serve the secondary
     * bar.
     */
    private SparseArray<PSConfigItemState.ITEM_STATE> mLeftStates, mMiddleStates, mRightStates,
            mFooterLeftStates, mFooterMiddleStates, mFooterRightStates;

    /**
     * One index-to-state array per menu key, where the keys are those of IConfigMenu.getItemMap.
     */
    private HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>> mMenuStates;

    public EditionState(){
        try {
            mLeftStates = new SparseArray<>();
            mMiddleStates = new SparseArray<>();
            mRightStates = new SparseArray<>();
            mFooterLeftStates = new SparseArray<>();
            mFooterMiddleStates = new SparseArray<>();
            mFooterRightStates = new SparseArray<>();
            mMenuStates = new HashMap<>();
        }catch (Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Fills and returns the same array it is given, not a copy. If an exception stops the loop
     * partway, the entries written so far remain and the array is still returned.
     */
    private SparseArray<PSConfigItemState.ITEM_STATE> setupStates(SparseArray<PSConfigItemState.ITEM_STATE> states, List<IConfigItem> items) {
        if(items != null) {
            try {
                for (IConfigItem item : items) {
                    // Items with a single state have nothing to switch between, so they are
                    // skipped.
                    if (item.getStates().size() > 1) {// Indicates multiple states
                        if (item.getCurrentConfigItemState() != null && item.getCurrentConfigItemState().action != null) {
                            Action action = new Action(item.getCurrentConfigItemState().action);
                            Action.ActionName actionName = ReaderManagerInstance.getInstance().getActionManager().translateSystemActionToUserAction(action);
                            PSConfigItemState.ITEM_STATE state = item.getCurrentState();
                            //See if there is any item that matches this action name
                            List<Integer> stateIndexes = getIndexesForActionName(items, actionName, action);
                            if (stateIndexes.size() > 0) {
                                for (Integer stateIndex : stateIndexes) {
                                    states.put(stateIndex, state);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        return states;
    }

    /**
     * Matches each item against its DEFAULT state's action, not its current one. A null actionName
     * or null items yields an empty list, and this method never returns null. On an exception it
     * returns the indexes collected before the failure.
     */
    public List<Integer> getIndexesForActionName(List<IConfigItem> items, Action.ActionName actionName, Action checkAction){
        List<Integer> indexes = new ArrayList<>();
        if(items != null) {
            try {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    PSConfigItemState state = items.get(i).getState(PSConfigItemState.ITEM_STATE.DEFAULT);
                    if (state != null && state.action != null) {
                        Action action = new Action(state.action);
                        //If matched add index to list
                        if (actionName != null && actionName.equals(action.getName())) {
                            //Check if a custom view param matches for this item if present
                            HashMap<Action.ActionParam, Object> params = checkAction.getParams();
                            // For OPEN_CUSTOM_VIEW the custom view parameter further narrows the
                            // match, but only when both actions carry it; if either lacks it, the
                            // name match alone adds the index.
                            if (actionName.equals(Action.ActionName.OPEN_CUSTOM_VIEW) && params != null) {
                                HashMap<Action.ActionParam, Object> actionParams = action.getParams();
                                if (actionParams != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW) && actionParams.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                                    // The comparison ignores case, so view names "Settings" and
                                    // "settings" count as the same view.
                                    if (((String) params.get(Action.ActionParam.CUSTOM_VIEW)).equalsIgnoreCase((String) actionParams.get(Action.ActionParam.CUSTOM_VIEW))) {
                                        indexes.add(i);
                                    }
                                } else {
                                    indexes.add(i);
                                }
                            } else {
                                indexes.add(i);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        return indexes;
    }

    /**
     * The getters return the live field, so a caller that writes into the returned array changes
     * this object's state directly.
     */
    public SparseArray<PSConfigItemState.ITEM_STATE> getLeftStates(boolean main) {
        return main ? mLeftStates : mFooterLeftStates;
    }

    public Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> getMenuStates() {
        return mMenuStates;
    }

    public SparseArray<PSConfigItemState.ITEM_STATE> getMiddleStates(boolean main) {
        return main ? mMiddleStates : mFooterMiddleStates;
    }

    public SparseArray<PSConfigItemState.ITEM_STATE> getRightStates(boolean main) {
        return main ? mRightStates : mFooterRightStates;
    }

    public void setLeftStates(SparseArray<PSConfigItemState.ITEM_STATE> leftStates, boolean main) {
        if(main) {
            this.mLeftStates = leftStates;
        }else {
            this.mFooterLeftStates = leftStates;
        }
    }

    public void setMenuStates(HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>> menuStates) {
        mMenuStates = menuStates;
    }

    public void setMiddleStates(SparseArray<PSConfigItemState.ITEM_STATE> middleStates, boolean main) {
        if(main) {
            this.mMiddleStates = middleStates;
        }else {
            this.mFooterMiddleStates = middleStates;
        }
    }

    public void setRightStates(SparseArray<PSConfigItemState.ITEM_STATE> rightStates, boolean main) {
        if(main) {
            this.mRightStates = rightStates;
        }else {
            this.mFooterRightStates = rightStates;
        }
    }

    /**
     * Builds a fresh map over the menu's current keys and reuses any existing array for a key, so
     * earlier states carry over and are filled in place. Keys absent from the menu are dropped
     * when mMenuStates is replaced. No try block surrounds this method, so a null menu throws to
     * the caller.
     */
    public Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> setupMenuStates(IConfigMenu menu) {
        Map<String, SparseArray<PSConfigItemState.ITEM_STATE>> mapState = new HashMap<>();
        for (Map.Entry<String, List<IConfigItem>> entry : menu.getItemMap().entrySet()) {
            String key = entry.getKey();
            List<IConfigItem> items = entry.getValue();
            SparseArray<PSConfigItemState.ITEM_STATE> initialItemStates = mMenuStates.get(key);
            if (initialItemStates == null) {
                initialItemStates = new SparseArray<>();
            }
            mapState.put(key, setupStates(initialItemStates, items));
        }
        // The cast holds because mapState was created as a HashMap.
        setMenuStates((HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>>) mapState);
        return mapState;
    }

    /**
     * This overload always targets the main bar's arrays.
     */
    public void setupNavBarStates(IConfigNavigationBar navBar){
        try {
            setupNavBarStates(navBar, true);
        }catch (Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Only the array under the config menu's default key is updated here, using that menu's items.
     */
    public List<Integer> updateMenuStates(Action action, PSConfigItemState.ITEM_STATE state){
        IConfigMenu menu = ReaderManagerInstance.getInstance().getConfigManager().getMenu();
        return updateMenuStates(action, state, menu.getDefaultKey(), menu.getItems());
    }

    /**
     * Reads the items from the config manager and discards the changed indexes that the
     * four-argument overload returns.
     */
    public void updateNavBarStates(Action action, PSConfigItemState.ITEM_STATE state, boolean mainBar){
        try {
            updateNavBarStates(action, state, ReaderManagerInstance.getInstance().getConfigManager().getReaderNavBarItems(), mainBar);
        }catch (Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Writes the state both into the array and onto each matching item through setCurrentState, so
     * the two stay in agreement. A null array returns null and leaves the items untouched.
     * Otherwise it returns the matched index list, possibly partial after an error.
     */
    public List<Integer> updateState(SparseArray<PSConfigItemState.ITEM_STATE> states, Action action, PSConfigItemState.ITEM_STATE state, List<IConfigItem> items) {
        List<Integer> indexes = null;
        if(states != null) {
            try {
                indexes = getIndexesForActionName(items, ReaderManagerInstance.getInstance().getActionManager().translateSystemActionToUserAction(action), action);
                if (indexes != null) {
                    for (Integer index : indexes) {
                        states.put(index, state);
                        items.get(index).setCurrentState(state);
                    }
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        return indexes;
    }

    @Override
    public EditionState clone(){
        try {
            EditionState clone = new EditionState();
            clone.setLeftStates(mLeftStates.clone(), true);
            clone.setMiddleStates(mMiddleStates.clone(), true);
            clone.setRightStates(mRightStates.clone(), true);
            clone.setLeftStates(mFooterLeftStates.clone(), false);
            clone.setMiddleStates(mFooterMiddleStates.clone(), false);
            clone.setRightStates(mFooterRightStates.clone(), false);
            clone.setMenuStates((HashMap<String, SparseArray<PSConfigItemState.ITEM_STATE>>) mMenuStates.clone());
            return clone;
        }catch (Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    /**
     * An unknown menuKey gives a null array, so updateState returns null without changing
     * anything.
     */
    public List<Integer> updateMenuStates(Action action, PSConfigItemState.ITEM_STATE state, String menuKey, List<IConfigItem> items){
        return updateState(mMenuStates.get(menuKey), action, state, items);
    }

    /**
     * Areas are filled in the order middle, left, right, each into the array already held for that
     * area, and all three share one try block.
     */
    public void setupNavBarStates(IConfigNavigationBar navBar, boolean mainBar){
        if (navBar != null) {
            try{
                PSConfigNavigationBarItems navBarItems = navBar.getItems();
                if (navBarItems != null) {
                    setupNavBarStates(PSNavigationBarView.NavBar_Area.MIDDLE, navBarItems, mainBar);
                    setupNavBarStates(PSNavigationBarView.NavBar_Area.LEFT, navBarItems, mainBar);
                    setupNavBarStates(PSNavigationBarView.NavBar_Area.RIGHT, navBarItems, mainBar);
                }
            }catch (Throwable e){
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * The result holds an entry only for areas where both the item list and the state array are
     * non-null; an error partway keeps the areas already processed.
     */
    public Map<PSNavigationBarView.NavBar_Area, List<Integer>> updateNavBarStates(Action action, PSConfigItemState.ITEM_STATE state, PSConfigNavigationBarItems items, boolean mainBar){
        Map<PSNavigationBarView.NavBar_Area, List<Integer>> changedIndexes = new HashMap<>();
        if (items != null) {
            try {
                if (items.middle != null && getMiddleStates(mainBar) != null) {
                    changedIndexes.put(PSNavigationBarView.NavBar_Area.MIDDLE, updateState(getMiddleStates(mainBar), action, state, items.middle));
                }
                if (items.left != null && getLeftStates(mainBar) != null) {
                    changedIndexes.put(PSNavigationBarView.NavBar_Area.LEFT, updateState(getLeftStates(mainBar), action, state, items.left));
                }
                if (items.right != null && getRightStates(mainBar) != null) {
                    changedIndexes.put(PSNavigationBarView.NavBar_Area.RIGHT, updateState(getRightStates(mainBar), action, state, items.right));
                }
            }catch (Throwable e){
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION,TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
        return changedIndexes;
    }

    /**
     * Returns the filled array for the requested area. It returns null when that area's item list
     * is missing, or when a null items argument throws and the error is reported.
     */
    public SparseArray<PSConfigItemState.ITEM_STATE> setupNavBarStates(PSNavigationBarView.NavBar_Area area, PSConfigNavigationBarItems items, boolean mainBar) {
        try {
            if (area == PSNavigationBarView.NavBar_Area.MIDDLE && items.middle != null) {
                return setupStates(getMiddleStates(mainBar), items.middle);
            } else if (area == PSNavigationBarView.NavBar_Area.RIGHT && items.right != null) {
                return setupStates(getRightStates(mainBar), items.right);
            } else if (area == PSNavigationBarView.NavBar_Area.LEFT && items.left != null) {
                return setupStates(getLeftStates(mainBar), items.left);
            }
        }catch (Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION,TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }
}
