/*
 * Gson-mapped content body holding the list of groups under the "groups" key.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("groups")
    val groups: List<Group>
)
