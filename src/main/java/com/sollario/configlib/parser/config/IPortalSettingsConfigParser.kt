package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Customisations
import com.sollario.configlib.model.Edition2replica
import com.sollario.configlib.model.EditionX
import com.sollario.configlib.model.PortalSettings
import com.sollario.configlib.model.ReplicaPublication
import org.json.JSONArray
import org.json.JSONObject

/**
 * **IPortalSettingsConfigParser** parses the portal settings
 * node of the v1 schema and maps the data to *PortalSettings*
 *
 */
interface IPortalSettingsConfigParser
{
    // PortalSettings is built from the customisation, edition and replica sub-nodes parsed by the
    // other methods.
    fun parseCustomisations(node: JSONObject?): Customisations?
    fun parseEdition(node: JSONObject?): EditionX?
    fun parseEdition2Replicae(node: JSONObject?): Edition2replica?
    fun parsePortalSettings(node: JSONObject?): PortalSettings?
    fun parseReplicaPublications(node: JSONArray?): List<ReplicaPublication>?
}
