/*
 * Turns a menu JSON object into a Menu and its item-group array into ItemGroup models, passing
 * each group's "items" array to a ToolbarConfigParser. parseMenu calls parseItemGroups, which
 * calls getItemConfigParser once per group. Every method returns null for a null node and reports
 * any thrown error through ReaderManager instead of letting it escape.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Menu
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

open class MenuConfigParser(
    protected val configInstance: ConfigInstance
) : IMenuConfigParser {


    /**
     * Builds a new parser on each call, so parseItemGroups creates one per group. As an override
     * in an open class, it can be replaced by a subclass to supply its own toolbar parser.
     */
    override fun getItemConfigParser(): ToolbarConfigParser { return ToolbarConfigParser(configInstance) }

    override fun parseItemGroups(node: JSONArray?): List<ItemGroup>? {
        return if(node == null) null else try{
            val childrenCount: Int = node.length()

            // An empty array gives null, not an empty list; but if every entry is skipped below,
            // the result is an empty list.
            if(childrenCount < 1)
                null
            else{
                val itemGroups: ArrayList<ItemGroup> = ArrayList()

                var idx = 0
                while (idx < childrenCount){

                    // Entries that are not JSON objects are skipped: for [obj, "x", obj] the
                    // result holds two groups.
                    val childNode: JSONObject? = node.optJSONObject(idx)
                    if(childNode != null) {
                        val circleImage = childNode.optBoolean("circleImage")
                        val items = getItemConfigParser().parseToolbarItems(childNode.optJSONArray("items"))
                        val name = childNode.optString("name")
                        val value = childNode.optString("value")
                        val type = childNode.optString("type")

                        itemGroups.add(ItemGroup(circleImage, items, name, type, value))
                    }

                    idx++
                }

                itemGroups.trimToSize()
                itemGroups
            }

        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    override fun parseMenu(node: JSONObject?): Menu? {
        return if(node == null) null else try{
            Menu(
                node.optString("backgroundcolor"),
                node.optString("headertext"),
                node.optString("highlightcolor"),
                parseItemGroups(node.optJSONArray("itemgroups"))
            )
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }


}
