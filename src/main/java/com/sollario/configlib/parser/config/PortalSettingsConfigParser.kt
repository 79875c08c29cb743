/*
 * Reads portal settings JSON into a PortalSettings built from an EditionX and an Edition2replica,
 * which holds a list of ReplicaPublication entries. Calls nest as parsePortalSettings, then
 * parseEdition and parseEdition2Replicae, then parseReplicaPublications, then parseCustomisations
 * for each entry. Each level catches its own Throwable, reports it with the runtime class's simple
 * name and returns null. A failing child therefore leaves a null field while the parent object is
 * still built.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Customisations
import com.sollario.configlib.model.Edition2replica
import com.sollario.configlib.model.EditionX
import com.sollario.configlib.model.PortalSettings
import com.sollario.configlib.model.ReplicaPublication
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

open class PortalSettingsConfigParser(
    protected val configInstance: ConfigInstance
) : IPortalSettingsConfigParser {

    override fun parseEdition(node: JSONObject?): EditionX? {
        return if(node == null) null else try{
            // A missing or non-numeric "defaultplatform" falls back to optInt's default of 0.
            EditionX(
                node.optInt("defaultplatform")
            )
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    override fun parseEdition2Replicae(node: JSONObject?): Edition2replica? {
        return if(node == null) null else try{
            Edition2replica(
                parseReplicaPublications(node.optJSONArray("replicaPublications"))
            )
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    override fun parseCustomisations(node: JSONObject?): Customisations? {
        return null
    }

    /**
     * The "edition" and "edition2replica" keys must hold objects; any other type reaches the child
     * parsers as null.
     */
    override fun parsePortalSettings(node: JSONObject?): PortalSettings? {
        return if(node == null) null else try{
            PortalSettings(
                parseEdition(node.optJSONObject("edition")),
                parseEdition2Replicae(node.optJSONObject("edition2replica"))
            )
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    override fun parseReplicaPublications(node: JSONArray?): List<ReplicaPublication>? {
        return if(node == null) null else try{
            val childrenCount: Int = node.length()

            // An empty array gives null; a non-empty array whose entries are all non-objects gives
            // an empty list instead.
            if(childrenCount < 1)
                null
            else{
                val replicaPubs: ArrayList<ReplicaPublication> = ArrayList()

                var idx = 0
                while (idx < childrenCount){

                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array: three entries with one number among them give two
                    // publications.
                    val childNode: JSONObject? = node.optJSONObject(idx)
                    if(childNode != null) {
                        replicaPubs.add(
                            ReplicaPublication(
                                parseCustomisations(childNode.optJSONObject("customisations")),
                                childNode.optString("guid"),
                                childNode.optString("name")
                            )
                        )
                    }

                    idx++
                }

                replicaPubs.trimToSize()
                replicaPubs
            }

        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }


}
