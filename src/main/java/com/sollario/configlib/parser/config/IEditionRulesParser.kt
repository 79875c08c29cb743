package com.sollario.configlib.parser.config

import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import org.json.JSONObject

/**
 * **IEditionRulesParser** parses the configs/edition/rules
 * node of the v1 schema and maps the data to *PSConfigEditionRules*
 *
 */
interface IEditionRulesParser
{
    // Maps into the reader SDK's own rules type rather than a configlib model.
    fun parseEditionRules(node: JSONObject?): PSConfigEditionRules?
}
