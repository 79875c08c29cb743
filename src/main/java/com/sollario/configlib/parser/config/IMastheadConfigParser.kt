package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Masthead
import com.sollario.configlib.model.MastheadConfig
import org.json.JSONObject

/**
* **IMastheadConfigParser** parses the configs/masthead
* node of the v1 schema and maps the data to *Masthead*
*
*/
interface IMastheadConfigParser
{
    // A Masthead holds left and right MastheadConfig entries.
    fun parseMasthead(node: JSONObject?): Masthead?
    fun parseMastheadConfig(node: JSONObject?): MastheadConfig?
}
