package com.sollario.configlib.parser.config

import org.json.JSONArray

/**
 * **ISectionsConfigParser** parses the configs/section
 * node of the v1 schema
 *
 */
interface ISectionsConfigParser
{
    // Entries are untyped in the returned list.
    fun parseSections(node: JSONArray?): List<Any>?
}
