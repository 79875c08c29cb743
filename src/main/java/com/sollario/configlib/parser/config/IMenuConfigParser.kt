package com.sollario.configlib.parser.config

import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Menu
import org.json.JSONArray
import org.json.JSONObject

/**
 * **IMenuConfigParser** parses the menu
 * node of the v1 schema and maps the data to *Menu*
 *
 * @property itemConfigParser required
 */
interface IMenuConfigParser
{
    // Typed as the concrete ToolbarConfigParser, so implementations must supply that class or a
    // subclass.
    fun getItemConfigParser(): ToolbarConfigParser
    fun parseItemGroups(node: JSONArray?): List<ItemGroup>?
    fun parseMenu(node: JSONObject?): Menu?
}
