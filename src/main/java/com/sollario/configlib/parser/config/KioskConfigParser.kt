/*
 * Kiosk parser whose parse step returns null for every input node.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import org.json.JSONObject

open class KioskConfigParser(protected open val configInstance: ConfigInstance) : IKioskConfigParser
{
    override fun parseKiosk(node: JSONObject?): Any?
    {
        return null
    }
}
