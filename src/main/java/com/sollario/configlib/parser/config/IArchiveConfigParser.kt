package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Archive
import com.sollario.configlib.model.Item
import org.json.JSONArray

/**
 * **IArchiveConfigParser** parses the configs/archive/type
 * node of the v1 schema and maps the data to *Archive*
 */
interface IArchiveConfigParser
{
    // Takes an array, so each entry maps to one Archive in the returned list.
    fun parseArchive(node: JSONArray?): List<Archive>?
    fun parseArchiveItems(node: JSONArray?): List<Item>?
    fun parseSupplementGroupGuids(node: JSONArray?): List<String>?
}
