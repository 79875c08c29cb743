/*
 * Reads a TemplateArticleStub, an article guid plus a section name, from one JSON object. The
 * one-argument parse delegates with position -1, which is passed only to the base parser.
 * Non-object input gives null; errors are reported and mResult returned.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.parser.BasicParser;

/**
 * Builds a page's reference to an article: {"articleguid", "section"}.
 */
public class TemplateArticleStubParser extends BasicParser<TemplateArticleStub> {

    private static final String TAG = TemplateArticleStubParser.class.getSimpleName();

    @Override
    public TemplateArticleStub parse(Object obj) {
        return parse(obj, -1);
    }

    @Override
    public TemplateArticleStub parse(Object obj, int pos) {
        super.parse(obj, pos);
        try {
            if (mRootJson == null) {
                return null;
            }
            mResult = new TemplateArticleStub();
            // The lower-case "articleguid" key wins, then "articleGuid", and with neither the guid
            // is an empty string.
            mResult.setArticleGuid(mRootJson.optString("articleguid", mRootJson.optString("articleGuid")));
            // The "section" key fills the section name, empty when absent.
            mResult.setSectionName(mRootJson.optString("section"));
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
