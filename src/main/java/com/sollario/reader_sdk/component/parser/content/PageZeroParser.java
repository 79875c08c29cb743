/*
 * Builds the PageZero object from a JSON object, filling fixed page values (number 0, type
 * "pagezero", HTML content) around a few read keys and the edition guid given at construction. The
 * "sections" array is delegated whole to ReaderSectionParser through mParserManager. Non-object
 * input gives null. An error is reported and mResult is returned, and mResult is assigned only
 * once the page is complete.
 */
package com.sollario.reader_sdk.component.parser.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.parser.BasicParser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an edition's page zero (its contents page): {"id", "webviewUrl", "offlineImage",
 * "sections": [{"sectionName", "target"}]}.
 */
public class PageZeroParser extends BasicParser<PageZero> {

    private static final String TAG = PageZeroParser.class.getSimpleName();

    private final String mEditionGuid;

    public PageZeroParser(String editionGuid) {
        super();
        mEditionGuid = editionGuid;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PageZero parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootJson == null) {
                return null;
            }
            PageZero page = new PageZero();
            // Without an "id", edition guid "abc" gives "pagezero_abc"; the same value serves as
            // id, page id and key.
            String id = mRootJson.optString("id", "pagezero_" + mEditionGuid);
            page.setId(id);
            page.setPageId(id);
            page.setKey(id);
            page.setEditionGuid(mEditionGuid);
            page.setPageNum(0);
            page.setPageType("pagezero");
            page.setContentType("html");
            // The URL is mOrigin from the base parser, not a key of the JSON.
            page.setUrl(mOrigin);
            page.setWebviewUrl(mRootJson.optString("webviewUrl"));
            page.setOfflineImage(mRootJson.optString("offlineImage"));
            List<ReaderSection> sections = new ArrayList<>();
            JSONArray array = mRootJson.optJSONArray("sections");
            if (array != null) {
                Object parsed = mParserManager.parse(new ReaderSectionParser(), array, null);
                // A non-List result leaves the section list empty rather than null.
                if (parsed instanceof List) {
                    sections.addAll((List<ReaderSection>) parsed);
                }
            }
            page.setSections(sections);
            mResult = page;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
