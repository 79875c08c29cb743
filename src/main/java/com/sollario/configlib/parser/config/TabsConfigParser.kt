/*
 * Turns an array of tab objects into Tab models, each with a PageXX parsed from its "page" object
 * by parsePage. Both methods return null for null input and report any thrown error with the
 * runtime class's simple name. An error inside parsePage is handled there, so that tab's page is
 * null but the tab is still added.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.PageXX
import com.sollario.configlib.model.Tab
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

open class TabsConfigParser(
    protected val configInstance: ConfigInstance
) : ITabsConfigParser {

    override fun parsePage(node: JSONObject?): PageXX? {
        return if(node == null) null else try{
            // A missing "blurmainimage" reads as false.
            PageXX(node.optBoolean("blurmainimage"))
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    override fun parseTabs(node: JSONArray?): List<Tab>? {
        return if(node == null) null else try{
            val childrenCount: Int = node.length()

            // An empty array gives null; an array holding only non-objects gives an empty list.
            if(childrenCount < 1)
                null
            else{
                val tabs: ArrayList<Tab> = ArrayList()

                var idx = 0
                while (idx < childrenCount){

                    // Non-object entries are skipped, so [tab, null, tab] yields two tabs.
                    val childNode: JSONObject? = node.optJSONObject(idx)
                    if(childNode != null) {
                        tabs.add(
                            Tab(
                                childNode.optString("appbartext"),
                                parsePage(childNode.optJSONObject("page")),
                                childNode.optString("tabicon"),
                                childNode.optString("tabname"),
                                childNode.optString("type"),
                                childNode.optString("value")
                            )
                        )
                    }

                    idx++
                }

                // Releases the spare capacity the list gained while growing.
                tabs.trimToSize()
                tabs
            }

        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }


}
