/*
 * Maps page numbers to section names for a template edition's page browser, reading a bare JSON
 * array of objects into a SparseArray keyed by each object's "page". Input that is not an array
 * gives null; errors are reported and mResult returned.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import android.util.SparseArray;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONObject;

/**
 * Builds the page browser's sections of a template edition: [{"page", "name"}] as the section name
 * that starts at each page.
 */
public class TemplatePageBrowserSectionsParser extends BasicParser<SparseArray<String>> {

    private static final String TAG = TemplatePageBrowserSectionsParser.class.getSimpleName();

    private final String mEditionGuid;

    public TemplatePageBrowserSectionsParser(String editionGuid) {
        super();
        mEditionGuid = editionGuid;
    }

    @Override
    public SparseArray<String> parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootArray == null) {
                return null;
            }
            mResult = new SparseArray<>();
            for (int i = 0; i < mRootArray.length(); i++) {
                JSONObject json = mRootArray.optJSONObject(i);
                if (json != null) {
                    // Non-object entries are skipped, and a missing "page" keys the name at 0.
                    // SparseArray.append falls back to an ordinary put for a key not above the
                    // last one, so a repeated page keeps the later name.
                    mResult.append(json.optInt("page"), json.optString("name"));
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
