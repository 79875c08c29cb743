/*
 * Builds a PSConfigNavigationBar from a JSON object holding an optional settings block and an
 * items block split into left, middle and right arrays of config items. Simple flags and colours
 * in settings are read directly. Nested parts go to other parsers through mParserManager: toggle
 * to ConfigItemParser, tabSettings to ConfigTabSettingsParser and radiusStyle to
 * ConfigRadiusParser. Each helper catches its own errors, reports them through
 * ReaderManager.reportError and returns what it has built so far, so a bad part loses only the
 * fields after the point of failure.
 */
package com.sollario.reader_sdk.component.parser.config;

import android.text.TextUtils;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarItems;
import com.sollario.reader_sdk.component.object.config.PSConfigNavigationBarSettings;
import com.sollario.reader_sdk.component.object.config.PSConfigTabBarSettings;
import com.sollario.reader_sdk.component.object.config.PSRadiusStyle;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.component.parser.ListParser;
import com.sollario.utilities.ColourUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigNavigationBarParser extends BasicParser<IConfigNavigationBar> {

    private static final String TAG = "ConfigNavigationBarParser";

    /**
     * Uses the same delegation as ConfigMenuParser.parseItems, but also catches errors here. Both
     * a thrown error and a non-List result give a new empty list.
     */
    public List<IConfigItem> parseItems(JSONArray jsonArray){
        try{
            Object objResult = mParserManager.parse(new ListParser(new ConfigItemParser()), jsonArray, null);
            if (objResult instanceof List) {
                return (List<IConfigItem>) objResult;
            }
        }
        catch (Throwable t){
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
        return new ArrayList<>();
    }

    /**
     * Each side is assigned only when its key holds an array; otherwise that side keeps the
     * PSConfigNavigationBarItems default. A null jsonItems throws on the first lookup; the error
     * is caught and reported, and the empty object is still returned.
     */
    public PSConfigNavigationBarItems parseNavigationBarItems(JSONObject jsonItems){

        PSConfigNavigationBarItems result = new PSConfigNavigationBarItems();

        try{

            JSONArray jArray = jsonItems.optJSONArray("left");
            if (jArray != null) {
                result.left = parseItems(jArray);
            }

            jArray = jsonItems.optJSONArray("middle");
            if (jArray != null) {
                result.middle = parseItems(jArray);
            }

            jArray = jsonItems.optJSONArray("right");
            if (jArray != null) {
                result.right = parseItems(jArray);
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
     * Defaults for missing keys: exists, showsOnLaunch and requiresShadow are false, isHeader is
     * true, the background is #FFFFFF and the corner radius is 0. The steps run in order inside
     * one try, so an exception stops the rest but keeps the fields already set.
     */
    public PSConfigNavigationBarSettings parseSettings(JSONObject jsonSettings){
        PSConfigNavigationBarSettings result = new PSConfigNavigationBarSettings();

        try{
            result.exists = jsonSettings.optBoolean("exists", false);
            result.showsOnLaunch = jsonSettings.optBoolean("showsOnLaunch", false);
            result.isHeader = jsonSettings.optBoolean("isHeader",true);
            result.requiresShadow = jsonSettings.optBoolean("requiresShadow", false);
            result.backgroundColor = ColourUtils.convertRgbToColour(jsonSettings.optString("backgroundColor","#FFFFFF"));
            result.bkgCornerRadius = jsonSettings.optInt("bkgCornerRadius",0);

            //Toolbar Toggle
            JSONObject json = jsonSettings.optJSONObject("toggle");
            if(json != null) {
                Object objResult = mParserManager.parse(new ConfigItemParser(), json, null);
                if (objResult instanceof IConfigItem) {
                    result.toolbarToggle = (IConfigItem) objResult;
                }
            }

            //hide nav bar properties
            String navBarHideType = jsonSettings.optString("navBarHideType","");
            // An empty or missing navBarHideType leaves the field at its default and never reaches
            // valueOf, which would throw on an empty name.
            if(!TextUtils.isEmpty(navBarHideType)){
                // Any casing of kinematic is first rewritten to the KINETIC constant's name. For
                // example, "Kinematic" becomes "KINETIC", and valueOf below returns KINETIC.
                if("kinematic".equalsIgnoreCase(navBarHideType)){
                    navBarHideType = PSNavigationBarView.NavBar_HideType.KINETIC.name();
                }
                // Any other value must match a constant name exactly, because Enum.valueOf is
                // case-sensitive. A lower-case "kinetic" or an unknown name throws
                // IllegalArgumentException, which reaches the catch below and leaves tabSettings
                // and radiusStyle unparsed.
                result.navBarHideType = "KINEMATIC".equalsIgnoreCase(navBarHideType) ? PSNavigationBarView.NavBar_HideType.KINETIC : PSNavigationBarView.NavBar_HideType.valueOf(navBarHideType);
            }

            //for tab bar settings
            json = jsonSettings.optJSONObject("tabSettings");
            // Tab settings and radius style are handed to their own parsers. A result of any other
            // type leaves the field unset.
            if(json != null) {
                Object objResult = mParserManager.parse(new ConfigTabSettingsParser(), json, null);
                if (objResult instanceof PSConfigTabBarSettings) {
                    result.tabBarSettings = (PSConfigTabBarSettings) objResult;
                }
            }

            //for radius
            json = jsonSettings.optJSONObject("radiusStyle");
            if(json != null) {
                Object objResult = mParserManager.parse(new ConfigRadiusParser(), json, null);
                if (objResult instanceof PSRadiusStyle) {
                    result.radiusStyle = (PSRadiusStyle)objResult;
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
    public IConfigNavigationBar parse(Object objJsonCfg) {
        super.parse(objJsonCfg);
        try{
            // A new PSConfigNavigationBar is created on each call. It is returned as an
            // IConfigNavigationBar, the type that ConfigMenuParser.parseToolbar checks for.
            mResult = new PSConfigNavigationBar();

            JSONObject jsonSettings = mRootJson.optJSONObject("settings");
            if(jsonSettings !=null) {

                mResult.setSettings(parseSettings(jsonSettings));
            }

            JSONObject jsonItems = mRootJson.optJSONObject("items");
            // Unlike settings, items is passed on without a null check. When the key is absent,
            // parseNavigationBarItems reports the resulting exception and still returns an empty
            // object, so setItems gets a value either way.
            mResult.setItems(parseNavigationBarItems(jsonItems));
        }
        catch (Throwable t){
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }
        return mResult;
    }

}
