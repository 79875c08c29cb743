package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Edition
import org.json.JSONArray

/**
 * **IEditionsConfigParser** parses the configs/edition
 * node of the v1 schema and maps the data to *Edition*
 *
 */
interface IEditionsConfigParser
{
    // Null input gives null output. Implementations may also return null for an empty array.
    fun parseEditions(node: JSONArray?): List<Edition>?
    fun parsePages(node: JSONArray?): List<Any>?
}
