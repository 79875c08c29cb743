/*
 * Declares the toolbar parsing contract: parseToolbar and parseToolbarConfig build the top-level
 * models, while each remaining method maps one sub-node such as actions, size, padding or headers.
 * Implementations must expose a FontsConfigParser and a MapParser for item states, both available
 * to the parse methods for nested fonts and states. The padding and brandColour parameters are
 * extra inputs passed beside the JSON node.
 */
package com.sollario.configlib.parser.config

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
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.parser.MapParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * **IToolbarConfigParser** parses the configs/settings/toolbar
 * node of the v1 schema and maps the data to *Toolbar*
 *
 * @property fontParser required
 * @property itemStatesParser required
 */
interface IToolbarConfigParser
{
    // Typed as the concrete FontsConfigParser, so implementations cannot put another
    // IFontsConfigParser here.
    val fontParser: FontsConfigParser
    val itemStatesParser: MapParser<PSConfigItemState>
    // The sub-node parsers take only the node, while the composite parsers below also take
    // defaulted arguments. isHeader defaults to true for parseToolbar but false for
    // parseToolbarConfig. Overrides cannot redeclare these defaults, so calls through this
    // interface always get them.
    fun parseActions(node: JSONArray?): List<TemplateAction>?
    fun parseAlternativeConfig(node: JSONObject?): AlternativeConfig?
    fun parseAlternativeHeaders(node: JSONObject?): Alternative?
    fun parseHeaders(node: JSONObject?): ArticlePopOverHeader?
    fun parseHideOn(node: JSONArray?): List<String>?
    fun parseKeylineConfig(node: JSONObject?): Keyline?
    fun parsePaddingConfig(node: JSONObject?): Padding?
    fun parseRoundedCorners(node: JSONArray?): List<Any>?
    fun parseSize(node: JSONObject?): Size?
    fun parseToolbar(
        node: JSONObject?,
        isHeader: Boolean = true,
        brandColour: String? = null
    ): Toolbar?

    fun parseToolbarConfig(
        node: JSONObject?,
        leftItemPadding: Padding? = null,
        middleItemPadding: Padding? = null,
        rightItemPadding: Padding? = null,
        isHeader: Boolean = false,
        brandColour: String? = null
    ):ToolbarConfig?

    fun parseToolbarItems(
        node: JSONArray?,
        itemPadding: Padding? = null,
        brandColour: String? = null
    ): List<ToolbarItem>?
}
