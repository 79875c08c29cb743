/*
 * Reads three tab-bar colours from a JSON object, each key turned from its RGB string into a
 * colour by ColourUtils through the colour helper, with a missing or empty key giving colour 0.
 * Non-object input gives null, and errors are reported rather than thrown.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigTabBarSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.utilities.ColourUtils;

/**
 * Builds a navigation bar's tab colours (0 when not given).
 */
public class ConfigTabSettingsParser extends BasicParser<PSConfigTabBarSettings> {

    private static final String TAG = ConfigTabSettingsParser.class.getSimpleName();

    /**
     * Reads mRootJson directly, so it may only run after parse has checked that field is non-null.
     */
    private int colour(String key) {
        String value = mRootJson.optString(key);
        // The emptiness check keeps an absent key from ever reaching the converter.
        return TextUtils.isEmpty(value) ? 0 : ColourUtils.convertRgbToColour(value);
    }

    @Override
    public PSConfigTabBarSettings parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootJson == null) {
                return null;
            }
            mResult = new PSConfigTabBarSettings();
            mResult.mHairlineColor = colour("hairlineColor");
            mResult.mSelectedTabTextColor = colour("selectedTabTextColor");
            mResult.mTabTextColor = colour("tabTextColor");
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
