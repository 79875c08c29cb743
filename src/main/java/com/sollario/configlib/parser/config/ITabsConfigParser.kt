package com.sollario.configlib.parser.config

import com.sollario.configlib.model.PageXX
import com.sollario.configlib.model.Tab
import org.json.JSONArray
import org.json.JSONObject

/**
 * **ITabsConfigParser** parses the tabs
 * node of the v1 schema and maps the data to *Tab*
 *
 */
interface ITabsConfigParser
{
    // Each tab may contain pages that parsePage maps.
    fun parseTabs(node: JSONArray?): List<Tab>?
    fun parsePage(node: JSONObject?): PageXX?
}
