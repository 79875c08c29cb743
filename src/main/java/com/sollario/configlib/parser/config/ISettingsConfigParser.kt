package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Settings
import org.json.JSONObject

/**
 * **ISettingsConfigParser** parses the configs/settings
 * node of the v1 schema and maps the data to *Settings*
 */
interface ISettingsConfigParser
{
    // Both helpers are concrete classes, so settings parsing reuses the menu and toolbar parsers
    // directly.
    fun getMenuConfigParser(): MenuConfigParser
    fun getToolbarConfigParser(): ToolbarConfigParser
    fun parseSettings(node: JSONObject?): Settings?
}
