/*
 * Collects search hits into a SearchResults object from either a bare JSON array or an object's
 * "results" array, making one SearchResult per entry object. No array in either form gives null.
 * Thrown errors are reported and mResult is returned, holding only the hits added so far.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.component.object.content.SearchResults;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the hits of a search inside an edition: {"results": [{"eid", "pnum", "pageName", "text",
 * "lastModified"}]} (or the bare array).
 */
public class SearchResultsParser extends BasicParser<SearchResults> {

    private static final String TAG = SearchResultsParser.class.getSimpleName();

    @Override
    public SearchResults parse(Object obj) {
        super.parse(obj);
        try {
            JSONArray array = mRootArray;
            // The "results" key is consulted only when the input was not itself an array.
            if (array == null && mRootJson != null) {
                array = mRootJson.optJSONArray("results");
            }
            if (array == null) {
                return null;
            }
            mResult = new SearchResults();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the result count can be lower
                // than the array length.
                if (json == null) {
                    continue;
                }
                SearchResult result = new SearchResult();
                result.setId(json.optString("eid"));
                // Missing "pnum" and "lastModified" default to 0, and the "eid" key becomes the
                // result id.
                result.setPageNum(json.optInt("pnum"));
                result.setDisplayName(json.optString("pageName"));
                result.setText(json.optString("text"));
                result.setLastModified(json.optLong("lastModified"));
                mResult.results.add(result);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
