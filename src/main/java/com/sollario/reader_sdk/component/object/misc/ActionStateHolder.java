package com.sollario.reader_sdk.component.object.misc;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;

import java.util.ArrayList;

/**
 * Actions and the item states they set, handed on together to update the reader's controls.
 */
public class ActionStateHolder {
    public ArrayList<Action> mActions = new ArrayList<>();
    public ArrayList<PSConfigItemState.ITEM_STATE> mStates = new ArrayList<>();
}
