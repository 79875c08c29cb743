/*
 * Builds a PSConfigGenericReaderSettings from a JSON configuration object. It reads flat flags,
 * strings and one int, an optional advert block and an optional map of external query parameters.
 * Every field comes from mRootJson through opt lookups, so a missing key falls back to the default
 * written beside it, or else to false or an empty string. Failures are reported through
 * ReaderManager.reportError instead of being thrown, and the method returns whatever mResult holds
 * at that point. As a side effect it may overwrite the process-wide Consts.isDebug flag.
 */
package com.sollario.reader_sdk.component.parser.config;

import com.google.gson.Gson;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSAdvert;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericReaderSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.parser.BasicParser;
import com.sollario.reader_sdk.util.Consts;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigGenericReaderSettingsParser extends BasicParser<PSConfigGenericReaderSettings> {

    private static final String TAG = "ConfigGenericReaderSettingsParser";

    @Override
    public PSConfigGenericReaderSettings parse(Object objJsonCfg) {
        // Every read below goes through mRootJson, and the code relies on this call to prepare it,
        // so it has to come before any field lookup.
        super.parse(objJsonCfg);
        try {
            // A new settings object is created on each call, so calling parse again on the same
            // parser does not carry fields over from earlier input.
            mResult = new PSConfigGenericReaderSettings();

            mResult.uniqueId = mRootJson.optString("pubGuid");
            mResult.exists = mRootJson.optBoolean("exists");
            mResult.dpsOnLaunch = mRootJson.optBoolean("dpsOnLaunch");

            mResult.broadsheet = mRootJson.optBoolean("broadsheet");
            mResult.magazineMode = mRootJson.optBoolean("magazineMode");
            mResult.navbarOverlayMode = mRootJson.optBoolean("navbarOverlayMode");
            mResult.consumeNavBarSpaceWhenHidden = mRootJson.optBoolean("consumeNavBarSpaceWhenHidden");


            mResult.hideNavbarOnPinchToZoom = mRootJson.optBoolean("hideNavbarOnPinchToZoom",false);
            mResult.hideNavbarOnScrollArticleScreen = mRootJson.optBoolean("hideNavbarOnScrollArticleScreen");
            // optInt returns -999 both when the key is missing and when its value can't be read as
            // a number, so later code cannot tell those two cases apart.
            mResult.autoHideNavBars = mRootJson.optInt("autoHideNavBars", -999);
            mResult.displayNavBarOnLaunch = mRootJson.optBoolean("displayNavBarOnLaunch", true);

            // The colour stays a string here, "#ffffff" when absent. The menu and navigation bar
            // parsers, by contrast, convert their colours with ColourUtils.
            mResult.backgroundColor = mRootJson.optString("backgroundColor","#ffffff");

            mResult.showSearchSuggestions = mRootJson.optBoolean("showSearchSuggestions");
            mResult.showTutorial = mRootJson.optBoolean("showTutorial");
            mResult.alwaysShowTutorial = mRootJson.optBoolean("alwaysShowTutorial");
            mResult.showPrevNextBtns = mRootJson.optBoolean("showPrevNextBtns", true);
            mResult.pageBrowserOnLaunch = mRootJson.optBoolean("pageBrowserOnLaunch", true);
            mResult.isFlatDesign = mRootJson.optBoolean("isFlatDesign", false);
            mResult.disableNativeShare = mRootJson.optBoolean("disableNativeShare", false);

            mResult.ttsLocale = mRootJson.optString("textToSpeechLocale");

            mResult.showPageBrowserSectionInLandscape = mRootJson.optBoolean("showPageBrowserSectionInLandscape", false);

            mResult.persistPDFPageZoomState = mRootJson.optBoolean("persistPDFPageZoomState", false);

            // optJSONObject gives null for a missing key or for a value that is not an object, and
            // then advert is not assigned at all. Inside the block, each missing advert key
            // becomes false or an empty string.
            JSONObject jsonAdvert = mRootJson.optJSONObject("advert");
            if(jsonAdvert != null) {
                PSAdvert psAdvert = new PSAdvert();
                psAdvert.showTopBarAd = jsonAdvert.optBoolean("showTopBarAd");
                psAdvert.showBottomBarAd = jsonAdvert.optBoolean("showBottomBarAd");
                psAdvert.adUnit = jsonAdvert.optString("adUnit");
                psAdvert.adType = jsonAdvert.optString("adType");
                mResult.advert = psAdvert;
            }

            mResult.htmlDataParserSelectors = mRootJson.optString("htmlDataParserSelectors", "");

            // This block has its own catch, so a malformed externalQueryParam loses only that map:
            // the error is reported and the fields after it are still read.
            try {
                JSONObject externalQueryParams = mRootJson.optJSONObject("externalQueryParam");
                if(externalQueryParams != null) {
                    // The object is turned back into JSON text and read by Gson into a raw
                    // HashMap. For example, {"a":"1"} yields a map with one entry.
                    HashMap<String, String> externalQueryParameters = new Gson().fromJson(externalQueryParams.toString(), HashMap.class);
                    // An empty object such as {} gives a zero-size map, which is skipped, so the
                    // field keeps the value it was constructed with.
                    if(externalQueryParameters != null && externalQueryParameters.size() > 0) {
                        mResult.externalQueryParameters = externalQueryParameters;
                    }
                }
            } catch (Throwable externalError) {
                ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                error.setInternalException(externalError);
                ReaderManager.reportError(error);
            }

            mResult.pageBrowserPlaceholderImageUrl = mRootJson.optString("pageBrowserPlaceholderImageUrl");
            mResult.showPageBrowserPlaceholderImage = mRootJson.optBoolean("showPageBrowserPlaceholderImage", false);

            //override default log to show if exists on comp settings
            try {
                // Unlike the opt lookups, getBoolean throws when the key is missing or can't be
                // read as a boolean. The global flag therefore changes only when the config
                // supplies a usable value, and the change affects every other reader of
                // Consts.isDebug.
                Consts.isDebug = mRootJson.getBoolean("debug");
            }catch (Throwable e){
                //ignore missing property
            }
        }
        catch (Throwable t)
        {
            // Any other failure skips all the lookups after it. Fields set before the failure stay
            // in mResult, which is still returned below.
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(t);
            ReaderManager.reportError(error);
        }

        return mResult;
    }
}
