/*
 * Builds Settings from a JSON object by passing "header" and "footer" to ToolbarConfigParser and
 * the "itemgroups" array to MenuConfigParser, so item groups here parse exactly as they do in
 * menus. Each getter returns a fresh parser, and subclasses may override them.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Settings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class SettingsConfigParser(
    protected val configInstance: ConfigInstance
) : ISettingsConfigParser {


    override fun getMenuConfigParser(): MenuConfigParser { return MenuConfigParser(configInstance) }
    override fun getToolbarConfigParser(): ToolbarConfigParser { return ToolbarConfigParser(configInstance) }

    override fun parseSettings(node: JSONObject?): Settings? {
        return if(node == null) null else try{
            Settings(
                getToolbarConfigParser().parseToolbarConfig(node.optJSONObject("footer")),
                getToolbarConfigParser().parseToolbarConfig(node.optJSONObject("header")),
                getMenuConfigParser().parseItemGroups(node.optJSONArray("itemgroups"))?.toMutableList()
            )
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }


}
