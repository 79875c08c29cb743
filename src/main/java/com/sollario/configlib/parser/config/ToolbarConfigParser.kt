/*
 * Converts the toolbar section of a reader config from JSON into Toolbar, ToolbarConfig and
 * ToolbarItem models. parseToolbar first reads the shared left, middle and right item paddings,
 * then builds each screen variant through parseToolbarConfig, which passes each item array to
 * parseToolbarItems and then to parseToolbarItem. parseToolbarItem reads the item's fields and
 * maps its JSON states onto ITEM_STATE keys. It then calls makeActionForState, which turns the
 * action and type strings into a PSConfigAction on the default and active states, and last adds
 * generated states for bookmark, login, register and text size items. Each parse method catches
 * its own errors, reports them through ReaderManager.reportError and returns null, so a broken
 * part becomes null instead of stopping the parse. Paddings are converted from dp to pixels with
 * the screen density, and a brand colour passed in overrides the background of ACTIVE item states.
 */
package com.sollario.configlib.parser.config

import android.graphics.Color
import android.text.TextUtils
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.R
import com.sollario.configlib.model.Alternative
import com.sollario.configlib.model.AlternativeConfig
import com.sollario.configlib.model.ArticlePopOverHeader
import com.sollario.configlib.model.Keyline
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.Size
import com.sollario.configlib.model.TemplateAction
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.PSConfigAction
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.MapParser
import com.sollario.reader_sdk.component.parser.config.ConfigItemStateParser
import com.sollario.utilities.ColourUtils
import com.sollario.utilities.DeviceUtils
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * Implements IToolbarConfigParser. The protected open helpers let a subclass change how default
 * states, actions and items are built while the parse order stays the same. configInstance is used
 * only to build the font parser and to reach the application context for density scaling.
 */
open class ToolbarConfigParser(protected val configInstance: ConfigInstance) : IToolbarConfigParser {

    /**
     * A getter, not a stored field: each access creates a new FontsConfigParser, so
     * parseToolbarItem makes a fresh one for every item it parses.
     */
    override val fontParser: FontsConfigParser
        get() = FontsConfigParser(configInstance)

    /**
     * Also rebuilt on every access. It parses an item's "states" object into a map, and
     * parseToolbarItem uppercases that map's keys to match them to ITEM_STATE values.
     */
    override val itemStatesParser: MapParser<PSConfigItemState>
        get() = MapParser(ConfigItemStateParser())

