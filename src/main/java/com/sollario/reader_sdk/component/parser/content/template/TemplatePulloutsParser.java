/*
 * Reads one TemplatePullout from a JSON object and tags it with the edition guid given at
 * construction. The one-argument parse delegates with position -1, which only the base parser
 * receives. Non-object input gives null; errors are reported and mResult returned.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.parser.BasicParser;

/**
 * Builds a pull-out of a template edition: {"sectionid", "name", "thumbnail", "filtered"}.
 */
public class TemplatePulloutsParser extends BasicParser<TemplatePullout> {

    private static final String TAG = TemplatePulloutsParser.class.getSimpleName();

    /**
     * Edition guid stamped on every pullout this instance parses successfully.
     */
    private final String mEditionGuid;

    public TemplatePulloutsParser(String editionGuid) {
        super();
        mEditionGuid = editionGuid;
    }

    @Override
    public TemplatePullout parse(Object obj) {
        return parse(obj, -1);
    }

    @Override
    public TemplatePullout parse(Object obj, int pos) {
        super.parse(obj, pos);
        try {
            if (mRootJson == null) {
                return null;
            }
            mResult = new TemplatePullout();
            mResult.setEditionGuid(mEditionGuid);
            // The lower-case "sectionid" key wins over "sectionId"; with neither the id is an
            // empty string.
            mResult.setSectionid(mRootJson.optString("sectionid", mRootJson.optString("sectionId")));
            mResult.setName(mRootJson.optString("name"));
            mResult.setThumbnail(mRootJson.optString("thumbnail"));
            // A missing "filtered" key reads as false.
            mResult.setFiltered(mRootJson.optBoolean("filtered"));
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
