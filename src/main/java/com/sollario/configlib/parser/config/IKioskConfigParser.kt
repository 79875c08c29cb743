package com.sollario.configlib.parser.config

import org.json.JSONObject

/**
* **IKioskConfigParser** parses the kiosk
* node of the v1 schema
*
*/
interface IKioskConfigParser
{
    // Result is untyped, and the shown implementation returns null.
    fun parseKiosk(node: JSONObject?): Any?
}
