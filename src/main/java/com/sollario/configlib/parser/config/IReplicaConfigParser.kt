package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Replica
import org.json.JSONObject

/**
 * **IReplicaConfigParser** parses the configs/replica-config
 * node of the v1 schema and maps the data to *Replica*
 *
 */
interface IReplicaConfigParser
{
    // Returns null when the node is absent.
    fun parseReplica(node: JSONObject?): Replica?
}
