/*
 * Turns configured property templates into concrete tracking property maps. parseParams merges the
 * config's default properties with an event's own properties. For each value it first replaces
 * event-supplied tokens through populateValue and getParamValue, then device, network, user and
 * app tokens through applyGlobalParams and getGlobalParamValue. Both paths read per-token labels
 * from overrideValues. Because the builder's config and context are read during construction, both
 * lateinit fields must already be set.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import com.sollario.configlib.model.TrackingEvent
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.R
import com.sollario.utilities.DeviceUtils
import com.sollario.utilities.MiscUtils
import com.sollario.utilities.NetworkUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseTrackingSystem<T : BaseTrackingBuilder>(private val builder : T) : ITrackingSystem {
    /**
     * Tokens that applyGlobalParams tries, in this order. None is a substring of another, so order
     * only matters when a substituted value itself contains a later token.
     */
    val globalParams = listOf (
            "%ORIENTATION%",
            "%CONNECTIVITY_TYPE%",
            "%CONNECTION%",
            "%APP_VERSION%",
            "%USER_AUTH_LEVEL%",
            "%USER_AUTH_TYPE%",
            "%USER_REGISTERED%",
            "%CUSTOMER_TYPE%",
            "%CUSTOMER_ID%",
            "%PLATFORM%",
            "%DEVICE%",
            "%DEVICE_TYPE%",
            "%DEVICE_ADVERTISING_ID%",
            "%LATEST_EDITION%",
            "%BUNDLE_ID%",
            "%EDITION_NAME%",
            "%USERID%",
            "%EMAIL%",
            "%DEVICE_ID%",
            "%TIMESTAMP%",
            "%EDITION_REGION%",
            "%PAGE_SITE_REGION%",
            "%REGION%",
            "%DEVICE_INFO%",
            "%OS_VERSION%",
            "%OS%",
            "%PARENT_SITE%",
            "%PARENT_SITE_REGION%"
    )
    /**
     * Read once at construction, and a null config map becomes an empty one.
     */
    val defaultEventProperties: Map<String, String> = builder.config.defaultEventProperties ?: mutableMapOf()
    protected var activity: Activity?

    init {
        // Null when the builder's context is not an Activity, for example an application context.
        activity = builder.context as? Activity
    }

    open fun applyGlobalParams(value : String): String {
        var modifiedValue = value
        // Matching is case-insensitive and replace swaps every occurrence, so
        // "%platform%/%PLATFORM%" becomes "android/android".
        if(value.contains("%")){
            for(param in globalParams){
                if(modifiedValue.contains(param, true))
                    modifiedValue = modifiedValue.replace(param, getGlobalParamValue(param), true)
            }
        }

        return modifiedValue
    }

    open fun getEditionRegion(shortAppCode: String): String {
        return when (shortAppCode) {
            "TIMSCO" -> "scotland"
            "TIMULS" -> "ulster"
            "TIMIRE" -> "ireland"
            "THETIM" -> "national"
            else -> "uk"
        }
    }

    open fun getGlobalParamValue(param: String): String {
        // The keys read below, such as "registered" or "androidphone", come from whichever
        // override group lists this token, and a missing key falls back to the built-in label.
        val overrides = overrideValues(param)
        // Connectivity gives "wifi" on Wi-Fi, NetworkUtils' network class on other connections and
        // "offline" otherwise. Auth type gives "iap" whenever a subscription exists, ahead of
        // login state. Only %DEVICE% skips an empty override; other tokens use an empty override
        // as it is.
        return when (param) {
            "%ORIENTATION%" -> if (builder.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
            "%CONNECTIVITY_TYPE%", "%CONNECTION%" -> if (NetworkUtils.isConnected(builder.context)) if (NetworkUtils.isConnectedWifi(builder.context)) "wifi" else NetworkUtils.getNetworkClass(builder.context) else "offline"
            "%APP_VERSION%" -> MiscUtils.getAppVersion(builder.context)
            "%USER_AUTH_LEVEL%" -> if (ReaderManagerInstance.getInstance().getSecurityManager().isLoggedIn()) overrides["premiumLoggedIn"] ?: "premium" else overrides["anonymous"] ?: "anonymous"
            "%USER_AUTH_TYPE%" -> if (!ReaderManagerInstance.getInstance().getSecurityManager().hasSubscription()) if (ReaderManagerInstance.getInstance().getSecurityManager().isLoggedIn()) overrides["registered"] ?: "registered" else overrides["guest"] ?: "guest" else overrides["iap"] ?: "iap"
            "%USER_REGISTERED%", "%CUSTOMER_TYPE%" -> if (ReaderManagerInstance.getInstance().getSecurityManager().isLoggedIn()) overrides["registered"] ?: "registered" else overrides["anonymous"] ?: "not registered"
            "%BUNDLE_ID%" -> builder.context.packageName
            "%LATEST_EDITION%" -> SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            "%OS_VERSION%", "%OS%" -> Build.VERSION.RELEASE
            "%PARENT_SITE%" -> "todo"
            "%DEVICE_ADVERTISING_ID%" -> "todo"
            "%TIMESTAMP%" -> System.currentTimeMillis().toString()
            "%DEVICE_INFO%", "%DEVICE_ID%" -> Build.MODEL
            "%DEVICE_TYPE%" -> if (DeviceUtils.isPhone(builder.context)) "mobile" else "tablet"
            "%DEVICE%" -> if (DeviceUtils.isPhone(builder.context)) overrides["androidphone"]?.takeIf { it.isNotEmpty() } ?: "android phone" else overrides["androidtablet"]?.takeIf { it.isNotEmpty() } ?: "android tablet"
            "%EDITION_NAME%" -> System.currentTimeMillis().toString()
            "%PLATFORM%" -> "android"
            "%EMAIL%" -> "todo"
            "%USERID%" -> "todo"
            "%EDITION_REGION%", "%PAGE_SITE_REGION%", "%REGION%" -> builder.context.getString(R.string.analytics_region)
            "%PARENT_SITE_REGION%" -> builder.context.getString(R.string.analytics_region)
            else -> "todo"
        }
    }

    open fun getParamValue(param: String, inputParams: Map<String, Any>): String {
        val value = inputParams[param]
        val overrides = overrideValues(param)
        return when (param) {
            "%SUBSCRIBER%" ->  {
                // These named branches cast the value with as String and throw ClassCastException
                // for any other type.
                val inputValue = value as String
                // Only "metered" and "premium" are remapped, so with an override "premium" ->
                // "paid" the value "premium" becomes "paid", while "free" passes through.
                if(inputValue == "metered" || inputValue == "premium"){
                    overrides[inputValue] ?: inputValue
                } else inputValue
            }
            "%ARTICLE_DIRECT_CONVERSION%" -> {
                val inputValue = value as String
                if (inputValue == "true" || inputValue == "false") {
                    overrides[inputValue] ?: inputValue
                } else inputValue
            }
            "%PUBLISHED_DATE%", "%EDDATE%", "%ARTICLEPUBTIME%", "%DATE%" -> {
                var inputValue = value as String
                // Dates are reformatted only when this token's override group has a non-empty
                // "format"; otherwise the input is returned unchanged.
                val provisionalFormat = overrides["format"] ?: ""
                if (provisionalFormat.isNotEmpty()) {
                    // For example, "90" becomes Date(90000). A number too large for a Long fails
                    // toLongOrNull and moves on to the branches below.
                    if (inputValue.isNotEmpty() && inputValue.toLongOrNull() != null) {
                        // Numeric values are epoch seconds
                        val date = Date(inputValue.toLong() * 1000)
                        inputValue = SimpleDateFormat(provisionalFormat, Locale.getDefault()).format(date)
                    } else if (inputValue.isNotEmpty() && param == "%EDDATE%") {
                        // Reformats, splits on "/", reverses and joins with "-" to get a
                        // year-first string for the yyyy-MM-dd parser, then applies the configured
                        // format. Unparseable input throws ParseException.
                        val parser = SimpleDateFormat("mm/dd/yyyy", Locale.getDefault())
                        val date = parser.parse(inputValue)
                        val date_string = SimpleDateFormat("dd/mm/yyyy", Locale.getDefault()).format(date)
                        val split_date_string = date_string.split("/").reversed()
                        val join_split_date_string = split_date_string.joinToString("-")
                        val format = SimpleDateFormat(provisionalFormat, Locale.getDefault())
                        inputValue = format.format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(join_split_date_string))
                    } else if (inputValue.isNotEmpty() && param == "%DATE%") {
                        // Input shaped "a/b/c:h/m" becomes "c-b-a h:m", which is then parsed with
                        // the configured format itself. Input without a colon throws
                        // IndexOutOfBoundsException.
                        val split_date = inputValue.split(":")
                        val join_date = split_date[0].split("/").reversed()
                        val join_date_string = join_date.joinToString("-")
                        val date_string = join_date_string + " " + split_date[1].split("/").joinToString(":")
                        val format = SimpleDateFormat(provisionalFormat)
                        inputValue = SimpleDateFormat(provisionalFormat).format(format.parse(date_string))
                    }
                }
                inputValue
            }
            "%PURCHASE_ARTICLE_ACCESS_LEVEL%" -> {
                val inputValue = value as String
                if(inputValue == "metered" || inputValue == "premium"){
                    overrides[inputValue] ?: inputValue
                } else "todo"
            }
            "%TYPE%" -> {
                value as String
                "todo"
            }
            else -> {
                // Other tokens pass through, with non-String values converted by toString, so an
                // Int 3 becomes "3".
                if (value is String) {
                    value
                } else {
                    value.toString()
                }
            }
        }
    }

    open fun getParentSiteRegion(shortAppCode: String): String {
        return when (shortAppCode) {
            "TIMSCO" -> "row"
            "TIMULS" -> "row"
            "TIMIRE" -> "ireland"
            "THETIM" -> "uk"
            else -> "uk"
        }
    }

    open fun overrideValues(eventParam : String): Map<String, String> {
        // Returns the last override group, in the map's iteration order, whose keys include this
        // token. It returns an empty map when no group matches or overrides is null. The whole
        // group is returned so callers can read sibling keys such as "format".
        val config = builder.config
        var overridesForEvent = mapOf<String, String>()
        if(config.overrides != null){
            for(override in builder.config.overrides!!)
                if(override.value.containsKey(eventParam))
                    overridesForEvent = override.value
        }
        return overridesForEvent
    }

    open fun parseParams(properties : Map<String, String>?, eventParams: Map<String, Any>?, defaultEventProperties : Map<String, String>): MutableMap<String, String> {
        // Defaults are filled first, so a property with the same key replaces them: default
        // "platform" -> "%PLATFORM%" and property "platform" -> "web" give "web".
        var parsedParams = mutableMapOf<String, String>()
        for(item in defaultEventProperties) {
            // Event parameters are substituted before global tokens, so an event parameter named
            // like a global token wins.
            var value = populateValue(item.value, eventParams)
            value = applyGlobalParams(value)
            parsedParams[item.key] = value
        }

        if(properties != null) {
            for (item in properties) {
                var value = populateValue(item.value, eventParams)
                value = applyGlobalParams(value)
                parsedParams[item.key] = value
            }
        }

        return parsedParams
    }

    open fun populateValue(value : String, eventParams: Map<String, Any>?): String {
        var modifiedValue = value
        // Each parameter key is itself the case-insensitive search string. Without a "%" or
        // without parameters, the value is returned unchanged.
        if(modifiedValue.contains("%") && eventParams != null){
            for(param in eventParams){
                if(modifiedValue.contains(param.key, true))
                    modifiedValue = modifiedValue.replace(param.key, getParamValue(param.key, eventParams), true)
            }
        }
        return modifiedValue
    }

    open fun trackerEventTemplateFromName(eventName: String): TrackingEvent? {
        // Returns null when no event name matches or the config has no event list.
        return builder.config.events?.find { it?.eventName == eventName }
    }

}
