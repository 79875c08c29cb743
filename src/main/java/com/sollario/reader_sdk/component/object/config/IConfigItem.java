/*
 * Declares a configured item with a GUID, a type string and a map from ITEM_STATE to
 * PSConfigItemState, one of which is current. A default state can be set, and its cachable image
 * strings can be listed.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.HashMap;

public interface IConfigItem {
    ArrayList<String> getCachableImages();
    PSConfigItemState getCurrentConfigItemState();
    PSConfigItemState.ITEM_STATE getCurrentState();
    String getGuid();
    PSConfigItemState getState(PSConfigItemState.ITEM_STATE state);
    HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> getStates();
    String getType();
    void setCurrentState(PSConfigItemState.ITEM_STATE state);
    void setDefaultState(PSConfigItemState defaultState);
    void setGuid(String guid);
    void setStates(HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states);
    void setType(String type);
}
