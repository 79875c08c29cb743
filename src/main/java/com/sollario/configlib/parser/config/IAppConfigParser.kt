/*
 * Declares the app-node contract: parseApp builds the App model, and each other method maps one
 * sub-node. Arrays go in for list results and objects for single models. Every method accepts a
 * nullable node and may return null.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.App
import com.sollario.configlib.model.CmpConsent
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.model.Theme
import com.sollario.configlib.model.TopIcon
import com.sollario.configlib.model.TrackingEvent
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import org.json.JSONArray
import org.json.JSONObject

/**
 * **IAppConfigParser** parses the configs/app
 * node of the v1 schema and maps the data to *App*
 */
interface IAppConfigParser
{
    // parseKeys returns a mutable java.util.HashMap of string pairs, and parseVideo returns a
    // reader SDK TemplateVideo rather than a configlib model.
    fun parseApp(node: JSONObject?): App?
    fun parseAppPlatforms(node: JSONArray?): List<Int>?
    fun parseAppTheme(node: JSONObject?): Theme?
    fun parseCmpConsent(node: JSONObject?): CmpConsent?
    fun parseHelperScreens(node: JSONArray?): List<HelperScreen>?
    fun parseKeys(node: JSONObject?): java.util.HashMap<String, String>?
    fun parseTopIcons(node: JSONArray?): List<TopIcon>?
    fun parseTrackingEvents(node: JSONArray?): List<TrackingEvent>?
    fun parseTrackingSystems(node: JSONArray?): com.sollario.configlib.model.TrackingSystemConfigs?
    fun parseVideo(node: JSONObject?): TemplateVideo?
}
