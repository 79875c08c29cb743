/*
 * Turns one item's JSON into a PSConfigItem. Each state's JSON goes to ConfigItemStateParser
 * through the parser manager, and the results are collected in a map keyed by ITEM_STATE. A built
 * item starts in the DEFAULT state, and failures are reported through ReaderManager rather than
 * thrown.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Builds a configured item (a toolbar or menu button): its guid, its type and one look for each
 * of its states ("default", "active", "inactive", "removed"). An item without states takes its
 * own fields as the default state.
 */
public class ConfigItemParser extends BasicParser<IConfigItem> {

    private static final String TAG = ConfigItemParser.class.getSimpleName();

    @Override
    public IConfigItem parse(Object obj) {
        // Without a position, the item is parsed as position -1.
        return parse(obj, -1);
    }

    @Override
    public IConfigItem parse(Object obj, int pos) {
        super.parse(obj, pos);
        try {
            if (mRootJson == null) {
                return null;
            }
            PSConfigItem item = new PSConfigItem();
            // The guid falls back to "id" and then to the empty string, so {"id":"menu"} gives the
            // guid "menu".
            item.setGuid(mRootJson.optString("guid", mRootJson.optString("id")));
            item.setType(mRootJson.optString("type"));
            HashMap<PSConfigItemState.ITEM_STATE, PSConfigItemState> states = new HashMap<>();
            JSONObject statesJson = mRootJson.optJSONObject("states");
            if (statesJson != null) {
                Iterator<String> keys = statesJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A state whose value is not a JSON object yields no PSConfigItemState, and
                    // the instanceof check skips it.
                    Object state = mParserManager.parse(new ConfigItemStateParser(), statesJson.optJSONObject(key), null);
                    if (state instanceof PSConfigItemState) {
                        // Keys are upper-cased to match an ITEM_STATE, so "Active" and "active"
                        // land on the same entry. An unknown key makes valueOf throw, and the
                        // catch reports it before mResult is set to this item.
                        states.put(PSConfigItemState.ITEM_STATE.valueOf(key.toUpperCase(Locale.ROOT)), (PSConfigItemState) state);
                    }
                }
            } else {
                Object state = mParserManager.parse(new ConfigItemStateParser(), mRootJson, null);
                if (state instanceof PSConfigItemState) {
                    states.put(PSConfigItemState.ITEM_STATE.DEFAULT, (PSConfigItemState) state);
                }
            }
            item.setStates(states);
            // If the states object has no "default" key, no default state is set, though the
            // current state below is still DEFAULT.
            if (states.containsKey(PSConfigItemState.ITEM_STATE.DEFAULT)) {
                item.setDefaultState(states.get(PSConfigItemState.ITEM_STATE.DEFAULT));
            }
            item.setCurrentState(PSConfigItemState.ITEM_STATE.DEFAULT);
            mResult = item;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
