/*
 * Maps a replica JSON object field by field onto a Replica, returning null for a null node and
 * reporting any thrown error. Absent keys take optBoolean's false and optInt's 0. "isLocked" and
 * "islocked" are read as separate keys because JSON keys are case-sensitive.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Replica
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class ReplicaConfigParser(
    protected val configInstance: ConfigInstance
) : IReplicaConfigParser {

    override fun parseReplica(node: JSONObject?): Replica? {
        return if(node == null) null else try{
            Replica(
                node.optBoolean("hidefittowidthbuttonphone"),
                node.optInt("imagewidth"),
                node.optInt("imagewidthlow"),
                node.optBoolean("isLocked"),
                node.optBoolean("islocked"),
                node.optString("name"),
                node.optString("pubguid")
            )
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

}
