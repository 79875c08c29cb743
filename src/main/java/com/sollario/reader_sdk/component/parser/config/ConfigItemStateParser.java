/*
 * Maps a state's JSON keys onto a new PSConfigItemState field by field, and parses its optional
 * action with ConfigActionParser through the parser manager. Errors are caught and reported
 * through ReaderManager, so the caller may get a state that is filled only up to the failing key.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.utilities.ColourUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Builds one state of a config item (its look and its action). Values that are not given keep the
 * markers that PSConfigManager fills from the defaults: 1 for colours, -1 for numbers, null for
 * the font, url and action.
 */
public class ConfigItemStateParser extends BasicParser<PSConfigItemState> {

    private static final String TAG = ConfigItemStateParser.class.getSimpleName();

    /**
     * A missing or empty colour key gives the marker 1; any other text goes to
     * ColourUtils.convertRgbToColour.
     */
    private static int colour(JSONObject json, String key) {
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? 1 : ColourUtils.convertRgbToColour(value);
    }

    @Override
    public PSConfigItemState parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootJson == null) {
                return null;
            }
            mResult = new PSConfigItemState();
            // has() tells an absent url (null) from a given one, so "url": "" stays an empty
            // string instead of the null marker; the font below works the same way.
            mResult.url = mRootJson.has("url") ? mRootJson.optString("url") : null;
            // Unlike url and font, the label falls back to null through optString's default.
            mResult.label = mRootJson.optString("label", null);
            mResult.font = mRootJson.has("font") ? mRootJson.optString("font") : null;
            mResult.fontSize = mRootJson.optInt("fontSize", -1);
            mResult.fontStyle = mRootJson.optInt("fontStyle", -1);
            mResult.backgroundColor = colour(mRootJson, "backgroundColor");
            mResult.textColor = colour(mRootJson, "textColor");
            mResult.tintColor = colour(mRootJson, "tintColor");
            mResult.priority = mRootJson.optInt("priority", -1);
            mResult.size = mRootJson.optInt("size", -1);
            mResult.minWidth = mRootJson.optInt("minWidth", -1);
            mResult.heightPercentage = mRootJson.optInt("heightPercentage", -1);
            // Of the flags, only enabled and clickable default to true; isSquare, overflow and
            // hidden default to false.
            mResult.isSquare = mRootJson.optBoolean("isSquare");
            mResult.enabled = mRootJson.optBoolean("enabled", true);
            mResult.overflow = mRootJson.optBoolean("overflow");
            mResult.hidden = mRootJson.optBoolean("hidden");
            mResult.clickable = mRootJson.optBoolean("clickable", true);
            // textAlignment defaults to "center", and the margins default to 0, not to the -1
            // marker.
            mResult.mTextAlignment = mRootJson.optString("textAlignment", "center");
            mResult.mMarginLeft = mRootJson.optInt("marginLeft");
            mResult.mMarginRight = mRootJson.optInt("marginRight");
            mResult.mMarginTop = mRootJson.optInt("marginTop");
            mResult.mMarginBottom = mRootJson.optInt("marginBottom");
            String tablet = mRootJson.optString("tabletDisplay");
            if (!TextUtils.isEmpty(tablet)) {
                // The display text is upper-cased to name a DisplayOrientationOption. Unknown text
                // makes valueOf throw, which leaves the later fields and the action unset in the
                // returned state.
                mResult.tabletDOO = PSConfigItemState.DisplayOrientationOption.valueOf(tablet.toUpperCase(Locale.ROOT));
            }
            String phone = mRootJson.optString("phoneDisplay");
            if (!TextUtils.isEmpty(phone)) {
                mResult.phoneDOO = PSConfigItemState.DisplayOrientationOption.valueOf(phone.toUpperCase(Locale.ROOT));
            }
            JSONObject action = mRootJson.optJSONObject("action");
            if (action != null) {
                // A non-object "action" value is ignored, and an action parse that yields no
                // PSConfigAction leaves the action unchanged.
                Object parsed = mParserManager.parse(new ConfigActionParser(), action, null);
                if (parsed instanceof PSConfigAction) {
                    mResult.action = (PSConfigAction) parsed;
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
