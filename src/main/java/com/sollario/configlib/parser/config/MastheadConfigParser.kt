/*
 * Maps a masthead JSON object to a Masthead holding left and right MastheadConfig parts, each
 * built from type and value strings. parseMasthead hands each side to parseMastheadConfig, which
 * traps its own errors, so one bad side becomes null while the other is kept. Both methods return
 * null for a null node and report any Throwable through ReaderManager.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Masthead
import com.sollario.configlib.model.MastheadConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.Reason.EXCEPTION
import org.json.JSONObject

open class MastheadConfigParser(protected open val configInstance: ConfigInstance) : IMastheadConfigParser
{
    override fun parseMasthead(node: JSONObject?): Masthead?
    {
        if(node == null) return null

        var masthead: Masthead? = null
        try
        {
            // A missing or non-object side passes null and gives a null part; the Masthead is
            // built either way.
            val left = this.parseMastheadConfig(node.optJSONObject("left"))
            val right = this.parseMastheadConfig(node.optJSONObject("right"))

            masthead = Masthead(left, right)
        }
        catch (tx: Throwable)
        {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.simpleName, tx))
            masthead = null
        }
        return masthead
    }

    override fun parseMastheadConfig(node: JSONObject?): MastheadConfig?
    {
        if(node == null) return null

        var mastheadConfig: MastheadConfig? = null
        try
        {
            val type = node.optString("type")
            // Missing keys give the library's default string, so a MastheadConfig is always built
            // once the node is non-null.
            val value = node.optString("value")

            mastheadConfig = MastheadConfig(type, value)
        }
        catch (tx: Throwable)
        {
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.simpleName, tx))
            mastheadConfig = null
        }
        return mastheadConfig
    }
}
