/*
 * Holds a ConfigInstance for sections parsing; parseSections returns null for every input,
 * including non-null arrays.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import org.json.JSONArray

open class SectionsConfigParser(
    protected val configInstance: ConfigInstance
) : ISectionsConfigParser {



    override fun parseSections(node: JSONArray?): List<Any>? {
        return null
    }


}
