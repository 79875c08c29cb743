/*
 * Reads a config action object into a PSConfigAction: its "name" string and, when "args" is a JSON
 * object, a HashMap copy of that object's entries.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigActionParser extends BasicParser<PSConfigAction> {

    private static final String TAG = ConfigActionParser.class.getSimpleName();

    /**
     * Values are stored as org.json returns them, so nested objects, arrays and JSONObject.NULL
     * are kept as they are. Each key is wrapped in its own try, so one failing entry is reported
     * without losing the rest.
     */
    public HashMap<String, Object> parseArgs(JSONObject argsObj) {
        HashMap<String, Object> args = new HashMap(argsObj.length());
        Iterator<String> iterator = argsObj.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                Object value = argsObj.get(key);
                args.put(key, value);
            } catch (Throwable t) {
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(t);
                ReaderManager.reportError(e);
            }
        }
        return args;
    }

    @Override
    public PSConfigAction parse(Object obj) {
        super.parse(obj);
        try {
            // The result is created before mRootJson is read, so input that is not a JSON object
            // yields an empty PSConfigAction rather than null. A missing name becomes the empty
            // string.
            mResult = new PSConfigAction();
            mResult.name = mRootJson.optString("name");
            JSONObject argsObj = mRootJson.optJSONObject("args");
            if (argsObj != null) {
                mResult.args = parseArgs(argsObj);
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return mResult;
    }
}
