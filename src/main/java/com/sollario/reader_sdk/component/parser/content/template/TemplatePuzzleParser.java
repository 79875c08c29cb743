/*
 * Reads one TemplatePuzzle from a JSON object by copying eight keys onto it one to one. The
 * one-argument parse delegates with position -1, which only the base parser receives. Non-object
 * input gives null; errors are reported and mResult returned.
 */
package com.sollario.reader_sdk.component.parser.content.template;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplatePuzzle;
import com.sollario.reader_sdk.component.parser.BasicParser;

/**
 * Builds a puzzle placed on a page: {"templateId", "templateName", "templateHtml", "templateSize",
 * "puzzleType", "imageId", "parentId", "allowImages"}.
 */
public class TemplatePuzzleParser extends BasicParser<TemplatePuzzle> {

    private static final String TAG = TemplatePuzzleParser.class.getSimpleName();

    @Override
    public TemplatePuzzle parse(Object obj) {
        return parse(obj, -1);
    }

    @Override
    public TemplatePuzzle parse(Object obj, int pos) {
        super.parse(obj, pos);
        try {
            if (mRootJson == null) {
                return null;
            }
            // mResult is created before the keys are read, so a failure part way returns a partly
            // filled puzzle.
            mResult = new TemplatePuzzle();
            mResult.setTemplateId(mRootJson.optString("templateId"));
            mResult.setTemplateName(mRootJson.optString("templateName"));
            mResult.setTemplateHtml(mRootJson.optString("templateHtml"));
            // A missing or non-numeric "templateSize" becomes 0.
            mResult.setTemplateSize(mRootJson.optInt("templateSize"));
            mResult.setPuzzleType(mRootJson.optString("puzzleType"));
            mResult.setImageId(mRootJson.optString("imageId"));
            mResult.setParentId(mRootJson.optString("parentId"));
            // A missing "allowImages" reads as false, so images are off unless the JSON enables
            // them.
            mResult.setAllowImages(mRootJson.optBoolean("allowImages"));
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
