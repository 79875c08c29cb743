/*
 * Turns a JSON array, or the values of a JSON object, into a List by running one item parser over
 * each element through the parser manager. parse(Object) lets the base sort the input and sizes
 * the list to the element count. It then hands each element with its index to parseItem, which
 * keeps only non-null results.
 */
package com.sollario.reader_sdk.component.parser;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListParser<T> extends BasicParser<List<T>> {

    private static final String TAG = ListParser.class.getSimpleName();

    private IParser<T> mItemParser;

    public ListParser(IParser<T> itemParser) {
        super();
        mItemParser = itemParser;
    }

    /**
     * Only JSONObject elements are parsed; strings, numbers and nested arrays are skipped. A
     * failure on one element is reported and the loop goes on with the next.
     */
    private void parseItem(Object jsonObj, int pos) {
        try {
            if (jsonObj instanceof JSONObject) {
                Object object =
                        mParserManager.parse(
                            mItemParser,
                            (JSONObject) jsonObj,
                            pos,
                            null
                        );
                if (object != null) {
                    mResult.add((T) object);
                }
            }
        } catch (Throwable t) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public List<T> parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootJson != null) {
                int length = mRootJson.length();
                mResult = new ArrayList(length);
                // The index counts keys in the object's iteration order.
                int i = 0;
                Iterator<String> keys = mRootJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    parseItem(mRootJson.opt(key), i);
                    i++;
                }
            } else if (mRootArray != null) {
                int length = mRootArray.length();
                mResult = new ArrayList(length);
                // The index advances even for skipped elements, so [{..}, "x", {..}] parses items
                // at positions 0 and 2 into a list of at most two entries.
                for (int i = 0; i < length; i++) {
                    parseItem(mRootArray.opt(i), i);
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