    /**
     * Works out an action from the item's action string, falling back to its type, and stores it
     * on the given state. For many cases it also puts a default icon name in the state's url. The
     * state is changed in place and nothing is returned. An exception is reported and leaves the
     * state as far as it got, so callers must not rely on an action being present afterwards.
     */
    protected open fun makeActionForState(config: ToolbarItem, defaultState: PSConfigItemState) {
        try {
            // A "None" action returns before anything is set, so the state keeps whatever action
            // and url it already had.
            if ("None" == config.action) {
                return
            }
            // The name starts as the raw config action. A branch that assigns no new name keeps
            // it; for example, an OPEN_CUSTOM_MENU action whose type is not submenu, data or
            // textsize keeps its own name and gets no args.
            val action = PSConfigAction()
            action.name = config.action

            when (config.action) {
                "Share" -> {
                    action.name = Action.ActionName.SHARE_PAGE.configName
                    defaultState.url = "share_icon_svg"
                }
                "PageBrowser", "Editions", "MyContent" -> {
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args = HashMap()
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.action
                    action.args[Action.ActionParam.VALUE.name] = config.text
                }
                "Bookmark" -> {
                    action.name = Action.ActionName.ADD_BOOKMARK.configName
                    defaultState.url = "bookmark_inactive_icon"
                }
                "Settings" -> {
                    defaultState.url = "settings_icon_svg"
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args = HashMap()
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.action
                }
                "Editions" -> {
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args = HashMap()
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.action
                }
                "Print" -> {
                    action.name = Action.ActionName.PRINT_PAGE.configName
                    defaultState.url = "ic_print_black_24dp"
                }
                "toggleTts" -> {
                    action.name = Action.ActionName.TOGGLE_TTS_DIALOG.configName
                    defaultState.url = "ic_tts"
                    action.args = HashMap()
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.action
                }
                "toggleTextSize" -> {
                    action.name = Action.ActionName.FONT_ADJUSTER.configName
                    defaultState.url = "ic_textresize"
                    action.args = HashMap()
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.action
                }
                "login" -> {
                    action.name = Action.ActionName.ACCESS_CHECK_USER.configName
                    action.args = HashMap()
                    action.args[Action.ActionParam.VALUE.name] = config.action
                }
                "registerAccount" -> {
                    action.name = Action.ActionName.REGISTER_ACCOUNT.configName
                }
                "BackToSection" -> {
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args = HashMap()
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = if (!TextUtils.isEmpty(config.action)) config.action else config.type
                }
                // An action string equal to the OPEN_CUSTOM_MENU config name is split by type. The
                // data and textsize menus set an icon only when the state has none, so an icon
                // given in the states JSON wins.
                Action.ActionName.OPEN_CUSTOM_MENU.configName ->
                    when (config.type) {
                        "submenu" -> {
                            action.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                            action.args = HashMap()
                            action.args[Action.ActionParam.TITLE.name] = config.text
                            action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.type
                        }
                        "data" -> {
                            action.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                            action.args = HashMap()
                            action.args[Action.ActionParam.TITLE.name] = "Data management"
                            action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.type
                            if (TextUtils.isEmpty(defaultState.url))
                                defaultState.url = "data_usage"
                        }
                        "textsize" -> {
                            action.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                            action.args = HashMap()
                            action.args[Action.ActionParam.TITLE.name] = "Change text size"
                            action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.type
                            if (TextUtils.isEmpty(defaultState.url))
                                defaultState.url = "ic_font_size_black_24dp"
                        }
                    }
                Action.ActionName.CLOSE_VIEW.configName ->
                    action.name = Action.ActionName.CLOSE_VIEW.configName
                else -> {
                    // Any other action string, including an empty one, is resolved by type. For
                    // example, action "" with type "webview" opens a custom view named "webview"
                    // whose URI is the item value.
                    when (config.type) {
                        "webview", "contact" -> {
                            action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                            action.args = HashMap()
                            action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.type
                            action.args[Action.ActionParam.URI.name] = config.value
                        }
                        "helper" -> {
                            if (TextUtils.isEmpty(defaultState.url)) {
                                defaultState.url = "info"
                            }
                            action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                            action.args = HashMap()
                            action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.type
                        }
                        else -> {
                            // Reuse an action already set on the state, otherwise open a custom view
                            if (defaultState.action != null) {
                                // The args map is assigned by reference, so the new action and the
                                // state's existing action share the same map object instead of
                                // copies.
                                action.name = defaultState.action.name
                                action.args = defaultState.action.args
                            } else {
                                action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                                action.args = HashMap()
                                // An empty action falls back to the type. For example, action ""
                                // with type "custom" gives CUSTOM_VIEW "custom".
                                action.args[Action.ActionParam.CUSTOM_VIEW.name] = if (!TextUtils.isEmpty(config.action)) config.action else config.type
                            }
                        }
                    }
                }
            }

            // A second pass for when no name was found above, for example when an existing state
            // action had an empty name. Here webview and contact open the URI directly instead of
            // a custom view.
            if (TextUtils.isEmpty(action.name)) {
                when (config.type) {
                    "helper" -> {
                        if (TextUtils.isEmpty(defaultState.url)) {
                            defaultState.url = "info"
                        }
                        action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                        action.args = HashMap()
                        action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.type
                    }
                    "webview", "contact" -> {
                        action.name = Action.ActionName.OPEN_URI.configName
                        action.args = HashMap()
                        action.args[Action.ActionParam.URI.name] = config.value
                    }
                    else -> {
                        action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                        action.args = HashMap()
                        action.args[Action.ActionParam.CUSTOM_VIEW.name] = config.type
                    }
                }
            } else if (config.type == "helper" && TextUtils.isEmpty(defaultState.url)) {
                defaultState.url = "helper_screens"
            } else if (config.type == "login") {
                defaultState.backgroundColor = Color.parseColor("#38618D")
                defaultState.textColor = Color.WHITE
            }

            // Only a named action is stored. For BackNavigationController the same action object
            // is also set on the ACTIVE state from config.states, so both states run it.
            if (!TextUtils.isEmpty(action.name)) {
                defaultState.action = action
                if (config.action == "BackNavigationController") {
                    if (config.states?.containsKey(PSConfigItemState.ITEM_STATE.ACTIVE) == true) {
                        val state = config.states?.get(PSConfigItemState.ITEM_STATE.ACTIVE)
                        state?.action = action
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are reported, not thrown, so one bad item does not stop the rest of the
            // toolbar from parsing.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Delegates to StateMachineUtils and is open so a subclass can supply its own default state.
     * Callers treat the returned state as the item's default and set or change its action
     * afterwards.
     */
    protected open fun makeDefaultState(config: ToolbarItem, itemPadding: Padding?, index: Int): PSConfigItemState {
        return StateMachineUtils().makeDefaultState(config, itemPadding, index)
    }

    /**
     * Builds one TemplateAction from each object in the array, reading tabname, type and value
     * with optString, so a missing key gives an empty string. Entries that are not objects are
     * skipped. A null or empty array gives null, not an empty list, while an array with only
     * non-object entries gives an empty list.
     */
    override fun parseActions(node: JSONArray?): List<TemplateAction>? {
        try {
            node?.let {
                val count = it.length()
                return if (count > 0) {
                    val items = ArrayList<TemplateAction>()
                            .apply {
                                for (index in 0 until count) {
                                    val itemObj = it.optJSONObject(index)
                                    if (itemObj != null) {
                                        add(TemplateAction(
                                                itemObj.optString("tabname"),
                                                itemObj.optString("type"),
                                                itemObj.optString("value")
                                        ))
                                    }
                                }
                            }
                    // Releases the spare capacity of the backing array before the list is
                    // returned.
                    items.trimToSize()
                    items
                } else {
                    null
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Reads only headerlogo. A missing key gives an empty string, a null node gives null, and an
     * error is reported and also gives null.
     */
    override fun parseAlternativeConfig(node: JSONObject?): AlternativeConfig? {
        try {
            return node?.let {
                AlternativeConfig(it.optString("headerlogo"))
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Maps each key whose value is a JSON object to its AlternativeConfig; for example, {"dark":
     * {"headerlogo": "a"}} gives a map with the single key "dark". Keys with non-object values are
     * dropped. A null or empty object gives null, but an object with only non-object values gives
     * an Alternative with an empty map.
     */
    override fun parseAlternativeHeaders(node: JSONObject?): Alternative? {
        try {
            node?.let {
                if (it.length() > 0) {
                    val map = HashMap<String, AlternativeConfig>()
                    it.keys().forEach { key ->
                        val itemObj = it.optJSONObject(key)
                        if (itemObj != null) {
                            val config = parseAlternativeConfig(itemObj)
                            if (config != null) {
                                map[key] = config
                            }
                        }
                    }
                    return Alternative(map)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    override fun parseHeaders(node: JSONObject?): ArticlePopOverHeader? {
        try {
            node?.let {
                // Any non-null node gives a header, even one without an "actions" array. Its
                // action list is then null, as it also is for an empty array.
                return ArticlePopOverHeader(this.parseActions(it.optJSONArray("actions")))
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Keeps each entry as its optString value, in array order. A null or empty array gives null.
     */
    override fun parseHideOn(node: JSONArray?): List<String>? {
        try {
            node?.let {
                val count = it.length()
                return if (count > 0) {
                    ArrayList<String>().apply {
                        for (index in 0 until count) {
                            add(it.optString(index))
                        }
                    }
                } else {
                    null
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * The colour stays the raw string for the caller to convert. The height is an int and is 0
     * when the key is missing.
     */
    override fun parseKeylineConfig(node: JSONObject?): Keyline? {
        try {
            return node?.let {
                Keyline(it.optString("backgroundcolor"), it.optInt("height"))
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Config values are in dp and are scaled by the screen density before rounding. For example, 8
     * dp at scale 2.0 gives 16.0 before roundToInt turns it into pixels. A missing side
     * becomes 0, and a null node gives null padding.
     */
    override fun parsePaddingConfig(node: JSONObject?): Padding? {
        try {
            return node?.let {
                val scale = DeviceUtils.getScreenDensityScale(configInstance.readerManager.applicationContext)
                // The constructor arguments are bottom, left, right, top. All four are Ints, so a
                // change in this order would swap sides without any compile error.
                Padding(
                        (it.optInt("bottom") * scale).roundToInt(),
                        (it.optInt("left") * scale).roundToInt(),
                        (it.optInt("right") * scale).roundToInt(),
                        (it.optInt("top") * scale).roundToInt()
                )
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Height is passed before width, and each is 0 when missing. A null node gives null.
     */
    override fun parseSize(node: JSONObject?): Size? {
        try {
            return node?.let {
                Size(it.optInt("height"), it.optInt("width"))
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Builds a simple menu entry for one element of a submenu's subgroup: a fixed "rgb(0, 0, 0)"
     * colour, text, value and iconUrl from JSON, and an action chosen by type. Unlike
     * parseToolbarItem it reads no states, font, padding or nested items. rc is assigned before
     * the steps that can throw, so after an error the partly set-up item is still returned instead
     * of null.
     */
    protected open fun parseSubgroupItem(index: Int, itemJson: JSONObject): ToolbarItem? {
        var rc: ToolbarItem? = null

        try {
            rc = ToolbarItem(
                    color = "rgb(0, 0, 0)",
                    text = itemJson.optString("text"),
                    value = itemJson.optString("value"),
                    iconUrl = itemJson.optString("iconUrl")
            )

            rc.type = itemJson.optString("type")

            // Subgroup entries get no item padding. The index is the entry's position inside the
            // subgroup array.
            val defaultState = makeDefaultState(rc, null, index)
            val action = PSConfigAction()
            // args is created before the type check, so an unmatched type gives the state an
            // action with no name and an empty args map.
            action.args = HashMap()

            when (rc.type) {
                "webview" -> {
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = rc.type
                    action.args[Action.ActionParam.VALUE.name] = rc.text
                    action.args[Action.ActionParam.URI.name] = rc.value
                }
                "custom" -> {
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = rc.type
                    action.args[Action.ActionParam.VALUE.name] = rc.text
                    action.args[Action.ActionParam.URI.name] = rc.value
                }
                "helper" -> {
                    // helper and privacyOptions open a custom view named after the type and pass
                    // no URI or VALUE.
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = rc.type
                }
                "privacyOptions" -> {
                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.configName
                    action.args[Action.ActionParam.CUSTOM_VIEW.name] = rc.type
                }
                "contact" -> {
                    // A contact entry here opens email with the value as the address. In
                    // makeActionForState the same type opens a custom view or a URI instead.
                    action.name = Action.ActionName.OPEN_EMAIL.configName
                    action.args[Action.ActionParam.EMAIL.name] = rc.value
                }
            }

            defaultState.action = action
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

        return rc
    }

    /**
     * Builds the whole Toolbar from one JSON object. The three item paddings are parsed first
     * because each screen variant (article, bookmarkArticle, page, advert, replicaArticle,
     * replicaPage, pdf) uses them for its left, middle and right items. A missing variant key
     * gives a null config for that variant. An error thrown anywhere here is reported and the
     * whole toolbar is null.
     */
    override fun parseToolbar(node: JSONObject?, isHeader: Boolean, brandColour: String?): Toolbar? {
        try {
            node?.let {
                // The left padding also serves the top-level items array and is stored as the
                // toolbar's item padding.
                val itemPadding = parsePaddingConfig(it.optJSONObject("leftItemPadding"))

                val middleItemPadding = parsePaddingConfig(it.optJSONObject("middleItemPadding"))
                val rightItemPadding = parsePaddingConfig(it.optJSONObject("rightItemPadding"))

                val article = parseToolbarConfig(it.optJSONObject("article"),
                        itemPadding,
                        middleItemPadding,
                        rightItemPadding,
                        isHeader = isHeader, brandColour = brandColour)

                val backgroundColor = it.optString("backgroundcolor")

                val bookmarkArticle = parseToolbarConfig(it.optJSONObject("bookmarkArticle"),
                        itemPadding,
                        middleItemPadding,
                        rightItemPadding,
                        isHeader = isHeader, brandColour = brandColour)

                val buttonColor = it.optString("buttoncolor")

                val highlightColor = it.optString("highlightcolor")

                // Top-level items are parsed with the left padding, and no brand colour is passed
                // in this call.
                val items = parseToolbarItems(it.optJSONArray("items"), itemPadding)

                val keyLineBottom = parseKeylineConfig(it.optJSONObject("keylineBottom"))

                val padding = parsePaddingConfig(it.optJSONObject("padding"))

                val page = parseToolbarConfig(it.optJSONObject("page"),
                        itemPadding,
                        middleItemPadding,
                        rightItemPadding,
                        isHeader = isHeader, brandColour = brandColour)

                val advert = parseToolbarConfig(it.optJSONObject("advert"),
                        itemPadding,
                        middleItemPadding,
                        rightItemPadding,
                        isHeader = isHeader, brandColour = brandColour)

                val replicaArticle = parseToolbarConfig(it.optJSONObject("replicaArticle"),
                        itemPadding,
                        middleItemPadding,
                        rightItemPadding,
                        isHeader = isHeader, brandColour = brandColour)

                val replicaPage = parseToolbarConfig(it.optJSONObject("replicaPage"),
                        itemPadding,
                        middleItemPadding,
                        rightItemPadding,
                        isHeader = isHeader, brandColour = brandColour)

                val pdf = parseToolbarConfig(it.optJSONObject("pdf"),
                        itemPadding,
                        middleItemPadding,
                        rightItemPadding,
                        isHeader = isHeader, brandColour = brandColour)

                val roundedCorners = parseRoundedCorners(it.optJSONArray("roundedcorners"))

                // optDouble gives NaN when the key is missing, while optInt for shadowRadius gives
                // 0.
                val shadowOpacity = it.optDouble("shadowOpacity")

                val shadowRadius = it.optInt("shadowRadius")

                val headerSet = parseAlternativeHeaders(it.optJSONObject("alternative"))

                val headers = parseHeaders(it.optJSONObject("articlePopOverHeader"))

                val footerColor = it.optString("footercolor")

                val headerLogo = it.optString("headerlogo")

                val homeHeight = it.optString("homeheight")

                val keyLineTop = parseKeylineConfig(it.optJSONObject("keylineTop"))

                val naturalHeight = it.optString("naturalheight")

                val readerHeader = parseHeaders(it.optJSONObject("readerHeader"))

                // The arguments are positional, so their order must match the Toolbar constructor.
                // The fourth argument is passed as null and the last one as false.
                val toolbar = Toolbar(article,
                        backgroundColor,
                        bookmarkArticle,
                        null,
                        buttonColor,
                        highlightColor,
                        items,
                        keyLineBottom,
                        itemPadding,
                        padding,
                        page,
                        advert,
                        replicaArticle,
                        replicaPage,
                        rightItemPadding,
                        roundedCorners,
                        shadowOpacity,
                        shadowRadius,
                        headerSet,
                        headers,
                        footerColor,
                        headerLogo,
                        homeHeight,
                        keyLineTop,
                        naturalHeight,
                        readerHeader,
                        middleItemPadding,
                        pdf,
                        false)

                // The backgroundcolor string is converted once and written into each listed
                // variant's settings, so those screens use the toolbar colour. A variant that is
                // null, or has null settings, is skipped by the safe calls.
                val bgColor = ColourUtils.convertRgbToColour(toolbar.backgroundColor)

                toolbar.page?.settings?.backgroundColor = bgColor
                toolbar.article?.settings?.backgroundColor = bgColor
                toolbar.bookmarkArticle?.settings?.backgroundColor = bgColor
                toolbar.replicaArticle?.settings?.backgroundColor = bgColor
                toolbar.replicaPage?.settings?.backgroundColor = bgColor
                toolbar.pdf?.settings?.backgroundColor = bgColor

                return toolbar
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Builds one screen variant: its height, its left, middle and right item lists (each parsed
     * with its own padding and the brand colour), shadow fields, its own padding and its corners.
     * A missing height or shadowRadius gives 0, and a missing shadowOpacity gives NaN.
     */
    override fun parseToolbarConfig(node: JSONObject?, leftItemPadding: Padding?,
                                    middleItemPadding: Padding?, rightItemPadding: Padding?,
                                    isHeader: Boolean, brandColour: String?): ToolbarConfig? {
        try {
            node?.let {
                val config = ToolbarConfig(
                        it.optInt("height"),
                        parseToolbarItems(it.optJSONArray("leftItems"), leftItemPadding, brandColour),
                        parseToolbarItems(it.optJSONArray("middleItems"), middleItemPadding, brandColour),
                        parseToolbarItems(it.optJSONArray("rightItems"), rightItemPadding, brandColour),
                        it.optBoolean("hasShadow"),
                        parsePaddingConfig(it.optJSONObject("padding")),
                        parseRoundedCorners(it.optJSONArray("roundedCorners")),
                        it.optDouble("shadowOpacity"),
                        it.optInt("shadowRadius")
                )

                // settings is nullable, so when it is null the header flag is not recorded.
                config.settings?.setHeader(isHeader)

                return config
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Builds one ToolbarItem and its states in order. First, type presets may change the action,
     * replace the child items or supply a fallback label. Next come the common fields, then the
     * JSON states mapped to ITEM_STATE keys. Then actions are added to the DEFAULT state (created
     * when missing) and the ACTIVE state. Last, some actions get generated states and a current
     * state from the security manager. The generated states are cloned from the default only after
     * its action is set. Any error drops the item, which then returns null.
     */
    protected open fun parseToolbarItem(index: Int,
                                        itemObj: JSONObject, itemPadding: Padding?,
                                        brandColour: String?): ToolbarItem? {
        try {
            // Nested items are parsed with the parent's padding and no brand colour. The submenu,
            // textsize and data branches below may replace this list.
            var items = parseToolbarItems(itemObj.optJSONArray("items"), itemPadding)

            val type = itemObj.optString("type")
            var action = itemObj.optString("action")
            // The branch result is only a fallback label, used when the JSON has no text key. Only
            // submenu gives one, which is the subgroup name.
            var text: String? = when (type) {
                "submenu" -> {
                    val subGroup = itemObj.optJSONObject("subgroup")
                    if (subGroup != null) {
                        // An empty action with a custom subgroup becomes OPEN_CUSTOM_MENU. The
                        // subgroup entries then replace any parsed nested items, even when the
                        // subgroup has no items array, which leaves an empty list.
                        if (TextUtils.isEmpty(action) && subGroup.optString("type") == "custom") {
                            action = Action.ActionName.OPEN_CUSTOM_MENU.configName
                        }
                        items = ArrayList()

                        val subgroupItems = subGroup.optJSONArray("items")
                        if (subgroupItems != null) {
                            val max = subgroupItems.length()
                            for (x in 0 until max) {
                                val subItem = parseSubgroupItem(x, subgroupItems.optJSONObject(x))
                                if (subItem != null) {
                                    items.add(subItem)
                                }
                            }
                        }

                        subGroup.optString("name")
                    } else {
                        null
                    }
                }
                "textsize" -> {
                    // Defaults the action to OPEN_CUSTOM_MENU. When the JSON gave no nested items,
                    // a fixed menu is built: a double-tap toggle and four font size entries. Each
                    // uses an UPDATE_SETTING action with FORCE_NOTIFY true and either a FLAG or a
                    // FONT_SIZE arg.
                    if (TextUtils.isEmpty(action)) {
                        action = Action.ActionName.OPEN_CUSTOM_MENU.configName
                    }

                    if (items == null || items.isEmpty()) {
                        items = ArrayList()

                        var tmpItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Enable double-tap to zoom")

                        // The action goes on the state returned by makeDefaultState. Apart from
                        // itemType, this code changes nothing else on tmpItem.
                        var state = makeDefaultState(tmpItem, null, 0)
                        var tmpAction = PSConfigAction()
                        tmpItem.itemType = "toggleItem"
                        tmpAction.name = Action.ActionName.UPDATE_SETTING.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.FORCE_NOTIFY.name] = true
                        tmpAction.args[Action.ActionParam.FLAG.name] = "enableDoubleTap"
                        state.action = tmpAction

                        items.add(tmpItem)

                        tmpItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Small text size")

                        state = makeDefaultState(tmpItem, null, 0)
                        tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.UPDATE_SETTING.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.FORCE_NOTIFY.name] = true
                        tmpAction.args[Action.ActionParam.FONT_SIZE.name] = "textSizeSmall"
                        state.action = tmpAction

                        items.add(tmpItem)

                        tmpItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Regular text size")

                        state = makeDefaultState(tmpItem, null, 1)
                        tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.UPDATE_SETTING.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.FORCE_NOTIFY.name] = true
                        tmpAction.args[Action.ActionParam.FONT_SIZE.name] = "textSizeMedium"
                        state.action = tmpAction

                        items.add(tmpItem)

                        tmpItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Large text size")

                        state = makeDefaultState(tmpItem, null, 2)
                        tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.UPDATE_SETTING.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.FORCE_NOTIFY.name] = true
                        tmpAction.args[Action.ActionParam.FONT_SIZE.name] = "textSizeLarge"
                        state.action = tmpAction

                        items.add(tmpItem)

                        tmpItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Extra large text size")

                        state = makeDefaultState(tmpItem, null, 2)
                        tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.UPDATE_SETTING.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.FORCE_NOTIFY.name] = true
                        tmpAction.args[Action.ActionParam.FONT_SIZE.name] = "textSizeXLarge"
                        state.action = tmpAction

                        items.add(tmpItem)
                    }

                    null
                }
                "data" -> {
                    // Same pattern as textsize. When no nested items came from JSON, the default
                    // menu is two toggles (FLAG downloadLowResImages and downloadOnWifiOnly), an
                    // Edition Storage submenu and a Delete all data custom action. These toggles
                    // pass no FORCE_NOTIFY arg.
                    if (TextUtils.isEmpty(action)) {
                        action = Action.ActionName.OPEN_CUSTOM_MENU.configName
                    }

                    if (items == null || items.isEmpty()) {
                        items = ArrayList()

                        var tmpItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Use higher resolution images")

                        tmpItem.itemType = "toggleItem"
                        var state = makeDefaultState(tmpItem, null, 0)
                        var tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.UPDATE_SETTING.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.FLAG.name] = "downloadLowResImages"
                        state.action = tmpAction

                        items.add(tmpItem)

                        tmpItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Allow download on Wi-Fi only")

                        tmpItem.itemType = "toggleItem"
                        state = makeDefaultState(tmpItem, null, 0)
                        tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.UPDATE_SETTING.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.FLAG.name] = "downloadOnWifiOnly"
                        state.action = tmpAction

                        items.add(tmpItem)

                        // Edition storage options come from the dataManagement_text / dataManagement_values resources
                        val dataManagementText = ReaderManagerInstance.getInstance().applicationContext
                                .resources.getStringArray(R.array.dataManagement_text)

                        var subItems: ArrayList<ToolbarItem>? = null
                        // With an empty text array the Edition Storage entry is still added below,
                        // but its sub items are null.
                        if (!dataManagementText.isEmpty()) {
                            val dataManagementValues = ReaderManagerInstance.getInstance().applicationContext
                                    .resources.getIntArray(R.array.dataManagement_values)
                            subItems = ArrayList()
                            val itemsCount = dataManagementText.size
                            for (index in 0 until itemsCount) {
                                val value = dataManagementText[index]

                                val subItem = ToolbarItem(action = Action.ActionName.UPDATE_SETTING.configName,
                                        color = "rgb(0, 0, 0)",
                                        text = value,
                                        items = null,
                                        value = value)

                                val subState = makeDefaultState(subItem, null, 1)
                                val subAction = PSConfigAction()
                                subAction.name = Action.ActionName.UPDATE_SETTING.configName
                                subAction.args = HashMap()
                                subAction.args[Action.ActionParam.CUSTOM_ACTION_NAME.name] = "editionStorage"
                                // VALUE is the int at the same position in dataManagement_values;
                                // for example, the second text gets the second value. The values
                                // array must be at least as long as the text array, or the lookup
                                // throws and the whole item is reported and dropped.
                                subAction.args[Action.ActionParam.VALUE.name] = dataManagementValues[dataManagementText.indexOf(value)]
                                subState.action = subAction

                                subItems.add(subItem)
                            }

                            subItems.trimToSize()
                        }

                        tmpItem = ToolbarItem(action = Action.ActionName.OPEN_CUSTOM_MENU.configName,
                                color = "rgb(0, 0, 0)",
                                items = subItems,
                                text = "Edition Storage",
                                value = "Edition Storage")

                        state = makeDefaultState(tmpItem, null, 1)
                        tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.OPEN_CUSTOM_MENU.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.CUSTOM_VIEW.name] = "editionStorage"
                        state.action = tmpAction

                        items.add(tmpItem)

                        // Delete all data uses CUSTOM_ACTION, not UPDATE_SETTING, and only carries
                        // the CUSTOM_ACTION_NAME arg.
                        tmpItem = ToolbarItem(action = Action.ActionName.CUSTOM_ACTION.configName,
                                color = "rgb(0, 0, 0)",
                                text = "Delete all data")

                        state = makeDefaultState(tmpItem, null, 2)
                        tmpAction = PSConfigAction()
                        tmpAction.name = Action.ActionName.CUSTOM_ACTION.configName
                        tmpAction.args = HashMap()
                        tmpAction.args[Action.ActionParam.CUSTOM_ACTION_NAME.name] = "deleteAllData"
                        state.action = tmpAction

                        items.add(tmpItem)
                    }

                    null
                }
                "login" -> {
                    // These types set the action string to the type name, so makeActionForState
                    // and the state setup below handle them as login or registerAccount, whatever
                    // action the JSON gave.
                    action = "login"
                    null
                }
                "registerAccount" -> {
                    action = "registerAccount"
                    null
                }
                else -> null
            }

            // The text colour defaults to "rgb(0, 0, 0)" when missing, the same value used for the
            // generated menu entries.
            val textColor = itemObj.optString("color", "rgb(0, 0, 0)")
            val font = fontParser.parseFont(itemObj.optJSONObject("font"))
            // A JSON text key wins over the branch label. With neither, the text is empty.
            text = itemObj.optString("text", text ?: "")
            val isAvailablePhone = itemObj.optBoolean("availablePhone")
            val itemSize = parseSize(itemObj.optJSONObject("size"))
            val hideOn = parseHideOn(itemObj.optJSONArray("hideOn"))
            val settingState = itemObj.optString("state")
            val tintColor = itemObj.optString("tintColor")
            val value = itemObj.optString("value")
            val iconurl = itemObj.optString("iconUrl")
            val isButton = itemObj.optBoolean("isButton")
            val padding = parsePaddingConfig(itemObj.optJSONObject("padding"))
            val subText = itemObj.optString("subText")
            val backgroundColor = itemObj.optString("backgroundcolor")

            val toolbarItem = ToolbarItem(
                    action,
                    textColor,
                    font,
                    text,
                    isAvailablePhone,
                    itemSize,
                    settingState,
                    hideOn,
                    tintColor,
                    items,
                    value,
                    iconurl,
                    isButton,
                    backgroundColor,
                    padding,
                    subText)

            toolbarItem.type = type
            // type, a new random guid and an empty state map are set after construction. The guid
            // differs on every parse, so parsing the same JSON twice gives items with different
            // guids.
            toolbarItem.guid = UUID.randomUUID().toString()
            toolbarItem.itemStates = HashMap()

            val itemStateObj = itemObj.optJSONObject("states")
            if (null != itemStateObj) {
                val mapData = itemStatesParser.parse(itemStateObj)
                // States are copied only when the parser returns a HashMap. Any other result
                // leaves the item with no parsed states.
                if (mapData is HashMap) {
                    for (key in mapData.keys) {
                        try {
                            // State keys are matched against ITEM_STATE names after uppercasing
                            // with the root locale. An unknown key throws inside this per-key
                            // try, so only that key is reported and dropped, and the other states
                            // are still kept.
                            val newValue = PSConfigItemState.ITEM_STATE.valueOf(key!!.uppercase(Locale.ROOT))

                            val state = mapData[key]
                            if (null != state) {
                                // A non-empty brand colour replaces only the ACTIVE state's
                                // background, converted from the rgb string, and overrides any
                                // background the JSON gave that state.
                                if (null != brandColour &&
                                        !brandColour.isEmpty() &&
                                        newValue == PSConfigItemState.ITEM_STATE.ACTIVE) {
                                    state.backgroundColor = ColourUtils.convertRgbToColour(brandColour)
                                }
                                toolbarItem.itemStates?.put(newValue, state)
                            }
                        } catch (t: Throwable) {
                            val contentException = ContentException(ContentException.Reason.EXCEPTION,
                                    javaClass.simpleName)
                            contentException.setInternalException(t)
                            ReaderManager.reportError(contentException)
                        }
                    }
                }
            }

            // With no DEFAULT state in the JSON, one is built from the item padding and the item's
            // position in its array. This code does not itself put that built state into
            // itemStates.
            val defaultState = toolbarItem.getState(PSConfigItemState.ITEM_STATE.DEFAULT)
                    ?: makeDefaultState(toolbarItem, itemPadding, index)

            // The default state gets its action first, because the generated ACTIVE and INACTIVE
            // states below are cloned from it only after this call.
            makeActionForState(toolbarItem, defaultState)

            // An ACTIVE state from the JSON gets an action built from the same item config.
            // makeActionForState may also set its url, as it does for the default state.
            var activeState = toolbarItem.getState(PSConfigItemState.ITEM_STATE.ACTIVE)
            if (activeState != null) {
                makeActionForState(toolbarItem, activeState)
            }

            val inactiveState = toolbarItem.getState(PSConfigItemState.ITEM_STATE.INACTIVE)

            // A Bookmark item without an ACTIVE state gets a clone of the default with a
            // REMOVE_BOOKMARK action and the "bookmark_active_icon" url. Its two states then add
            // and remove a bookmark.
            if (toolbarItem.action == "Bookmark") {
                if (activeState == null) {
                    activeState = defaultState.clone()
                    val activeAction = PSConfigAction()
                    activeAction.name = Action.ActionName.REMOVE_BOOKMARK.configName
                    activeState.action = activeAction
                    activeState.url = "bookmark_active_icon"
                    toolbarItem.itemStates?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }
            } else if (toolbarItem.action == "login") {
                if (activeState == null) {
                    activeState = defaultState.clone()
                    activeState.label = "Log Out"
                    activeState.action.args[Action.ActionParam.VALUE.name] = "logout"
                    toolbarItem.itemStates?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }

                if (inactiveState == null) {
                    val tmpInactiveState = defaultState.clone()
                    tmpInactiveState.enabled = false
                    toolbarItem.itemStates?.put(PSConfigItemState.ITEM_STATE.INACTIVE, tmpInactiveState)
                }

                if (ReaderManagerInstance.getInstance().securityManager.hasSubscription()) {
                    toolbarItem.currentState = PSConfigItemState.ITEM_STATE.INACTIVE
                } else if (ReaderManagerInstance.getInstance().securityManager.isLoggedIn) {
                    toolbarItem.currentState = PSConfigItemState.ITEM_STATE.ACTIVE
                }
            } else if (toolbarItem.action == "registerAccount") {
                // A missing ACTIVE state becomes an "Unregister Account" clone that keeps the
                // default's action. A registered user starts in ACTIVE.
                if (activeState == null) {
                    activeState = defaultState.clone()
                    activeState.label = "Unregister Account"
                    toolbarItem.itemStates?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }

                if (ReaderManagerInstance.getInstance().securityManager.isRegistered) {
                    toolbarItem.currentState = PSConfigItemState.ITEM_STATE.ACTIVE
                }
            } else if (toolbarItem.action == "toggleTextSize") {
                // A missing ACTIVE state gets a FONT_ADJUSTER action with no args, the
                // "ic_active_textresize" icon, and a Color.BLUE background with Color.WHITE tint.
                if (activeState == null) {
                    activeState = defaultState.clone()
                    val activeAction = PSConfigAction()
                    activeAction.name = Action.ActionName.FONT_ADJUSTER.configName
                    activeState.action = activeAction
                    activeState.url = "ic_active_textresize"
                    activeState.backgroundColor = Color.BLUE
                    activeState.tintColor = Color.WHITE
                    toolbarItem.itemStates?.put(PSConfigItemState.ITEM_STATE.ACTIVE, activeState)
                }
            }

            // Any item whose current state was not set above starts in DEFAULT.
            if (null == toolbarItem.currentState) {
                toolbarItem.currentState = PSConfigItemState.ITEM_STATE.DEFAULT
            }

            return toolbarItem
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

        return null
    }

    /**
     * Parses each object in the array, skipping non-objects and items whose parse returned null.
     * The index passed on is the position in the JSON array, not in the result. For example, [obj,
     * 5, obj] passes indices 0 and 2 and returns two items. A null or empty array gives null.
     */
    override fun parseToolbarItems(node: JSONArray?, itemPadding: Padding?, brandColour: String?): List<ToolbarItem>? {
        try {
            node?.let { ndoe ->
                val count = ndoe.length()
                return if (count > 0) {
                    val items = ArrayList<ToolbarItem>()
                    for (index in 0 until count) {
                        val itemObj = ndoe.optJSONObject(index)
                        if (null != itemObj) {
                            val item = parseToolbarItem(index, itemObj, itemPadding, brandColour)
                            if (item != null) {
                                items.add(item)
                            }
                        }
                    }

                    items.trimToSize()
                    items
                } else {
                    null
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, t))
        }

        return null
    }

    /**
     * Returns null for every input, so the rounded corner lists in Toolbar and ToolbarConfig are
     * null unless a subclass overrides this method.
     */
    override fun parseRoundedCorners(node: JSONArray?): List<Any>? {
        return null
    }
}
