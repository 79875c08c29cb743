/*
 * Builds a String-keyed Map from a JSON object whose "default" entry is parsed first and installed
 * as the item parser's default. After that, every other key whose value is an object is parsed
 * with the same item parser. Results go through the parser manager, and entries that parse to null
 * are left out.
 */
package com.sollario.reader_sdk.component.parser;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapParser<V> extends BasicParser<Map<String, V>> {

    private static final String TAG = MapParser.class.getSimpleName();

    private IParser<V> mItemParser;

    public MapParser(IParser<V> itemParser) {
        super();
        mItemParser = itemParser;
    }

    /**
     * Ignored, so a map parser itself keeps no default.
     */
    @Override
    public void setDefault(Map<String, V> element) { }

    @Override
    public Map<String, V> parse(Object obj) {
        super.parse(obj);
        try {
            IParserManager parserManager = mParserManager;
            int length = mRootJson.length();
            mResult = new HashMap(length);
            // Without a "default" object the loop below never runs and an empty map comes back. A
            // root that is not a JSON object makes length() throw, which is reported and gives
            // null.
            JSONObject jsonObject = mRootJson.optJSONObject("default");

            if (jsonObject != null) {
                V object =
                        parserManager.parse(
                            mItemParser,
                            jsonObject,
                            null
                        );
                if (object != null) {
                    mResult.put("default", object);
                    // Set before the other keys are parsed, and it stays on the shared item parser
                    // after this call returns.
                    mItemParser.setDefault(object);
                }
                Iterator<String> keys = mRootJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // The match ignores case, so "Default" is skipped too. For example,
                    // {"default":{..},"phone":{..},"n":3} gives the keys default and phone.
                    if (!"default".equalsIgnoreCase(key)) {
                        Object value = mRootJson.opt(key);
                        if (value instanceof JSONObject) {
                            object =
                                    parserManager.parse(
                                        mItemParser,
                                        (JSONObject) value,
                                        null
                                    );
                            if (object != null) {
                                mResult.put(key, object);
                            }
                        }
                    }
                }
            }

        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return mResult;
    }
}
