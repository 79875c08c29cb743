/*
 * Gson-mapped lists of hosts and operations read from one JSON object.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class GraphqlService(
    @SerializedName("hosts") val hosts: List<Host>,
    @SerializedName("operations") val operations: List<Operation>
)
