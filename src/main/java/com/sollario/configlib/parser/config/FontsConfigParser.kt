/*
 * Maps the fonts JSON tree in three nested levels. parseFonts reads article and sectionfront
 * through parseFontConfig, which reads seven role keys through parseFont, which builds a Font from
 * color, name and size. Each level returns null for a null node and reports any Throwable through
 * ReaderManager before returning null. A fault deep down therefore nulls only that branch instead
 * of the whole tree. configInstance is kept for subclasses but is not read.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Font
import com.sollario.configlib.model.FontConfig
import com.sollario.configlib.model.Fonts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.Reason.EXCEPTION
import org.json.JSONObject

/**
 * **FontsConfigParser** parses the font nodes of the v1 config schema and maps them
 * to *Font*, *FontConfig* and *Fonts*
 *
 * @property configInstance required
 */
open class FontsConfigParser(protected open val configInstance: ConfigInstance) : IFontsConfigParser
{
    override fun parseFont(node: JSONObject?): Font?
    {
        if(node == null) return null

        var font: Font? = null
        try
        {
            val color = node.optString("color")
            val name = node.optString("name")
            // A missing or non-numeric size gives 0, and a missing color or name gives the
            // library's default string.
            val size = node.optInt("size")
            font = Font(color, name, size)
        }
        catch (tx: Throwable)
        {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.simpleName, tx))
            font = null
        }
        return font
    }

    override fun parseFontConfig(node: JSONObject?): FontConfig?
    {
        if(node == null) return null

        var fontConfig: FontConfig? = null
        try
        {
            // A missing or non-object key passes null to parseFont, which yields a null field
            // rather than an error.
            val author = this.parseFont(node.optJSONObject("author"))
            val body = this.parseFont(node.optJSONObject("body"))
            val category = this.parseFont(node.optJSONObject("category"))
            val headline = this.parseFont(node.optJSONObject("headline"))
            val imaagecaption = this.parseFont(node.optJSONObject("imagecaption"))
            val subheadline = this.parseFont(node.optJSONObject("subheadline"))
            val timestamp = this.parseFont(node.optJSONObject("timestamp"))

            fontConfig = FontConfig(author, body, category, headline, imaagecaption, subheadline, timestamp)
        }
        catch (tx: Throwable)
        {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.simpleName, tx))
            fontConfig = null
        }
        return fontConfig
    }

    override fun parseFonts(node: JSONObject?): Fonts?
    {
        if(node == null) return null

        var fonts: Fonts? = null
        try
        {
            val article = this.parseFontConfig(node.optJSONObject("article"))
            val sectionfront = this.parseFontConfig(node.optJSONObject("sectionfront"))

            // Both parts may be null; a Fonts is still built whenever the node itself is non-null.
            fonts = Fonts(article, sectionfront)
        }
        catch (tx: Throwable)
        {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.simpleName, tx))
            fonts = null
        }
        return fonts
    }
}
