package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Font
import com.sollario.configlib.model.FontConfig
import com.sollario.configlib.model.Fonts
import org.json.JSONObject

/**
* **IFontsConfigParser** parses the configs/fonts
* node of the v1 schema and maps the data to *Font*
*
*/
interface IFontsConfigParser
{
    // parseFonts builds on parseFontConfig, which builds on parseFont.
    fun parseFont(node: JSONObject?): Font?
    fun parseFontConfig(node: JSONObject?): FontConfig?
    fun parseFonts(node: JSONObject?): Fonts?
}
