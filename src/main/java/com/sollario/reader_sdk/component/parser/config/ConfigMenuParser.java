/*
 * Builds a PSConfigMenu from a JSON object with optional settings, items, header and footer
 * sections. Each section goes to a helper that returns a default when the section is missing or
 * fails. Items and the overflow header go through mParserManager with a ConfigItemParser, wrapped
 * in a ListParser for arrays; header and footer go to ConfigNavigationBarParser, so this class
 * only puts the pieces together. The helpers catch their own errors and report them through
 * ReaderManager.reportError, so one bad section does not stop the others. parse also catches
 * errors and returns the partly filled mResult.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.graphics.Color;
import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigMenuSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.ColourUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigMenuParser<T extends PSConfigMenu> extends BasicParser<PSConfigMenu> {

    private static final String TAG = "ConfigMenuParser";

    /**
     * Hands the whole array to the parser manager. Anything other than a List coming back,
     * including null, is replaced by a new empty list, so this method never returns null.
     */
    public List<IConfigItem> parseItems(JSONArray jsonArray) {
        Object objResult = mParserManager.parse(new ListParser(new ConfigItemParser()), jsonArray, null);
        if (objResult instanceof List) {
            return (List<IConfigItem>) objResult;
        }
        return new ArrayList<>();
    }

    /**
     * Starts from an empty list, so a null array or a thrown error still gives an empty, non-null
     * result. Errors are reported rather than rethrown.
     */
    public List<IConfigItem> parseMenuItems(JSONArray jsonArray){
        List<IConfigItem> result = new ArrayList<IConfigItem>();

        try{
            if(jsonArray != null)
            {
                result = parseItems(jsonArray);
            }
            PSUtils.isDebug();
        }
        catch (Throwable t){
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }

        return result;
    }

    /**
     * Defaults for missing keys are a #FFFFFF background, a #000000 divider, autoCloseOnItemClick
     * and shouldBlockOutsideTouch on, shouldRevealBackground off, and width and height 0. A null
     * jsonSettings throws on the first lookup; the error is reported and the default-constructed
     * object is returned. parse only calls this method with a non-null object.
     */
    public PSConfigMenuSettings parseSettings(JSONObject jsonSettings){
        PSConfigMenuSettings result = new PSConfigMenuSettings();

        try{
            result.exists = jsonSettings.optBoolean("exists");
            result.originates = jsonSettings.optString("originates");
            result.backgroundColor = ColourUtils.convertRgbToColour(jsonSettings.optString("backgroundColor","#FFFFFF"));
            result.dividerColor = ColourUtils.convertRgbToColour(jsonSettings.optString("dividerColor","#000000"));

            result.autoCloseOnItemClick = jsonSettings.optBoolean("autoCloseOnItemClick", true);
            result.shouldBlockOutsideTouch = jsonSettings.optBoolean("shouldBlockOutsideTouch", true);
            result.shouldRevealBackground = jsonSettings.optBoolean("shouldRevealBackground", false);
            result.menuWidth = jsonSettings.optInt("menuWidth", 0);
            result.menuHeight = jsonSettings.optInt("menuHeight", 0);
            String blockBkgColour = jsonSettings.optString("blockTouchBackgroundColour");
            // An absent or empty value gives Color.TRANSPARENT; only a non-empty string is passed
            // to ColourUtils.
            result.blockTouchBackgroundColour = !TextUtils.isEmpty(blockBkgColour) ? ColourUtils.convertRgbToColour(blockBkgColour) : Color.TRANSPARENT;

            JSONObject jsonOverflowHeader = jsonSettings.optJSONObject("overflowHeader");
            if(jsonOverflowHeader != null) {
                // The overflow header is a single config item, parsed with the same
                // ConfigItemParser used for list items. A result that is not an IConfigItem leaves
                // overflowHeader unset.
                Object objResult = mParserManager.parse(new ConfigItemParser(), jsonOverflowHeader, null);
                if(objResult instanceof IConfigItem) {
                    result.overflowHeader = (IConfigItem)objResult;
                }
            }
        }
        catch (Throwable t){
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }

        return result;
    }

    /**
     * Returns null, not an empty bar, in three cases: tbJson is null, the manager returns
     * something other than an IConfigNavigationBar, or parsing throws. Code that uses header and
     * footer must allow for null.
     */
    public IConfigNavigationBar parseToolbar(JSONObject tbJson){
        IConfigNavigationBar result = null;
        try{
            if(tbJson != null){
                Object objResult = mParserManager.parse(new ConfigNavigationBarParser(), tbJson, null);
                if(objResult instanceof IConfigNavigationBar) {
                    result = (IConfigNavigationBar)objResult;
                }
            }
        }
        catch (Throwable t){
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }

        return result;
    }

    @Override
    public PSConfigMenu parse(Object objJsonCfg) {
        super.parse(objJsonCfg);
        try{
            mResult = new PSConfigMenu();

            // Each section is optional, and a missing key leaves the matching PSConfigMenu field
            // as it was constructed.
            JSONObject jsonSettings = mRootJson.optJSONObject("settings");
            if(jsonSettings !=null) {

                mResult.settings = parseSettings(jsonSettings);
            }

            JSONArray jArray = mRootJson.optJSONArray("items");
            if (jArray != null) {
                mResult.setItems(parseMenuItems(jArray));
            }

            JSONObject jsonHeaderItems = mRootJson.optJSONObject("header");
            if(jsonHeaderItems != null) {
                // Header and footer use the same toolbar format and both go through parseToolbar,
                // so either one can end up null if its object fails to parse.
                mResult.header = parseToolbar(jsonHeaderItems);
            }

            JSONObject jsonFooterItems = mRootJson.optJSONObject("footer");
            if(jsonFooterItems != null) {
                mResult.footer = parseToolbar(jsonFooterItems);
            }
        }
        catch (Throwable t){
            // Reached only for errors outside the helpers, since they catch their own. The partly
            // built mResult is still returned.
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
        return mResult;
    }
}
