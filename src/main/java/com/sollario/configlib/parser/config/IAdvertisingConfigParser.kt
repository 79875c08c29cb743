package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Advertising
import org.json.JSONObject

/**
 * **IAdvertisingConfigParser** parses the advertising
 * node of the v1 schema and maps the data to *Advertising*
 */
interface IAdvertisingConfigParser
{
    // Returns null when the node is absent.
    fun parseAdvertising(node: JSONObject?): Advertising?
}
