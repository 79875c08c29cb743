/*
 * Builds the App model from the app section of a JSON config, along with its theme, helper
 * screens, platforms, tracking setup, keys and consent settings. parseApp is the entry point and
 * calls each of the other parse methods for its sub-blocks. parseHelperScreens in turn calls
 * parseTopIcons and parseVideo, and parseTrackingSystems calls parseTrackingEvents. Every method
 * here wraps its work in the same try/catch, which reports a ContentException through
 * ReaderManager and returns null. A failure inside one of these nested parsers therefore leaves
 * only that field null while the parent model is still built. Missing scalar keys fall back to
 * org.json defaults: empty string, false or 0.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.App
import com.sollario.configlib.model.CmpConsent
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.model.Theme
import com.sollario.configlib.model.TopIcon
import com.sollario.configlib.model.TrackingEvent
import com.sollario.configlib.model.TrackingSystemConfig
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.configlib.util.convertToMap
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Open, and its parse methods are overrides, so a subclass can replace a single method and
 * parseApp will call that replacement when it builds the full model.
 */
open class AppConfigParser(protected val configInstance: ConfigInstance?) : IAppConfigParser {

    /**
     * Returns null for a null node. Keys are matched exactly and are lower case except
     * "watermarkURL", so a config that sends, say, "appLogo" leaves appLogo as an empty string.
     */
    override fun parseApp(node: JSONObject?): App? {
        try{
            if (node != null) {
                return App(
                    accountGuid = node.optString("accountguid"),
                    appLogo = node.optString("applogo"),
                    backgroundColor = node.optString("backgroundcolor"),
                    customiseTopicsOnLaunch = node.optBoolean("customisetopicsonlaunch"),
                    dateTimeFormat = node.optString("datetimeformat"),
                    demo = node.optBoolean("demo"),
                    flatplanGuid = node.optString("flatplanguid"),
                    guid = node.optString("guid"),
                    helperScreens = parseHelperScreens(node.optJSONArray("helperscreens")),
                    hideFabIcon = node.optBoolean("hidefabicon"),
                    name = node.optString("name"),
                    openMode = node.optString("openmode"),
                    copyright = node.optString("copyright"),
                    overridePrintButtonHide = node.optBoolean("overrideprintbuttonhide"),
                    overrideShareButtonHide = node.optBoolean("overridesharebuttonhide"),
                    phoneType = node.optString("phonetype"),
                    platforms = parseAppPlatforms(node.optJSONArray("platforms")),
                    psreaderApiKey = node.optString("psreaderapikey"),
                    readerSkin = node.optString("readerskin"),
                    readerType = node.optString("readertype"),
                    removeNewLines = node.optBoolean("removenewlines"),
                    shortname = node.optString("shortname"),
                    splashUrl = node.optString("splashurl"),
                    tabletType = node.optString("tabletype"),
                    theme = parseAppTheme(node.optJSONObject("theme")),

                    // falls back to the "analytics" array when "tracking" is missing
                    tracking = parseTrackingSystems(
                        node.optJSONArray("tracking") ?: node.optJSONArray("analytics")
                    ),
                    version = node.optString("version"),
                    watermarkURL = node.optString("watermarkURL"),
                    keys = parseKeys(node.optJSONObject("keys")),
                    cmpConsent = parseCmpConsent(node.optJSONObject("cmpconsent"))
                )
            }
        }catch(e: Throwable){
            // Reached only when something throws outside the nested parsers, since the nested
            // methods shown here catch and report their own failures. javaClass.simpleName is the
            // runtime class, so a subclass reports under its own name.
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * A null or empty array gives null rather than an empty list, so callers must treat both cases
     * alike.
     */
    override fun parseAppPlatforms(node: JSONArray?): MutableList<Int>? {
        try{
            if(node != null) {
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items: ArrayList<Int> = ArrayList()
                    for (index in 0 until arrSize) {
                        // optInt yields 0 for a non-numeric entry instead of skipping it, so [1,
                        // "x", 3] becomes [1, 0, 3] and the list keeps the array's length.
                        items.add(node.optInt(index))
                    }
                    items.trimToSize()
                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Returns a Theme whenever the object exists, even if it is empty; each missing color or font
     * key then comes through as an empty string, and darkFontsAndIcons as false.
     */
    override fun parseAppTheme(node: JSONObject?): Theme? {
        try{
            if(node != null){
                return Theme(
                    brandColor = node.optString("brandcolor"),
                    darkFontsAndIcons = node.optBoolean("darkfontsandicons"),
                    primaryColor = node.optString("primarycolor"),
                    primaryFont = node.optString("primaryfont"),
                    secondaryColor = node.optString("secondarycolor"),
                    secondaryFont = node.optString("secondaryfont")
                )
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * These keys are camelCase ("accountId", "pmId"), unlike the lower-case keys parseApp reads,
     * so the two styles cannot be swapped.
     */
    override fun parseCmpConsent(node: JSONObject?): CmpConsent? {
        try{
            if(node != null){
                return CmpConsent(
                    accountId = node.optString("accountId"),
                    ccpaGroupPmId = node.optString("ccpaGroupPmId"),
                    gdprGroupPmId = node.optString("gdprGroupPmId"),
                    pmId = node.optString("pmId"),
                    propertyIdAndroid = node.optString("propertyIdAndroid"),
                    propertyNameAndroid = node.optString("propertyNameAndroid")
                )

            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Entries that are not JSON objects are skipped, so ["x", {...}] yields one HelperScreen. An
     * array holding only non-objects yields an empty list rather than null; only a null or
     * zero-length array gives null.
     */
    override fun parseHelperScreens(node: JSONArray?): MutableList<HelperScreen>? {
        try{
            if(node != null) {
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items: ArrayList<HelperScreen> = ArrayList()
                    for (index in 0 until arrSize) {
                        val item = node.optJSONObject(index)
                        if (item != null) {
                            // topIcons and video go through their own methods, which catch their
                            // own errors, so a bad nested block makes just that field null instead
                            // of dropping the screen.
                            items.add(
                                HelperScreen(
                                    color = item.optString("color"),
                                    description = item.optString("description"),
                                    largeLandscape = item.optString("largelandscape"),
                                    largePortrait = item.optString("largeportrait"),
                                    phone = item.optString("phone"),
                                    textColor = item.optString("textcolor"),
                                    title = item.optString("title"),
                                    topIcons = parseTopIcons(item.optJSONArray("topicons")),
                                    video = parseVideo(item.optJSONObject("video"))
                                )
                            )
                        }
                    }
                    items.trimToSize()
                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Copies every top-level key into a string map. Unlike the array parsers, an empty object
     * yields an empty map, not null.
     */
    override fun parseKeys(node: JSONObject?): HashMap<String, String>? {
        try{
            if(node != null){
                val keys = HashMap<String, String>()
                val keysIter:Iterator<String> = node.keys()
                while(keysIter.hasNext()){
                    val key = keysIter.next()
                    // optString turns non-string values into text, so 5 becomes "5" and a nested
                    // object becomes its JSON text.
                    val value = node.optString(key)
                    keys[key] = value
                }

                return keys
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Builds each TopIcon positionally from "icon" then "iconcolor". Non-object entries are
     * skipped, and a null or empty array gives null.
     */
    override fun parseTopIcons(node: JSONArray?): MutableList<TopIcon>? {
        try{
            if(node != null) {
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items: ArrayList<TopIcon> = ArrayList()
                    for (index in 0 until arrSize) {
                        val item = node.optJSONObject(index)
                        if (item != null) {
                            items.add(
                                TopIcon(
                                    item.optString("icon"),
                                    item.optString("iconcolor")
                                )
                            )

                        }
                    }
                    items.trimToSize()
                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Reads camelCase keys. Unlike the other list parsers, the result is not trimmed. A missing or
     * non-object "properties" leaves properties null.
     */
    override fun parseTrackingEvents(node: JSONArray?): MutableList<TrackingEvent>? {
        try{
            if(node != null){
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items: MutableList<TrackingEvent> = mutableListOf()
                    for (index in 0 until arrSize) {
                        val item = node.optJSONObject(index)
                        if (item != null) {
                            items.add(
                                TrackingEvent(
                                    configKey = item.optString("configKey"),
                                    eventName = item.optString("eventName"),
                                    eventType = item.optString("eventType"),
                                    properties = item.optJSONObject("properties")
                                        ?.convertToMap<String, String>() as HashMap<String, String>?
                                )
                            )
                        }
                    }

                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Non-object entries are skipped, so the result can be an empty TrackingSystemConfigs, while a
     * null or empty array gives null. An exception in any entry aborts the whole loop, and
     * trackers already added are discarded along with it.
     */
    override fun parseTrackingSystems(node: JSONArray?): TrackingSystemConfigs? {
        try{
            if(node != null) {
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items = TrackingSystemConfigs()
                    for (index in 0 until arrSize) {
                        val item = node.optJSONObject(index)
                        if (item != null) {
                            val androidId = item.optString("androidId")

                            val defaultEventPropertiesJson = item.optJSONObject("defaultEventProperties")
                            // Stays null when "defaultEventProperties" is absent or is not an
                            // object.
                            val defaultEventProperties = if(defaultEventPropertiesJson != null){
                                defaultEventPropertiesJson.convertToMap<String, String>() as HashMap<String, String>
                            }else{
                                null
                            }

                            // "trackerEvents" is used only when "events" is missing or not an
                            // array. parseTrackingEvents catches its own errors, so bad events
                            // leave events null without dropping the tracker.
                            val eventsJson = item.optJSONArray("events") ?: item.optJSONArray("trackerEvents")
                            val eventsArr = parseTrackingEvents(eventsJson)

                            val iosId = item.optString("iosId")

                            val overridesJson = item.optJSONObject("overrides")
                            // Keeps only override entries whose value is an object, so {"a":
                            // {...}, "b": 1} gives a map holding just "a". A present but empty
                            // "overrides" object gives an empty map; a missing one gives null.
                            val overrides = if(overridesJson != null){
                                val map = HashMap<String, HashMap<String, String>>()
                                val keys = overridesJson.keys()

                                while(keys.hasNext()){
                                    val key = keys.next()
                                    val overrideMap = overridesJson.optJSONObject(key)?.convertToMap<String, String>() as HashMap<String, String>?
                                    if(overrideMap != null){
                                        map[key] = overrideMap
                                    }
                                }

                                map
                            }else{
                                null
                            }

                            // The "trackerType" fallback applies only when "type" is absent, not
                            // when it is empty: {"trackerType": "x"} gives "x", but {"type": "",
                            // "trackerType": "x"} gives "". When both keys are missing, the result
                            // is an empty string.
                            val type = item.optString("type", item.optString("trackerType"))
                            // The key is lower case "useconfig", unlike the camelCase keys around
                            // it; a missing key reads as false.
                            val useConfig = item.optBoolean("useconfig")
                            val webId = item.optString("webId")

                            items.add(
                                TrackingSystemConfig(
                                    androidId = androidId,
                                    defaultEventProperties = defaultEventProperties,
                                    events = eventsArr,
                                    iosId = iosId,
                                    overrides = overrides,
                                    type = type,
                                    useconfig = useConfig,
                                    webId = webId
                                )
                            )
                        }
                    }

                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Only a "brightcove" sub-object produces a video; a node without it returns null whatever
     * other keys it holds.
     */
    override fun parseVideo(node: JSONObject?): TemplateVideo? {
        try{
            if(node != null){
                val brightCreBlock = node.optJSONObject("brightcove")
                if(brightCreBlock != null){
                    val video = TemplateVideo()
                    // Each of the three values is copied as a string, and a missing one is set as
                    // an empty string rather than left unset.
                    video.setVideoId(brightCreBlock.optString("id"))
                    video.setVideoAccountId(brightCreBlock.optString("accountid"))
                    video.setVideoAccountPolicy(brightCreBlock.optString("policykey"))


                    return video
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }
}
