/*
 * Turns an article list into PopupPage objects, accepting either a bare JSON array or an object
 * whose "popovers" key holds the array. The array goes through mParserManager to a ListParser
 * wrapping a fresh PopupParser that shares this parser's extras. Errors are reported and mResult
 * returned.
 */
package com.sollario.reader_sdk.component.parser.content;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;

import org.json.JSONArray;

import java.util.List;

/**
 * Builds an edition's articles from its article list: {"popovers": [...]} (or the bare array),
 * each parsed by {@link PopupParser} with the same extras.
 */
public class PopupsParser extends BasicParser<List<PopupPage>> {

    private static final String TAG = PopupsParser.class.getSimpleName();

    public PopupsParser(Bundle extras) {
        super(extras);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<PopupPage> parse(Object obj) {
        super.parse(obj);
        try {
            // A bare array wins; the "popovers" key is read only when the input was not an array.
            JSONArray array = mRootArray;
            if (array == null && mRootJson != null) {
                array = mRootJson.optJSONArray("popovers");
            }
            // With no array found, mResult is not assigned here and is returned as the base parser
            // left it.
            if (array != null) {
                mResult = mParserManager.parse(new ListParser<>(new PopupParser(mExtras)), array, null);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
