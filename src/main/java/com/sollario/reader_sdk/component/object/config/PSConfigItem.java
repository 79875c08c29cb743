/*
 * Configurable item with a type, a guid and a map from item state to state configuration, tracking
 * which state is current. The current state's configuration is cached in currentConfigItemState:
 * the copy constructor and setCurrentState fill it from the map, and getCurrentConfigItemState
 * fills it lazily while it is still null. getCachableImages gathers one image per state that has
 * one. equals and hashCode use the same five fields, so items behave consistently as map keys
 * while those fields are unchanged.
 */
package com.sollario.reader_sdk.component.object.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class PSConfigItem implements IConfigItem, Serializable {
    /**
     * Reports from this class are tagged with the interface's simple name, not this class's.
     */
    @Ignore
    private static final String TAG = IConfigItem.class.getSimpleName();

    protected String type;
    protected String mGuid;
    /**
     * Cache of states.get(currentState); null when the current state has no entry.
     */
    private PSConfigItemState currentConfigItemState;

    private PSConfigItemState.ITEM_STATE currentState;
    private HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states;

    /**
     * Starts in DEFAULT with an empty map, so setDefaultState can put into it immediately.
     */
    public PSConfigItem() {
        this.currentState = PSConfigItemState.ITEM_STATE.DEFAULT;
        this.states = new HashMap<>();
    }

    /**
     * Takes the type, guid and states map object from the source item but always starts in
     * DEFAULT, whatever state the source was in. A null states map is replaced with an empty one.
     * A null item is caught and reported, leaving the new item's fields null.
     */
    public PSConfigItem(IConfigItem item)
    {
        try
        {
            type = item.getType();
            states = item.getStates();
            mGuid = item.getGuid();
            currentState = PSConfigItemState.ITEM_STATE.DEFAULT;
            if(states == null) {
                states = new HashMap<>();
            }
            this.currentConfigItemState = states.get(currentState);

        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }


    /**
     * Requires the exact same runtime class, so a subclass instance never equals a PSConfigItem
     * with the same fields.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        } else
        {
            IConfigItem other;
            other = (IConfigItem) obj;
            return Objects.equals(this.type, other.getType()) && Objects
                    .equals(this.mGuid, other.getGuid()) && Objects
                    .deepEquals(this.states, other.getStates()) && Objects
                    .equals(this.currentConfigItemState, other.getCurrentConfigItemState()) && Objects
                    .equals(this.currentState, other.getCurrentState());
        }
    }

    /**
     * Returns one image per state whose configuration has a non-empty cachable image, in HashMap
     * iteration order; for example DEFAULT with image a and a second state with none gives [a]. A
     * null or empty map returns null rather than an empty list.
     */
    @Override
    public ArrayList<String> getCachableImages() {
        try
        {
            HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states = getStates();
            if(states != null && states.size() > 0)
            {
                ArrayList<String> images = new ArrayList<>();

                for(Map.Entry<PSConfigItemState.ITEM_STATE, PSConfigItemState> entry: states.entrySet())
                {
                    PSConfigItemState state = entry.getValue();
                    if(state != null)
                    {
                        String image = state.getCachableImage();
                        if(!TextUtils.isEmpty(image))
                        {
                            images.add(image);
                        }
                    }
                }
                images.trimToSize();
                return images;
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public PSConfigItemState getCurrentConfigItemState() {
        try
        {
            // Fills the cache only while it is missing, so a lookup that found no entry is retried
            // on every call.
            if(currentConfigItemState == null && states != null && currentState != null) {
                currentConfigItemState = states.get(currentState);
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return currentConfigItemState;
    }

    @Override
    public PSConfigItemState.ITEM_STATE getCurrentState() {
        return currentState;
    }

    @Override
    public String getGuid() {
        return mGuid;
    }

    /**
     * Null-safe lookup: a null state or a null map returns null instead of throwing.
     */
    @Override
    public PSConfigItemState getState(PSConfigItemState.ITEM_STATE state) {
        try
        {
            if(states != null && state != null) {
                return states.get(state);
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> getStates() {
        return states;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Seeds 17 with multiplier 37 in HashCodeBuilder over the same fields equals compares, so
     * equal items hash alike.
     */
    @Override
    public int hashCode()
    {
        int hash = 17;
        HashCodeBuilder util = new HashCodeBuilder(hash, 37);
        util.append((mGuid)).append(states).append(type)
                .append(currentConfigItemState).append(currentState);

        return util.toHashCode();
    }



    /**
     * Updates the current state and refreshes the cached configuration from the map; a state with
     * no entry caches null.
     */
    @Override
    public void setCurrentState(PSConfigItemState.ITEM_STATE state) {
        try
        {
            this.currentState = state;
            if(states != null)
            {
                this.currentConfigItemState = states.get(state);
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Replaces any existing DEFAULT entry in the map.
     */
    @Override
    public void setDefaultState(PSConfigItemState defaultState) {
        states.put(PSConfigItemState.ITEM_STATE.DEFAULT, defaultState);
    }

    @Override
    public void setGuid(String guid) {
        mGuid = guid;
    }

    @Override
    public void setStates(HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states) {
        this.states = states;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }
}
