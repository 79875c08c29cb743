/*
 * Reads the top-level config object into a PSConfig, each part run through the parser manager. The
 * reader and article screens go to ConfigGenericReaderParser, the other views to the nested
 * ViewParser, and the item defaults to ConfigItemStateParser. Every section is optional and stays
 * null when its key is missing or is not an object. The top-level booleans are read last. Any
 * exception is reported through ReaderManager, and the config is returned as far as it was filled.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigDefaults;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReader;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.utilities.ColourUtils;

import org.json.JSONObject;

/**
 * Builds the reader's config (config.json): the reader and article screens, the other views
 * (archive, bookmarks, downloads, page browser, search), the item defaults and the flags.
 */
public class ConfigParser extends BasicParser<PSConfig> {

    private static final String TAG = ConfigParser.class.getSimpleName();

    /** The sections of the other views: their settings and navigation bars. */
    private static class ViewParser extends ConfigBasicParser<PSConfigGenericView, PSConfigGenericViewSettings> {
        /**
         * Each call gives a new, empty PSConfigGenericView.
         */
        @Override
        protected PSConfigGenericView getResult() {
            return new PSConfigGenericView();
        }

        @Override
        protected PSConfigGenericViewSettings parseSettings(JSONObject settingsObj) {
            PSConfigGenericViewSettings settings = new PSConfigGenericViewSettings();
            // exists is true for every settings object this method builds.
            settings.exists = true;
            // Unlike item-state colours, view colours never keep a marker: a missing or empty key
            // uses the fallback, so settings without textColor get "#000000" converted.
            settings.backgroundColor = colour(settingsObj, "backgroundColor", "#FFFFFF");
            settings.textColor = colour(settingsObj, "textColor", "#000000");
            settings.selectionColour = colour(settingsObj, "selectionColour", "#000000");
            // Corner radius and columns default to 0 when absent.
            settings.bkgCornerRadius = settingsObj.optInt("bkgCornerRadius");
            settings.buttonColor = colour(settingsObj, "buttonColor", "#000000");
            settings.buttonTextColor = colour(settingsObj, "buttonTextColor", "#FFFFFF");
            settings.columns = settingsObj.optInt("columns");
            return settings;
        }
    }

    /**
     * The fallback is converted the same way as a given value, so the result is always a converted
     * colour.
     */
    private static int colour(JSONObject json, String key, String fallback) {
        String value = json.optString(key);
        return ColourUtils.convertRgbToColour(TextUtils.isEmpty(value) ? fallback : value);
    }

    private PSConfigGenericReader reader(String key) {
        JSONObject json = mRootJson.optJSONObject(key);
        // A missing or non-object key skips parsing. A result that is not a PSConfigGenericReader,
        // such as null from a failed parse, also gives null.
        Object parsed = json != null ? mParserManager.parse(new ConfigGenericReaderParser(), json, null) : null;
        return parsed instanceof PSConfigGenericReader ? (PSConfigGenericReader) parsed : null;
    }

    private PSConfigGenericView view(String key) {
        JSONObject json = mRootJson.optJSONObject(key);
        // Follows the same pattern as reader(), with ViewParser building the view.
        Object parsed = json != null ? mParserManager.parse(new ViewParser(), json, null) : null;
        return parsed instanceof PSConfigGenericView ? (PSConfigGenericView) parsed : null;
    }

    @Override
    public PSConfig parse(Object obj) {
        super.parse(obj);
        try {
            if (mRootJson == null) {
                return null;
            }
            mResult = new PSConfig();
            mResult.reader = reader("reader");
            mResult.articles = reader("articles");
            mResult.archive = view("archive");
            mResult.bookmarks = view("bookmarks");
            mResult.downloads = view("downloads");
            mResult.pageBrowser = view("pageBrowser");
            mResult.search = view("search");
            // PSConfigDefaults exists only when "defaults" is given; without an "itemState" object
            // inside it, defaultsItemState stays unset.
            JSONObject defaults = mRootJson.optJSONObject("defaults");
            if (defaults != null) {
                PSConfigDefaults configDefaults = new PSConfigDefaults();
                JSONObject itemState = defaults.optJSONObject("itemState");
                Object state = itemState != null ? mParserManager.parse(new ConfigItemStateParser(), itemState, null) : null;
                if (state instanceof PSConfigItemState) {
                    configDefaults.defaultsItemState = (PSConfigItemState) state;
                }
                mResult.defaults = configDefaults;
            }
            // Only jumpToPage defaults to true; every other flag is false unless set, and
            // isRightToLeft is read from the key "rightToLeft".
            mResult.jumpToPage = mRootJson.optBoolean("jumpToPage", true);
            mResult.allowScreenshots = mRootJson.optBoolean("allowScreenshots");
            mResult.isRightToLeft = mRootJson.optBoolean("rightToLeft");
            mResult.showToasts = mRootJson.optBoolean("showToasts");
            mResult.usePageDisplayName = mRootJson.optBoolean("usePageDisplayName");
            mResult.useSectionPageNumbering = mRootJson.optBoolean("useSectionPageNumbering");
            // The two force flags are read independently of each other.
            mResult.forceSinglePageMode = mRootJson.optBoolean("forceSinglePageMode");
            mResult.forceDoublePageMode = mRootJson.optBoolean("forceDoublePageMode");
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return mResult;
    }
}
