/*
 * Turns the archive JSON array into a list of Archive models, each with its own list of items and
 * of supplement group GUIDs. parseArchive walks the outer array and calls parseArchiveItems and
 * parseSupplementGroupGuids for each entry. Both of those catch and report their own errors, so a
 * bad nested array leaves only that field null. As in the other config parsers, a null or empty
 * array yields null and non-object entries are skipped. Any exception is reported through
 * ReaderManager before null is returned.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Archive
import com.sollario.configlib.model.Item
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

open class ArchiveConfigParser(protected val configInstance: ConfigInstance) : IArchiveConfigParser {
    /**
     * An exception in any entry aborts the loop and discards the archives already collected, so
     * the whole list comes back null. A missing "archivelimit" or "id" reads as 0.
     */
    override fun parseArchive(node: JSONArray?): MutableList<Archive>? {
        try{
            if(node != null) {
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items: ArrayList<Archive> = ArrayList()
                    for (index in 0 until arrSize) {
                        val item = node.optJSONObject(index)
                        if (item != null) {
                            items.add(
                                Archive(
                                    archiveLimit = item.optInt("archivelimit"),
                                    id = item.optInt("id"),
                                    items = parseArchiveItems(item.optJSONArray("items")),
                                    layout = item.optString("layout"),
                                    name = item.optString("name"),
                                    supplementGroupGuids = parseSupplementGroupGuids(
                                        item.optJSONArray("supplementgroupguids")
                                    )
                                )
                            )
                        }
                    }
                    items.trimToSize()
                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    override fun parseArchiveItems(node: JSONArray?): MutableList<Item>? {
        try{
            if(node != null) {
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items: ArrayList<Item> = ArrayList()
                    for (index in 0 until arrSize) {
                        val item = node.optJSONObject(index)
                        if (item != null) {
                            // Item keys mix cases: "applicationGUID" and "publishedJsonDomain" are
                            // camelCase, while most others are lower case.
                            items.add(
                                Item(
                                    applicationGUID = item.optString("applicationGUID"),
                                    defaultlockstate = item.optBoolean("defaultlockstate"),
                                    guid = item.optString("guid"),
                                    isLocked = item.optBoolean("isLocked"),
                                    islocked = item.optBoolean("islocked"),
                                    name = item.optString("name"),
                                    type = item.optString("type"),
                                    publishedJsonDomain = item.optString("publishedJsonDomain")
                                )
                            )
                        }
                    }
                    items.trimToSize()
                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }

    /**
     * Keeps every entry as text, including non-string ones, so a numeric 7 becomes "7". Entries
     * are not deduplicated or filtered, so the list has the array's length.
     */
    override fun parseSupplementGroupGuids(node: JSONArray?): MutableList<String>? {
        try{
            if(node != null) {
                val arrSize = node.length()
                if (arrSize > 0) {
                    val items: ArrayList<String> = ArrayList()
                    for (index in 0 until arrSize) {
                        items.add(node.optString(index))
                    }
                    items.trimToSize()
                    return items
                }
            }
        }catch(e: Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }

        return null
    }
}
