/*
 * Turns a JSON array of edition objects into a list of Edition models. Each field is read with
 * org.json's lenient opt getters, so a missing key falls back to the library default rather than
 * throwing. parseEditions drives the loop and calls parsePages for each edition's pages. Any
 * Throwable during the pass is reported through ReaderManager, and the whole result becomes null.
 * configInstance is kept for subclasses and is not read here.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Edition
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.Reason.EXCEPTION
import org.json.JSONArray

/**
 * **EditionsConfigParser** parses the configs/edition
 * node of the v1 schema and maps the data to *Edition*
 *
 * @property configInstance required
 */
open class EditionsConfigParser(protected open val configInstance: ConfigInstance) : IEditionsConfigParser
{
    // Returns null for a null array, for an empty array and when anything fails; otherwise it
    // returns one Edition per object entry, in array order.
    override fun parseEditions(node: JSONArray?): List<Edition>?
    {
        if(node == null) return null

        var editions: ArrayList<Edition>? = null
        try
        {
            val size = node.length()
            // An empty array leaves editions null, so callers get null rather than an empty list.
            if(size > 0)
            {
                editions = ArrayList()
                // Example: for three entries where the second is a number, optJSONObject gives
                // null for that entry and the result holds two editions.
                for (i in 0 until size)
                {
                    // entries that are not objects are skipped
                    val item = node.optJSONObject(i) ?: continue
                    val item_applicationGuid = item.optString("applicationguid")
                    val item_articleMode = item.optString("articlemode")
                    // A missing or non-numeric cache reads as 0, and the boolean fields below read
                    // false when absent.
                    val item_cache = item.optInt("cache")
                    val item_dateMode = item.optString("datemode")
                    val item_editionGuid = item.optString("editionguid")
                    val item_finishedProcessing = item.optBoolean("finishedprocessing")
                    val item_flow = item.optString("flow")
                    val item_id = item.optString("id")
                    val item_image = item.optString("image")
                    val item_isLive = item.optBoolean("islive")
                    val item_lastProcessed = item.optString("lastprocessed")
                    val item_name = item.optString("name")
                    val pages_array = item.optJSONArray("pages")
                    // Goes through parsePages so a subclass can supply pages; this class's version
                    // returns null, so every Edition built here gets null pages.
                    val item_pages = parsePages(pages_array)
                    val item_pubDate = item.optString("pubdate")
                    val item_pubDateTime = item.optString("pubdatetime")
                    editions.add(Edition(item_applicationGuid,
                                        item_articleMode,
                                        item_cache,
                                        item_dateMode,
                                        item_editionGuid,
                                        item_finishedProcessing,
                                        item_flow,
                                        item_id,
                                        item_image,
                                        item_isLive,
                                        item_lastProcessed,
                                        item_name,
                                        item_pages,
                                        item_pubDate,
                                        item_pubDateTime))
                }
                // Releases spare capacity left by list growth or by skipped entries.
                editions.trimToSize()
            }
        }
        catch (tx: Throwable)
        {
            // One failing entry discards every edition parsed so far, not just that entry.
            ReaderManager.reportError(ContentException(EXCEPTION, javaClass.simpleName, tx))
            editions = null
        }
        return editions
    }

    override fun parsePages(node: JSONArray?): List<Any>?
    {
        // Returns null whatever the input, so only an override can fill Edition pages.
        return null
    }

}
