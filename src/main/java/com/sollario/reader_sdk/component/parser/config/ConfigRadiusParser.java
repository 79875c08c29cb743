/*
 * Reads a corner-radius style from a JSON object: one shared "radius" value is the fallback for
 * each of the four corners, and any corner key that is present overrides it. Input that is not a
 * JSON object gives null, and a thrown error is reported and whatever mResult holds is returned.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;

/**
 * Builds a navigation bar's corner radii; "radius" sets all four, each corner may be given too.
 */
public class ConfigRadiusParser extends BasicParser<PSRadiusStyle> {

    private static final String TAG = ConfigRadiusParser.class.getSimpleName();

    @Override
    public PSRadiusStyle parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootJson == null) {
                return null;
            }
            // A missing "radius" gives 0, so {"topLeft": 12} alone yields corners 12, 0, 0, 0.
            int all = mRootJson.optInt("radius");
            mResult = new PSRadiusStyle();
            mResult.topLeft = mRootJson.optInt("topLeft", all);
            mResult.topRight = mRootJson.optInt("topRight", all);
            mResult.bottomLeft = mRootJson.optInt("bottomLeft", all);
            mResult.bottomRight = mRootJson.optInt("bottomRight", all);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
